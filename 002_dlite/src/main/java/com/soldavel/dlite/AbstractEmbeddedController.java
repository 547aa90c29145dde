/*
 * Base class for controllers that carries the context they share with the rest of the UI. The main
 * controller, parent frame, status bar evaluator and user info come in through setters and are
 * read back through getters. insertAction, viewAction and init do nothing here, so subclasses
 * override only the hooks they need.
 */
package com.soldavel.dlite;

import com.soldavel.dlite.controller.MainController;
import com.soldavel.dlite.model.UserInfo;
import com.soldavel.dlite.view.StatusBarEvaluator;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JFrame;
import javax.swing.JTextField;

public abstract class AbstractEmbeddedController {

	public MainController mMainController;

	private JFrame mParentFrame;

	public StatusBarEvaluator mStatusBarEvaluator;

	private UserInfo userInfo;

	/**
	 * No setter exists for this field; getRoles returns whatever was assigned to it directly, and
	 * null until then.
	 */
	public String[] roles;

	public void setMainController(MainController pMainController) {
		this.mMainController = pMainController;
	}

	/**
	 * Empty default; a subclass that needs an insert action must override it.
	 */
	public void insertAction() {
	}

	public void viewAction() {
	}

	public void init() {
	}

	public void setParentFrame(JFrame pParentFrame) {
		this.mParentFrame = pParentFrame;
	}

	public JFrame getParentFrame() {
		return this.mParentFrame;
	}

	public void setStatusBarEvaluator(StatusBarEvaluator pStatusBarEvaluator) {
		this.mStatusBarEvaluator = pStatusBarEvaluator;
	}

	public StatusBarEvaluator getStatusBarEvaluator() {
		return this.mStatusBarEvaluator;
	}

	public void setUserInfo(UserInfo userInfo) {
		this.userInfo = userInfo;
	}

	public UserInfo getUserInfo() {
		return userInfo;
	}

	public String[] getRoles() {
		return roles;
	}

	/**
	 * Attaches a key listener to the given search {@link JTextField}.
	 * The listener currently ignores all key events.
	 * 
	 * @param filterText
	 *            Text field which can be used for notification.
	 */
	public void notifySearchKeyListener(JTextField filterText) {
		filterText.addKeyListener(new KeyListener() {

			@Override
			public void keyTyped(KeyEvent e) {
			}

			@Override
			public void keyReleased(KeyEvent e) {
			}

			@Override
			public void keyPressed(KeyEvent e) {
			}
		});
	}

}
