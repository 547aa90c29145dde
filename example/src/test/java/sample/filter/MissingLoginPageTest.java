/*
 * Reuses the app and pages of LoginFilterTest with the login controller property pointing at a
 * name no controller has, and expects a page that needs login to be refused on the status bar
 * instead.
 */
package sample.filter;

import static org.junit.Assert.assertEquals;
import static sample.MainWindow.await;
import static sample.MainWindow.fx;
import static sample.MainWindow.status;
import static sample.MainWindow.toolbarButton;

import com.soldavel.dlite.launcher.DliteApplication;

import javafx.application.Platform;
import javafx.stage.Stage;

import org.junit.After;
import org.junit.Test;

import sample.MainWindow;

/**
 * The login controller property names no controller, so a page that needs login has no login page
 * to show instead.
 */
public class MissingLoginPageTest {

	@After
	public void closeTheWindow() {
		Platform.exit();
	}

	@Test
	public void aPageThatNeedsLoginIsRefusedWhenTheLoginPageIsMissing() throws Exception {
		// Set before start, so it is in place when the app launches in this JVM.
		System.setProperty("dlite.javafx.login.controller", "missing");
		Stage stage = MainWindow.start(() -> DliteApplication.run(LoginFilterTest.FilterApp.class, new String[0]));

		fx(() -> {
			toolbarButton(stage, "PrivatePage").fire();
			return null;
		});
		// Waits for any status starting with "You" and then compares the whole message, so a
		// mismatch fails with both texts shown.
		assertEquals("You are not authorized to access this page",
				await(() -> status(stage).startsWith("You") ? status(stage) : null));
	}
}
