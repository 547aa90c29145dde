/*
 * Runs task() through a Background worker. When that worker succeeds, it advances the main view's
 * progress bar and passes the result to finish().
 */
package com.soldavel.dlite.service;

import com.soldavel.dlite.view.MainView;

import javafx.concurrent.WorkerStateEvent;
import javafx.event.EventHandler;

public abstract class BackgroundService<T> {
	
	public abstract T task() throws Exception;

	public abstract void finish(T result);

	public void invoke() {
		Background<T> background = new Background<T>(this);
		background.setOnSucceeded(new EventHandler<WorkerStateEvent>() {
			@SuppressWarnings("unchecked")
			public void handle(WorkerStateEvent event) {
				// The cast to T is unchecked and erased, so a value of the wrong type fails only
				// where finish uses it.
				T result = (T) event.getSource().getValue();
				MainView.CallBackMainViewAction.ACTION().updateProgressBar();
				finish(result);
			}
		});
		background.start();
		MainView.CallBackMainViewAction.ACTION().initProgressBar();
	}

}
