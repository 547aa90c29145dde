package com.example.app;

import com.soldavel.dlite.AbstractEmbeddedController;
import com.soldavel.dlite.EmbeddedController;
import com.soldavel.dlite.annotation.Roles;
import com.soldavel.dlite.annotation.UIController;
import com.soldavel.dlite.annotation.UITabIndex;

import javafx.scene.Node;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.stage.Stage;

/**
 * Opens only for a user with the role "admin"; the example's users have the role "user".
 */
@UIController(name = "admin")
@UITabIndex(2)
@Roles(type = "admin")
public class AdminController extends AbstractEmbeddedController implements EmbeddedController {

	@Override
	public Node createNodeIfFxmlNotExist() {
		return new Label("Administration");
	}

	@Override
	public Button getToolbarButton() {
		return new Button("Admin");
	}

	@Override
	public void setStage(Stage stage) {
	}
}
