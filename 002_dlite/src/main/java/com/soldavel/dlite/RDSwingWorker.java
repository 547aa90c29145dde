/*
 * SwingWorker base whose done step runs the subclass's finished hook. Any failure becomes a log
 * entry, an error dialog and a status bar reset.
 */
package com.soldavel.dlite;

import com.soldavel.dlite.view.StatusBarEvaluator;

import java.awt.Window;
import java.util.concurrent.ExecutionException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.FocusManager;
import javax.swing.JOptionPane;
import javax.swing.SwingWorker;

/**
 * Swing worker which shows an error dialog when finishing fails.
 * @param <T>
 */
public abstract class RDSwingWorker<T> extends SwingWorker<T, Void> {

	static final Logger mLogger = Logger.getLogger(RDSwingWorker.class
			.getName());

	protected abstract void finished() throws Exception;

	@Override
	protected final void done() {
		try {
			finished();
		} catch (ExecutionException e) {
			handleException(e.getCause());
		} catch (Exception e) {
			handleException(e);
		}
	}

	private final void handleException(Throwable pThrowable) {
		mLogger.log(Level.SEVERE, "Issue is : ", pThrowable);
		final Window lFocusWindow = FocusManager.getCurrentManager()
				.getActiveWindow();
		JOptionPane.showMessageDialog(lFocusWindow, pThrowable, "Error",
				JOptionPane.ERROR_MESSAGE);

		// A StatusBarEvaluator must be registered in the shared container before any failure, or
		// this lookup yields null and the next call throws.
		StatusBarEvaluator statusBarEvaluator = ShareComponentContainer.VALUE().get(StatusBarEvaluator.class);
		
		statusBarEvaluator.done();
	}
	
	
}
