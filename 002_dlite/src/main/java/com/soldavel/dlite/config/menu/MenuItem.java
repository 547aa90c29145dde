package com.soldavel.dlite.config.menu;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

/**
 * A leaf opens the controller named by componentName; an item with nested items is a submenu.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class MenuItem {

	private String name;

	private String mnemonic;

	private String componentName;

	/** Null for a leaf. */
	private List<MenuItem> menuItem;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setMnemonic(String mnemonic) {
		this.mnemonic = mnemonic;
	}

	public String getComponentName() {
		return componentName;
	}

	public void setComponentName(String componentName) {
		this.componentName = componentName;
	}

	public List<MenuItem> getMenuItem() {
		return menuItem;
	}
}
