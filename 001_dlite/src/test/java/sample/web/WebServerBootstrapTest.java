/*
 * Builds a web-application folder in a temporary directory, with class files under classes and
 * jars under lib, and runs the launcher in web-server mode on it. The class files are copied byte
 * for byte from this test's own build output, so the container loads the same classes from the new
 * place. The tests check that only copied classes become beans, that a properties file beside the
 * classes is read, and that web-server mode with no folder argument fails.
 */
package sample.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.soldavel.dlite.annotation.Component;
import com.soldavel.dlite.annotation.Service;
import com.soldavel.dlite.annotation.Value;
import com.soldavel.dlite.factory.ObjectFactoryManager;
import com.soldavel.dlite.launcher.DliteApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class WebServerBootstrapTest {

	@Rule
	public TemporaryFolder webInf = new TemporaryFolder();

	@Component
	public static class Page {
		@Value("page.title")
		String title;
	}

	@Service
	public static class Footer {
	}

	@Component
	public static class NotDeployed {
	}

	/**
	 * Maps a class to its path inside a class folder or jar, so
	 * sample.web.WebServerBootstrapTest$Page becomes sample/web/WebServerBootstrapTest$Page.class.
	 */
	private static String entry(Class<?> claz) {
		return claz.getName().replace('.', '/') + ".class";
	}

	private static byte[] compiled(Class<?> claz) throws Exception {
		// The leading slash makes getResource search from the class-path root instead of the
		// class's own package.
		return Files.readAllBytes(new File(claz.getResource("/" + entry(claz)).toURI()).toPath());
	}

	@Test
	public void runsOnTheClassesAndJarsOfAWebInfFolder() throws Exception {
		File page = new File(webInf.getRoot(), "classes/" + entry(Page.class));
		page.getParentFile().mkdirs();
		Files.write(page.toPath(), compiled(Page.class));
		new File(webInf.getRoot(), "lib").mkdirs();
		try (JarOutputStream jar = new JarOutputStream(new FileOutputStream(new File(webInf.getRoot(), "lib/footer.jar")))) {
			jar.putNextEntry(new JarEntry(entry(Footer.class)));
			jar.write(compiled(Footer.class));
		}

		// The first argument switches on web-server mode; the second is the folder to scan, given
		// with a trailing slash.
		ObjectFactoryManager manager = DliteApplication.run(WebServerBootstrapTest.class,
				new String[] { "Framework.Run.In.WebServer=true", webInf.getRoot() + "/" });

		assertNotNull(manager.getBean(Page.class));
		assertNotNull(manager.getBean(Footer.class));
		// NotDeployed was compiled with the test but never copied into the folder, so it has no
		// bean.
		assertNull(manager.getBean(NotDeployed.class));
	}

	@Test
	public void aWebInfWithoutLibRunsOnItsClassesAndTheirProperties() throws Exception {
		File page = new File(webInf.getRoot(), "classes/" + entry(Page.class));
		page.getParentFile().mkdirs();
		Files.write(page.toPath(), compiled(Page.class));
		// Without a lib folder only classes is scanned, and page.title comes from this file.
		Files.write(new File(webInf.getRoot(), "classes/page.properties").toPath(), "page.title=Start".getBytes());

		ObjectFactoryManager manager = DliteApplication.run(WebServerBootstrapTest.class,
				new String[] { "Framework.Run.In.WebServer=true", webInf.getRoot() + "/" });

		assertEquals("Start", manager.getBean(Page.class).title);
	}

	@Test
	public void webServerModeNeedsABaseUrl() throws Exception {
		try {
			DliteApplication.run(WebServerBootstrapTest.class, new String[] { "Framework.Run.In.WebServer=true" });
			fail("ran without a base URL");
		} catch (RuntimeException e) {
			// The exact message shows that the missing folder argument, not some other error,
			// stopped the run.
			assertEquals("Invalid base URL", e.getMessage());
		}
	}
}
