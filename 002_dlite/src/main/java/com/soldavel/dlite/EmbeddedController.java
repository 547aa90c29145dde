package com.soldavel.dlite;

import javafx.scene.Node;
import javafx.scene.control.Button;
import javafx.stage.Stage;

/**
 * Controller which can be embedded in to the main controller.
 * 
 */
public interface EmbeddedController extends Component {
	
	/**
	 * Creates the node to be shown when no FXML exists for the controller.
	 * @return Node Main navigation page contains navigate to window.
	 */
	Node createNodeIfFxmlNotExist();

	/**
	 * ComponentContainer casts every registered component to this type, so each must implement all
	 * four methods.
	 */
	Button getToolbarButton();
	
	void setStage(Stage pStage);

	void init();
	
}
