package com.soldavel.dlite;

import static org.junit.Assert.assertEquals;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;

public class SwingControlsTest {

	@Test
	public void customTextFieldClearsItsPlaceholderOnFocusAndRestoresItWhenLeftEmpty() {
		CustomTextField field = new CustomTextField("Search", 10);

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
	public void comboBoxCustomModelListsTheOptionNamesByKey() {
		Map<Integer, ComboBoxCustomModel.ComboModel> options = new LinkedHashMap<>();
		options.put(1, new ComboBoxCustomModel.ComboModel("Close", "close"));
		options.put(0, new ComboBoxCustomModel.ComboModel("Open", "open"));

		ComboBoxCustomModel model = new ComboBoxCustomModel(options);

		assertEquals(2, model.getSize());
		assertEquals("Open", model.getElementAt(0));
		assertEquals("Close", model.getElementAt(1));
	}
}
