/*
 * Reads and writes the menu configuration kept in the classpath resource dlite-ui-menu-config.xml,
 * mapping it to MenuConfig with JAXB. The user-id methods format a path from PATH but then use the
 * resource URL's path instead. The no-argument load reads the resource as a file and, if that
 * fails, as a stream, which covers a resource inside a jar.
 */
package com.soldavel.dlite.config;

import com.soldavel.dlite.config.menu.Menu;
import com.soldavel.dlite.config.menu.MenuConfig;
import com.soldavel.dlite.config.menu.MenuItem;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.InputStream;
import java.net.URL;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.bind.Unmarshaller;

public class MenuConfigLoader {
	private final Logger mLogger = Logger.getLogger(MenuConfigLoader.class.getName());

	/**
	 * MessageFormat fills {0} with the user id, so "XXXX" gives
	 * services/encrypt/pdic-config-XXXX.xml.
	 */
	private static final String PATH = "services/encrypt/pdic-config-{0}.xml";

	private static final String MENU_XML = "dlite-ui-menu-config.xml";

	/**
	 * If the resource is missing, url is null and getPath throws a NullPointerException, which is
	 * caught like any other failure and returns null without logging.
	 */
	public MenuConfig load(final String pUserId) {
		try {
			JAXBContext lModuleContext = JAXBContext.newInstance(MenuConfig.class);
			Unmarshaller lUnmarshaller = lModuleContext.createUnmarshaller();
			String path = MessageFormat.format(PATH, pUserId);
			URL url = MenuConfigLoader.class.getClassLoader().getResource(MENU_XML);
			path = url.getPath();
			MenuConfig lMenuConfig = (MenuConfig) lUnmarshaller.unmarshal(new FileReader(path));
			return lMenuConfig;
		} catch (Exception e) {
			return null;
		}
	}

	public MenuConfig load() {
		
		Unmarshaller lUnmarshaller = null;
		// Looks the resource up through the thread context class loader, while the other two
		// methods use this class's own loader.
		ClassLoader loader = Thread.currentThread().getContextClassLoader();
		try {
			JAXBContext lModuleContext = JAXBContext.newInstance(MenuConfig.class);
			lUnmarshaller = lModuleContext.createUnmarshaller();
			URL url = loader.getResource(MENU_XML);
			if (url == null) {
				mLogger.log(Level.WARNING, "missing menu config " + MENU_XML);
				return null;
			}
			// URL.getPath keeps percent escapes and, for a resource in a jar, includes the jar
			// part. FileReader can then throw FileNotFoundException, which sends control to the
			// stream fallback.
			String path = url.getPath();
			MenuConfig lMenuConfig = (MenuConfig) lUnmarshaller.unmarshal(new FileReader(path));
			mLogger.log(Level.INFO, "menu config " + MENU_XML + " is loaded");
			return lMenuConfig;
		} catch (FileNotFoundException e) {
			// Not a plain file, e.g. packaged inside a jar: read it as a stream instead
			InputStream resource = loader.getResourceAsStream(MENU_XML);
			try {
				if(resource == null) {
					mLogger.log(Level.WARNING, "missing menu config " + MENU_XML + " in jar");
				} else {
					mLogger.log(Level.INFO, "menu config " + MENU_XML + " is loaded from jar");
					// lUnmarshaller was assigned before FileReader ran, so it is already set in
					// this branch.
					MenuConfig lMenuConfig = (MenuConfig) lUnmarshaller.unmarshal(resource);
					mLogger.log(Level.INFO, "menu config " + MENU_XML + " is loaded");
					return lMenuConfig;
				}
			} catch (JAXBException e1) {
				mLogger.log(Level.SEVERE, "unable to load " + e);
				e1.printStackTrace();
			}
		} catch (JAXBException e) {
			mLogger.log(Level.SEVERE, "unable to load " + e);
		}
		return null;
	}
	
	/**
	 * Prints the formatted XML to standard output, then writes it over the file at the resource's
	 * URL path. Any exception, such as a missing resource, is printed and returns false.
	 */
	public boolean update(final String pUserId, final MenuConfig pMenuConfig) {
		try {
			JAXBContext lModuleContext = JAXBContext.newInstance(MenuConfig.class);
			String path = MessageFormat.format(PATH, pUserId);
			URL url = MenuConfigLoader.class.getClassLoader().getResource(MENU_XML);
			path = url.getPath();
			Marshaller lModuleMarshal = lModuleContext.createMarshaller();
			lModuleMarshal.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, Boolean.TRUE);
			lModuleMarshal.marshal(pMenuConfig, System.out);
			lModuleMarshal.marshal(pMenuConfig, new File(path));
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * Prints whatever the user-id load returns, which is null when the resource is missing or
	 * cannot be read.
	 */
	public static void main(String... strings) {
		MenuConfig lMenuConfig = new MenuConfig();
		List<Menu> menus = new ArrayList<Menu>();
		Menu menu = new Menu();
		menu.setName("File");
		menu.setMnemonic("F");

		MenuItem menuItem = new MenuItem();
		menuItem.setName("File");
		menuItem.setMnemonic("F");
		menuItem.setComponentName("className");

		List<MenuItem> menuItems = new ArrayList<MenuItem>();
		menuItems.add(menuItem);
		menu.setMenuItem(menuItems);
		menus.add(menu);
		lMenuConfig.setMenu(menus);

		MenuConfigLoader lMenuConfigLoader = new MenuConfigLoader();

		MenuConfig loadedConfig = lMenuConfigLoader.load("XXXX");
		System.out.println(loadedConfig);

	}
}
