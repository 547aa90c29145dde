/*
 * Checks MenuConfigLoader three ways: reading the shipped menu file with its nested items, writing
 * a new config with update and reading it back, and finding the file inside a jar through the
 * thread's context class loader. The update test writes the loaded config back in finally, so
 * later tests still see the shipped menus.
 */
package com.soldavel.dlite.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.soldavel.dlite.config.menu.Menu;
import com.soldavel.dlite.config.menu.MenuConfig;
import com.soldavel.dlite.config.menu.MenuItem;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Collections;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class MenuConfigLoaderTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void loadReadsMenusSubmenusAndLeaves() {
		Menu file = new MenuConfigLoader().load().getMenu().get(0);

		assertEquals("File", file.getName());
		MenuItem open = file.getMenuItem().get(0);
		assertEquals("open", open.getComponentName());
		// A leaf has no nested list, so getMenuItem stays null.
		assertNull(open.getMenuItem());
		MenuItem recent = file.getMenuItem().get(1);
		// The second item of File is a submenu whose first leaf names the notes controller.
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

			// update reports with a boolean whether the config was written.
			assertTrue(loader.update("user", config));

			Menu loaded = loader.load().getMenu().get(0);
			assertEquals("Help", loaded.getName());
			assertEquals("about", loaded.getMenuItem().get(0).getComponentName());
		} finally {
			loader.update("user", original);
		}
	}

	@Test
	public void loadReadsAMenuConfigPackagedInAJar() throws Exception {
		File jar = folder.newFile("menus.jar");
		try (JarOutputStream out = new JarOutputStream(new FileOutputStream(jar))) {
			out.putNextEntry(new JarEntry("dlite-ui-menu-config.xml"));
			out.write(("<menuConfig xmlns=\"http://www.schemas.example/schemas/dlite/1.0\">"
					+ "<menu><name>Jar</name></menu></menuConfig>").getBytes("UTF-8"));
		}
		// The menu file is looked up only in the jar, skipping the parent loader, so a copy on the
		// test class path cannot answer first.
		ClassLoader jarOnly = new URLClassLoader(new URL[] { jar.toURI().toURL() }) {
			@Override
			public URL getResource(String name) {
				return name.equals("dlite-ui-menu-config.xml") ? findResource(name) : super.getResource(name);
			}
		};
		ClassLoader before = Thread.currentThread().getContextClassLoader();
		// The loader has to find the file through the context class loader; the previous loader is
		// put back in finally.
		Thread.currentThread().setContextClassLoader(jarOnly);
		try {
			assertEquals("Jar", new MenuConfigLoader().load().getMenu().get(0).getName());
		} finally {
			Thread.currentThread().setContextClassLoader(before);
		}
	}
}
