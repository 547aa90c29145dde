/*
 * View contract that exposes a scrollable home view and a method taking one flag to enable or
 * disable buttons.
 */
package com.soldavel.dlite.component;

import com.soldavel.dlite.EmbeddedView;

import javax.swing.JScrollPane;

public interface PasswordView extends EmbeddedView {
	public JScrollPane getHomeView();
	
	public void enableDisableAllButton(boolean flag);
}
