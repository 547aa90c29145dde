/*
 * Holds the menus read from or written to the menu XML. With FIELD access JAXB binds the private
 * menu field, one repeated menu element for each list entry.
 */
package com.soldavel.dlite.config.menu;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Root of dlite-ui-menu-config.xml: the menus of the menu bar.
 */
@XmlRootElement(name = "menuConfig")
@XmlAccessorType(XmlAccessType.FIELD)
public class MenuConfig {

	private List<Menu> menu;

	public List<Menu> getMenu() {
		return menu;
	}

	public void setMenu(List<Menu> menu) {
		this.menu = menu;
	}
}
