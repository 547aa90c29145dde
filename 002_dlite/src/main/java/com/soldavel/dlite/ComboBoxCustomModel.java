/*
 * Swing combo box model that lists the option names of a position-keyed map and holds the chosen
 * name as a string. It keeps the map so callers can reach each option's component name.
 */
package com.soldavel.dlite;

import java.util.Map;

import javax.swing.AbstractListModel;
import javax.swing.ComboBoxModel;

public class ComboBoxCustomModel extends AbstractListModel<String> implements
		ComboBoxModel<String> {

	private static final long serialVersionUID = 1L;

	private final String[] comboValues;

	private  String selection = null;

	private final Map<Integer, ComboModel> options;
	
	public ComboBoxCustomModel(Map<Integer,ComboModel> options) {
		// Keys serve directly as array indexes, so they must run from 0 to size minus one; keys
		// {0, 2} give an array of length 2 and fail on key 2.
		this.comboValues = new String[options.keySet().size()];
		this.options = options;
		for(Integer key:options.keySet()) {
			ComboModel model = options.get(key);
			comboValues[key] = model.getOptionName();
		}
	}

	@Override
	public int getSize() {
		return comboValues.length;
	}

	@Override
	public String getElementAt(int index) {
		return comboValues[index];
	}

	@Override
	public void setSelectedItem(Object anItem) {
		// A non-String item fails this cast; the -1, -1 range fired next marks a selection change
		// rather than an edit of any element.
		selection = (String) anItem;
		fireContentsChanged(this, -1, -1);
	}

	@Override
	public Object getSelectedItem() {
		return selection;
	}

	public Map<Integer,ComboModel> getAlloptions() {
		return this.options;
	}
	
	public static class ComboModel {
		private final String optionName;

		private final String componentName;
		
		public ComboModel(String optionName,String componentName) {
			this.optionName = optionName;
			this.componentName = componentName;
		}
		
		public String getOptionName() {
			return optionName;
		}

		public String getComponentName() {
			return componentName;
		}
		
	}

}
