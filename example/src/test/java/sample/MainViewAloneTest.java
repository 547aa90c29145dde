/*
 * Starts the main window through MainView.main alone, without an application class, and expects
 * the login page, found by its password field.
 */
package sample;

import static org.junit.Assert.assertNotNull;
import static sample.MainWindow.await;
import static sample.MainWindow.center;

import com.soldavel.dlite.view.MainView;

import javafx.application.Platform;
import javafx.stage.Stage;

import org.junit.After;
import org.junit.Test;

public class MainViewAloneTest {

	@After
	public void closeTheWindow() {
		// Stops JavaFX after the test, so its window does not stay open.
		Platform.exit();
	}

	@Test
	public void mainOpensTheWindowWithTheLoginPage() throws Exception {
		Stage stage = MainWindow.start(() -> MainView.main());

		assertNotNull(await(() -> center(stage).lookup("#passwordField")));
	}
}
