/*
 * JAXB binding of one menu in the menu bar: its name, a mnemonic and the items read from the XML.
 * With FIELD access JAXB reads and writes the fields directly, so the getters and setters don't
 * shape the XML.
 */
package com.soldavel.dlite.config.menu;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

@XmlAccessorType(XmlAccessType.FIELD)
public class Menu {

	private String name;

	private String mnemonic;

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

	public List<MenuItem> getMenuItem() {
		return menuItem;
	}

	public void setMenuItem(List<MenuItem> menuItem) {
		this.menuItem = menuItem;
	}
}
