/*
 * Forwards each status-bar call to the main view's callback action.
 */
package com.soldavel.dlite.service.impl;

import com.soldavel.dlite.annotation.Service;
import com.soldavel.dlite.service.StatusBarService;
import com.soldavel.dlite.view.MainView;

@Service
public class StatusBarServiceImpl implements StatusBarService{

	@Override
	public void initProgressBar() {
		 MainView.CallBackMainViewAction.ACTION().initProgressBar();
	}

	@Override
	public void doneProgressBar() {
		// Finishing maps to updateProgressBar, the same call BackgroundService makes when its
		// worker succeeds.
		MainView.CallBackMainViewAction.ACTION().updateProgressBar();
	}

	@Override
	public void updateStatusMsg(String msg) {
		MainView.CallBackMainViewAction.ACTION().updateStatusMsg(msg);
	}

}
