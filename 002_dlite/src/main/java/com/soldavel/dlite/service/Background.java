package com.soldavel.dlite.service;

import javafx.concurrent.Service;
import javafx.concurrent.Task;

/**
 * Runs the task of a BackgroundService off the JavaFX application thread.
 */
public class Background<T> extends Service<T> {

	private final BackgroundService<T> backgroundService;

	public Background(BackgroundService<T> backgroundService) {
		this.backgroundService = backgroundService;
	}

	@Override
	protected Task<T> createTask() {
		return new Task<T>() {
			@Override
			protected T call() throws Exception {
				return backgroundService.task();
			}
		};
	}
}
