/*
 * Runs a small app with two pages, a login filter and a failing login service, all declared here.
 * The filter lists OpenPage, so the landing page opens without login, while PrivatePage brings up
 * the login page; signing in there reaches OfflineLogin, whose exception message the login page is
 * expected to show.
 */
package sample.filter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static sample.MainWindow.await;
import static sample.MainWindow.center;
import static sample.MainWindow.fx;
import static sample.MainWindow.toolbarButton;

import com.soldavel.dlite.AbstractEmbeddedController;
import com.soldavel.dlite.EmbeddedController;
import com.soldavel.dlite.annotation.Application;
import com.soldavel.dlite.annotation.Service;
import com.soldavel.dlite.annotation.UIController;
import com.soldavel.dlite.annotation.UITabIndex;
import com.soldavel.dlite.enumm.ApplicationType;
import com.soldavel.dlite.launcher.DliteApplication;
import com.soldavel.dlite.model.UserInfo;
import com.soldavel.dlite.service.LoginFilterService;
import com.soldavel.dlite.service.LoginService;

import javafx.application.Platform;
import javafx.scene.Node;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.text.Text;
import javafx.stage.Stage;

import org.junit.After;
import org.junit.Test;

import sample.MainWindow;

public class LoginFilterTest {

	@Application(ApplicationType.JAVAFX)
	public static class FilterApp {
	}

	/**
	 * Each page labels its node and names its toolbar button with its simple class name, so the
	 * test finds them as "#OpenPage" and "PrivatePage".
	 */
	public abstract static class Page extends AbstractEmbeddedController implements EmbeddedController {
		@Override
		public Node createNodeIfFxmlNotExist() {
			Label label = new Label(getClass().getSimpleName());
			label.setId(getClass().getSimpleName());
			return label;
		}

		@Override
		public Button getToolbarButton() {
			return new Button(getClass().getSimpleName());
		}

		@Override
		public void setStage(Stage stage) {
		}
	}

	@UIController(isLandingPage = true)
	@UITabIndex(1)
	public static class OpenPage extends Page {
	}

	@UIController(name = "private")
	@UITabIndex(2)
	public static class PrivatePage extends Page {
	}

	@Service
	public static class OpenPageFilter implements LoginFilterService {
		/**
		 * Only OpenPage is listed, so PrivatePage is expected to need login.
		 */
		public Class<?>[] loginSkipComponents() {
			return new Class<?>[] { OpenPage.class };
		}
	}

	@Service
	public static class OfflineLogin implements LoginService {
		public UserInfo login(String username, String password) {
			// Thrown for every sign-in, whatever the name and password.
			throw new IllegalStateException("user directory offline");
		}
	}

	@After
	public void closeTheWindow() {
		Platform.exit();
	}

	@Test
	public void aLandingPageTheFilterListsOpensWithoutLogin() throws Exception {
		// FilterApp has no main; the class is passed to DliteApplication.run directly.
		Stage stage = MainWindow.start(() -> DliteApplication.run(FilterApp.class, new String[0]));

		assertNotNull(await(() -> center(stage).lookup("#OpenPage")));

		fx(() -> {
			toolbarButton(stage, "PrivatePage").fire();
			return null;
		});
		assertNotNull(await(() -> center(stage).lookup("#passwordField")));

		// a login service that fails is reported on the login page
		fx(() -> {
			((Button) center(stage).lookup("#signInButton")).fire();
			return null;
		});
		// The fields are left empty; the lambda answers null while the #actiontarget text is
		// empty, which keeps await polling.
		assertEquals("user directory offline", await(() -> {
			String message = ((Text) center(stage).lookup("#actiontarget")).getText();
			return message.isEmpty() ? null : message;
		}));
	}
}
