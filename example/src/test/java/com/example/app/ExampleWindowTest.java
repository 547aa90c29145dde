/*
 * Starts ExampleApp once for the whole class and drives its window through MainWindow helpers. All
 * tests share the static stage and the state the previous ones left: b must still see the login
 * page, c signs in, and d to f rely on being signed in. Each UI action goes through fx so it runs
 * on the JavaFX thread, and await polls until the expected state appears.
 */
package com.example.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static sample.MainWindow.await;
import static sample.MainWindow.center;
import static sample.MainWindow.fx;
import static sample.MainWindow.menuItem;
import static sample.MainWindow.progress;
import static sample.MainWindow.status;
import static sample.MainWindow.toolbarButton;

import com.soldavel.dlite.ShareComponentContainer;
import com.soldavel.dlite.model.UserInfo;

import java.awt.GraphicsEnvironment;
import java.awt.Rectangle;

import javafx.application.Platform;
import javafx.scene.Node;
import javafx.scene.control.Button;
import javafx.scene.control.ButtonType;
import javafx.scene.control.DialogPane;
import javafx.scene.control.Menu;
import javafx.scene.control.TextField;
import javafx.stage.Stage;
import javafx.stage.Window;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import sample.MainWindow;

/**
 * The example as a user runs it: one window, the steps in the order of their names.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ExampleWindowTest {

	/**
	 * Set once in startTheExample and shared by every test.
	 */
	private static Stage stage;

	@BeforeClass
	public static void startTheExample() throws Exception {
		stage = MainWindow.start(() -> ExampleApp.main(new String[0]));
	}

	@AfterClass
	public static void closeTheWindow() {
		// Stops the JavaFX runtime after the last test.
		Platform.exit();
	}

	/**
	 * Fills the login page found by its ids and presses sign in; it returns once the press has
	 * run, not once the login has finished.
	 */
	private static void signIn(String user, String password) throws Exception {
		fx(() -> {
			((TextField) center(stage).lookup("#textField")).setText(user);
			((TextField) center(stage).lookup("#passwordField")).setText(password);
			((Button) center(stage).lookup("#signInButton")).fire();
			return null;
		});
	}

	@Test
	public void a_theWindowOpensAtSeventyPercentOfTheScreenWithTheLoginPage() throws Exception {
		Rectangle screen = GraphicsEnvironment.getLocalGraphicsEnvironment().getMaximumWindowBounds();

		assertNotNull(await(() -> center(stage).lookup("#passwordField")));
		// Sizes are truncated to int on both sides; a 1920-pixel-wide bound gives 1344.
		assertEquals((int) (screen.width * 0.7), (int) stage.getScene().getWidth());
		assertEquals((int) (screen.height * 0.7), (int) stage.getScene().getHeight());
		assertEquals("Dlite Example- Developed using Dlite Framework", stage.getTitle());
	}

	@Test
	public void b_aWrongPasswordStaysOnTheLoginPage() throws Exception {
		signIn("ada", "wrong");

		await(() -> UserInfo.UserStatus.WRONG_PASSWORD.equals(ShareComponentContainer.VALUE().get(UserInfo.class).getStatus()));
		// Gives a page switch, if one were coming, time to happen before checking that the login
		// page is still there.
		Thread.sleep(500);
		assertNotNull(fx(() -> center(stage).lookup("#passwordField")));
	}

	@Test
	public void c_theRightPasswordOpensTheLandingPage() throws Exception {
		// The test expects "dlite" to equal example.password.
		signIn("ada", "dlite");

		assertNotNull(await(() -> center(stage).lookup("#sumButton")));
	}

	@Test
	public void d_theAdminPageIsRefusedToAUser() throws Exception {
		fx(() -> {
			toolbarButton(stage, "Admin").fire();
			return null;
		});

		// The refusal appears on the status bar and the landing page stays in the center.
		await(() -> "You are not authorized to access this page".equals(status(stage)));
		assertNotNull(fx(() -> center(stage).lookup("#sumButton")));
	}

	@Test
	public void e_menuItemsAndToolbarButtonsOpenTheirController() throws Exception {
		Node before = fx(() -> center(stage));
		fx(() -> {
			menuItem(stage, "Home").fire();
			return null;
		});
		// Opening Home again from the menu must put a new node in the center and set the status to
		// the controller's simple class name.
		Node opened = await(() -> center(stage) != before && "HomeController".equals(status(stage)) ? center(stage) : null);

		fx(() -> {
			toolbarButton(stage, "Home").fire();
			return null;
		});
		Node again = await(() -> center(stage) != opened && center(stage).lookup("#sumButton") != null ? center(stage) : null);

		fx(() -> {
			((Menu) menuItem(stage, "More")).getItems().get(0).fire();
			return null;
		});
		await(() -> center(stage) != again && center(stage).lookup("#sumButton") != null);

		// Posted with runLater, not fx, so the test thread does not wait for fire to return before
		// it searches the open windows for the dialog.
		Platform.runLater(() -> menuItem(stage, "Reports").fire());
		DialogPane warning = await(() -> {
			for (Window window : Window.getWindows()) {
				if (window.isShowing() && window.getScene().getRoot() instanceof DialogPane) {
					return (DialogPane) window.getScene().getRoot();
				}
			}
			return null;
		});
		assertEquals("No Component Found of name as 'reports'", warning.getContentText());
		// Closes the warning so the next test works on the main window.
		fx(() -> {
			((Button) warning.lookupButton(ButtonType.OK)).fire();
			return null;
		});
	}

	@Test
	public void f_backgroundWorkReportsOnTheStatusBar() throws Exception {
		fx(() -> {
			((Button) center(stage).lookup("#sumButton")).fire();
			return null;
		});

		await(() -> "Sum: 500000500000".equals(status(stage)));
		// The progress bar is expected to be exactly full once the work is done.
		assertEquals(100.0, fx(() -> progress(stage)), 0);
	}
}
