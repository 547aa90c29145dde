/*
 * Holds the parts of a Swing status bar: a 0-100 progress bar, two message labels, and a list of
 * toolbar buttons that are enabled or disabled together. init and done post their progress changes
 * to the Swing event thread, while resetProgressBar changes the bar on the calling thread and
 * returns it.
 */
package com.soldavel.dlite.view;

import java.awt.Color;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;

public class StatusBarEvaluator {
	
	
	private final JProgressBar mProgressBar;

	private final JLabel m1StLabelMessage;

	private final JLabel m2ndLabelMessage;
	
	private List<JButton> mAllToolbarButtons;

	/**
	 * The bar starts indeterminate, and the white matte borders draw thin dividers to the left of
	 * the bar and on both sides of the second label.
	 */
	protected StatusBarEvaluator() {
		mProgressBar    = new JProgressBar(0, 100);
		m1StLabelMessage  = new JLabel(" ");
		m2ndLabelMessage   = new JLabel(" ");
		mProgressBar.setValue(0);
		mProgressBar.setStringPainted(false);
		mProgressBar.setIndeterminate(true);
		mProgressBar.setOpaque(true);
		mProgressBar.setBorder(BorderFactory.createMatteBorder(0, 1, 0, 0, Color.WHITE));
		m2ndLabelMessage.setBorder(BorderFactory.createMatteBorder(0, 1, 0, 1, Color.WHITE));
	}
	
	public JProgressBar resetProgressBar(){
		mProgressBar.setValue(0);
		mProgressBar.setIndeterminate(true);
		return mProgressBar;
	}
	public JLabel get1StLabelMessage() {
		return m1StLabelMessage;
	}

	public JLabel get2ndLabelMessage() {
		return m2ndLabelMessage;
	}

	public void init() {
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				mProgressBar.setValue(0);
				mProgressBar.setIndeterminate(true);
			}
		});
	}

	/**
	 * Leaves indeterminate mode first so that the value 100 shows as a full bar.
	 */
	public void done() {
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				mProgressBar.setIndeterminate(false);
				mProgressBar.setValue(100);
			}
		});
	}

	/**
	 * Must be called before either toggle method, because both loop over this list and throw
	 * NullPointerException while it is unset.
	 */
	public void setAllToolbarButton(List<JButton> pAllToolbarButtons) {
		this.mAllToolbarButtons = pAllToolbarButtons;
	}
	public void getDisableAllToolbarButton(){
		for(JButton lButton : mAllToolbarButtons){
			 lButton.setEnabled(false);
		}
	}
	public void getEnableAllToolbarButton(){
		for(JButton lButton : mAllToolbarButtons){
			lButton.setEnabled(true);
		}
	}
	

}
