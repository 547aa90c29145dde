/*
 * Checks which controller ComponentContainer opens first when no landing page is set: with a login
 * filter that lets only OpenPage skip login, the first controller is the login controller. Page
 * gives the abstract methods empty answers, so both controllers need no view.
 */
package sample.container;

import static org.junit.Assert.assertTrue;

import com.soldavel.dlite.AbstractEmbeddedController;
import com.soldavel.dlite.ComponentContainer;
import com.soldavel.dlite.EmbeddedController;
import com.soldavel.dlite.ShareComponentContainer;
import com.soldavel.dlite.annotation.UIController;
import com.soldavel.dlite.login.impl.LoginControllerImpl;
import com.soldavel.dlite.service.LoginFilterService;

import javafx.scene.Node;
import javafx.scene.control.Button;
import javafx.stage.Stage;

import org.junit.Test;

public class InitialControllerTest {

	public abstract static class Page extends AbstractEmbeddedController implements EmbeddedController {
		public Node createNodeIfFxmlNotExist() {
			return null;
		}

		public Button getToolbarButton() {
			return null;
		}

		public void setStage(Stage stage) {
		}
	}

	@UIController
	public static class OpenPage extends Page {
	}

	@UIController
	public static class PrivatePage extends Page {
	}

	@Test
	public void withoutALandingPageTheLoginPageComesFirst() {
		// The filter is registered in the shared container before the controllers, so it is in
		// place when findInitialController runs.
		ShareComponentContainer.VALUE().register(LoginFilterService.class, new LoginFilterService() {
			public Class<?>[] loginSkipComponents() {
				return new Class<?>[] { OpenPage.class };
			}
		});
		ComponentContainer.VALUE().registerControllerComp(new OpenPage());
		// PrivatePage is not in the skip list, so it cannot be opened before login.
		ComponentContainer.VALUE().registerControllerComp(new PrivatePage());

		assertTrue(ComponentContainer.VALUE().findInitialController() instanceof LoginControllerImpl);
	}
}
