/*
 * Builds AppConfig for this test class and checks three things: a value from the application's own
 * properties replaces the default shipped with the library, the template colours are written into
 * Swing's UIManager, and @EnableUIFX chooses which bars are on.
 */
package com.soldavel.dlite.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.soldavel.dlite.PropertyReadUtilty;
import com.soldavel.dlite.TemplateUIManager;
import com.soldavel.dlite.annotation.EnableUIFX;
import com.soldavel.dlite.enumm.UIFX;

import java.awt.Color;
import java.awt.Dimension;

import javax.swing.UIManager;

import org.junit.Test;

public class UiPropertiesTest {

	@EnableUIFX(values = UIFX.MENU_BAR)
	static class MenuOnly {
	}

	@Test
	public void theAppsValueWinsOverTheShippedDefault() {
		AppConfig config = AppConfigInvoker.createAppConfig(UiPropertiesTest.class);

		// 120 by 30 has to come from the test's settings, not the shipped default.
		assertEquals(new Dimension(120, 30), PropertyReadUtilty.getPreferredSize(config));
	}

	@Test
	public void doTemplatePutsTheTemplateColourIntoTheUIManager() {
		// doTemplate writes its colours into the global UIManager, so the values read below stay
		// set for later tests in the same JVM.
		new TemplateUIManager(AppConfigInvoker.createAppConfig(UiPropertiesTest.class)).doTemplate();

		assertEquals(new Color(0xEE, 0xEE, 0xEE), UIManager.getColor("OptionPane.background"));
		assertEquals(new Color(0xDD, 0xDD, 0xDD), UIManager.getColor("Button.background"));
	}

	@Test
	public void enableUIFXChoosesTheBars() {
		AppConfig menuOnly = AppConfigInvoker.createAppConfig(MenuOnly.class);
		AppConfig plain = AppConfigInvoker.createAppConfig(UiPropertiesTest.class);

		// Naming only MENU_BAR turns the menu on and the tabs off; a class with no annotation has
		// both on.
		assertTrue(menuOnly.isMenuEnable());
		assertFalse(menuOnly.isTabEnable());
		assertTrue(plain.isMenuEnable() && plain.isTabEnable());
	}
}
