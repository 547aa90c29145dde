/*
 * Password controller that satisfies the embedded-controller contract by returning null for both
 * the fallback node and the toolbar button, and by doing nothing with the stage it is given.
 */
package com.soldavel.dlite.component.impl;

import com.soldavel.dlite.AbstractEmbeddedController;
import com.soldavel.dlite.component.PasswordController;

import javafx.scene.Node;
import javafx.scene.control.Button;
import javafx.stage.Stage;

public class PasswordControllerImpl extends AbstractEmbeddedController implements PasswordController {

	@Override
	public Node createNodeIfFxmlNotExist() {
		return null;
	}

	@Override
	public void setStage(Stage stage) {
		
	}

	@Override
	public Button getToolbarButton() {
		return null;
	}

}
