/*
 * Exercises three Swing helpers without showing a frame: a text field with a placeholder, a
 * combo-box model built from a map, and a background worker whose failure has to be reported.
 * Focus is faked by calling the field's listeners directly. The worker test registers a
 * StatusBarEvaluator in the shared container and waits on a latch for its done call after the
 * error dialog is closed.
 */
package com.soldavel.dlite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.soldavel.dlite.view.StatusBarEvaluator;

import java.awt.Window;
import java.awt.event.ItemEvent;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.SwingUtilities;

import org.junit.Test;

public class SwingControlsTest {

	@Test
	public void customTextFieldClearsItsPlaceholderOnFocusAndRestoresItWhenLeftEmpty() {
		CustomTextField field = new CustomTextField("Search", 10);

		// An unshown field never really gains focus, so each focus listener is called with a
		// made-up event.
		for (FocusListener listener : field.getFocusListeners()) {
			listener.focusGained(new FocusEvent(field, FocusEvent.FOCUS_GAINED));
		}
		assertEquals("", field.getText());

		for (FocusListener listener : field.getFocusListeners()) {
			listener.focusLost(new FocusEvent(field, FocusEvent.FOCUS_LOST));
		}
		assertEquals("Search", field.getText());
	}

	@Test
	public void comboBoxCustomModelListsTheOptionNamesByKeyAndTellsItsComboOfASelection() {
		// Key 1 goes in before key 0, so the checks below show that the model orders names by key,
		// not by insertion.
		Map<Integer, ComboBoxCustomModel.ComboModel> options = new LinkedHashMap<>();
		options.put(1, new ComboBoxCustomModel.ComboModel("Close", "close"));
		options.put(0, new ComboBoxCustomModel.ComboModel("Open", "open"));

		ComboBoxCustomModel model = new ComboBoxCustomModel(options);

		assertEquals(2, model.getSize());
		assertEquals("Open", model.getElementAt(0));
		assertEquals("Close", model.getElementAt(1));

		JComboBox<String> combo = new JComboBox<>(model);
		List<Object> selected = new ArrayList<>();
		combo.addItemListener(e -> {
			if (e.getStateChange() == ItemEvent.SELECTED) {
				selected.add(e.getItem());
			}
		});
		// Selecting through the model has to fire an item event on the combo that uses it; the
		// listener keeps only SELECTED events.
		model.setSelectedItem("Close");
		assertEquals(Collections.singletonList("Close"), selected);
	}

	@Test
	public void aFailingRDSwingWorkerShowsTheErrorAndEndsTheStatusBarsProgress() throws Exception {
		CountDownLatch done = new CountDownLatch(1);
		// The done override counts the latch down, which the last assertion waits for.
		ShareComponentContainer.VALUE().register(StatusBarEvaluator.class, new StatusBarEvaluator() {
			@Override
			public void done() {
				done.countDown();
			}
		});

		// finished throws, and the test expects the worker to show an error dialog titled Error
		// for it.
		new RDSwingWorker<Void>() {
			@Override
			protected Void doInBackground() {
				return null;
			}

			@Override
			protected void finished() throws Exception {
				throw new Exception("disk full");
			}
		}.execute();

		JDialog error = null;
		// Polls up to 200 times, 50 ms apart, about ten seconds, for any showing dialog.
		for (int i = 0; error == null && i < 200; i++) {
			Thread.sleep(50);
			for (Window window : Window.getWindows()) {
				if (window instanceof JDialog && window.isShowing()) {
					error = (JDialog) window;
				}
			}
		}
		assertEquals("Error", error.getTitle());
		// The dialog is closed on the event thread; only after that is the status bar's done call
		// expected.
		SwingUtilities.invokeLater(error::dispose);
		assertTrue(done.await(10, TimeUnit.SECONDS));
	}
}
