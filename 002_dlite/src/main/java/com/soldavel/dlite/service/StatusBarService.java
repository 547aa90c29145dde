/*
 * Contract for starting and finishing a progress bar and setting status text.
 */
package com.soldavel.dlite.service;

public interface StatusBarService {

	void initProgressBar();
	
	void doneProgressBar();
	
	void updateStatusMsg(String msg);
}
