/*
 * A UI test of the runner: the annotation names the controller whose node the main window shows,
 * and runComponent checks that window afterwards. The controller keeps its node in a static field
 * so the test, which holds no reference to the controller instance, can reach it.
 */
package sample.runner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import com.soldavel.dlite.AbstractEmbeddedController;
import com.soldavel.dlite.EmbeddedController;
import com.soldavel.dlite.annotation.TestJavafxUIComponent;
import com.soldavel.dlite.annotation.UIController;
import com.soldavel.dlite.junit.BaseUI;

import javafx.scene.Node;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.layout.BorderPane;
import javafx.stage.Stage;

import org.junit.Test;

/**
 * Creating the test instance opens the main window with the controller and waits until the window
 * closes (waitFor = 0: at once); the test then checks what it showed.
 */
@TestJavafxUIComponent(componentClass = ControllerWindow.ShownController.class, waitFor = 0)
public class ControllerWindow extends BaseUI {

	@UIController
	public static class ShownController extends AbstractEmbeddedController implements EmbeddedController {
		/**
		 * Null until createNodeIfFxmlNotExist runs, so the first assertion fails if the window
		 * never asked for the node.
		 */
		static Node shown;

		@Override
		public Node createNodeIfFxmlNotExist() {
			shown = new Label("under test");
			return shown;
		}

		@Override
		public Button getToolbarButton() {
			return new Button("Shown");
		}

		@Override
		public void setStage(Stage stage) {
		}
	}

	@Test
	@Override
	public void runComponent() {
		assertNotNull(ShownController.shown);
		// The node is expected as the center of the scene's BorderPane root, not wrapped in
		// another container.
		assertSame(ShownController.shown, ((BorderPane) ShownController.shown.getScene().getRoot()).getCenter());
		// The window must already be closed when the test method runs.
		assertFalse(ShownController.shown.getScene().getWindow().isShowing());
		// The run is expected to record this controller as the login controller in a system
		// property.
		assertEquals(ShownController.class.getCanonicalName(), System.getProperty("dlite.javafx.login.controller"));
	}
}
