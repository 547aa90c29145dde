package com.soldavel.dlite.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.soldavel.dlite.config.menu.Menu;
import com.soldavel.dlite.config.menu.MenuConfig;
import com.soldavel.dlite.config.menu.MenuItem;

import java.util.Collections;

import org.junit.Test;

public class MenuConfigLoaderTest {

	@Test
	public void loadReadsMenusSubmenusAndLeaves() {
		Menu file = new MenuConfigLoader().load().getMenu().get(0);

		assertEquals("File", file.getName());
		MenuItem open = file.getMenuItem().get(0);
		assertEquals("open", open.getComponentName());
		assertNull(open.getMenuItem());
		MenuItem recent = file.getMenuItem().get(1);
		assertEquals("notes", recent.getMenuItem().get(0).getComponentName());
	}

	@Test
	public void updateWritesAConfigThatLoadReadsAgain() {
		MenuConfigLoader loader = new MenuConfigLoader();
		MenuConfig original = loader.load();
		try {
			Menu help = new Menu();
			help.setName("Help");
			MenuItem about = new MenuItem();
			about.setName("About");
			about.setComponentName("about");
			help.setMenuItem(Collections.singletonList(about));
			MenuConfig config = new MenuConfig();
			config.setMenu(Collections.singletonList(help));

			assertTrue(loader.update("user", config));

			Menu loaded = loader.load().getMenu().get(0);
			assertEquals("Help", loaded.getName());
			assertEquals("about", loaded.getMenuItem().get(0).getComponentName());
		} finally {
			loader.update("user", original);
		}
	}
}
