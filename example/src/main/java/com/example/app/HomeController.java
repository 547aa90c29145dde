/*
 * Landing page whose node is built in code: a button with the id sumButton, which tests look up,
 * starts a fresh BackgroundService on each click. The service's task computes the sum and finish
 * passes it to the injected StatusBarService.
 */
package com.example.app;

import com.soldavel.dlite.AbstractEmbeddedController;
import com.soldavel.dlite.EmbeddedController;
import com.soldavel.dlite.annotation.Inject;
import com.soldavel.dlite.annotation.UIController;
import com.soldavel.dlite.annotation.UITabIndex;
import com.soldavel.dlite.service.BackgroundService;
import com.soldavel.dlite.service.StatusBarService;

import javafx.scene.Node;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.layout.VBox;
import javafx.stage.Stage;

/**
 * The landing page: its button adds up 1 to 1,000,000 in the background and reports the sum on
 * the status bar.
 */
@UIController(name = "home", isLandingPage = true)
@UITabIndex(1)
public class HomeController extends AbstractEmbeddedController implements EmbeddedController {

	@Inject
	private StatusBarService statusBarService;

	@Override
	public Node createNodeIfFxmlNotExist() {
		Button sum = new Button("Add up 1 to 1,000,000");
		sum.setId("sumButton");
		sum.setOnAction(event -> new BackgroundService<Long>() {
			@Override
			public Long task() {
				// A long because the sum, 1,000,000 × 1,000,001 / 2 = 500,000,500,000, is larger
				// than an int can hold.
				long total = 0;
				for (long i = 1; i <= 1_000_000; i++) {
					total += i;
				}
				return total;
			}

			@Override
			public void finish(Long total) {
				// The message reads "Sum: 500000500000", which the window test waits for.
				statusBarService.updateStatusMsg("Sum: " + total);
			}
		}.invoke());
		return new VBox(10, new Label("Welcome"), sum);
	}

	@Override
	public Button getToolbarButton() {
		return new Button("Home");
	}

	@Override
	public void setStage(Stage stage) {
	}
}
