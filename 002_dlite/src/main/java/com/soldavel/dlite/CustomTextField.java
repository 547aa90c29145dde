/*
 * Text field that can show a light gray placeholder, which disappears on focus and comes back when
 * the field is left empty; only the two-argument constructor installs this behaviour.
 */
package com.soldavel.dlite;

import java.awt.Color;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JTextField;

public class CustomTextField extends JTextField{

	private static final long serialVersionUID = 1L;

	public CustomTextField(String initText) {
		setText(initText);
	}
	
	public CustomTextField(String initText,Integer length) {
		super(length);
		setText(initText);
		// below listener makes sure the initial text is cleared
		// when the field gains focus and restored when left empty.
		addFocusListener(new CustomFocusListener(initText,this));
	}

	private class CustomFocusListener implements FocusListener {

		private final String initText;
		
		private final JTextField field;
		
		private CustomFocusListener(String initText, JTextField textField) {
			this.initText = initText;
			field = textField;
			textField.setForeground(Color.LIGHT_GRAY);
		}

		@Override
		public void focusGained(FocusEvent pArg0) {
			// Only the exact placeholder text is cleared, so user text equal to it is also erased
			// on the next focus.
			if (field.getText().equals(initText)) {
				field.setText("");
			}
			field.setForeground(Color.BLACK);
		}

		@Override
		public void focusLost(FocusEvent pArg0) {
			// Only an empty field gets the placeholder back, so whatever the user typed is kept.
			if (field.getText().equals("")) {
				field.setForeground(Color.LIGHT_GRAY);
				field.setText(initText);
			}
		}
	}
}
