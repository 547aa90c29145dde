package sample;

import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import javafx.application.Platform;
import javafx.scene.Node;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.control.MenuBar;
import javafx.scene.control.MenuItem;
import javafx.scene.control.ProgressBar;
import javafx.scene.control.ToolBar;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.Pane;
import javafx.scene.layout.VBox;
import javafx.stage.Stage;
import javafx.stage.Window;

/**
 * Reads and drives the main window that MainView builds, from a test thread.
 */
public final class MainWindow {

	public interface Main {
		void run() throws Exception;
	}

	private MainWindow() {
	}

	/** Runs the call on the JavaFX application thread and waits for its answer. */
	public static <T> T fx(Callable<T> call) throws Exception {
		FutureTask<T> task = new FutureTask<>(call);
		Platform.runLater(task);
		return task.get(10, TimeUnit.SECONDS);
	}

	/** Waits until the call, run on the JavaFX thread, answers neither null nor false. */
	public static <T> T await(Callable<T> call) throws Exception {
		long end = System.currentTimeMillis() + 30_000;
		while (true) {
			try {
				T answer = fx(call);
				if (answer != null && !Boolean.FALSE.equals(answer)) {
					return answer;
				}
			} catch (IllegalStateException toolkitNotStarted) {
				// Application.launch has not started JavaFX yet
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting for the window");
			}
			Thread.sleep(100);
		}
	}

	/** Starts the app in a thread of its own (launch blocks) and waits for its main window. */
	public static Stage start(Main main) throws Exception {
		Thread app = new Thread(() -> {
			try {
				main.run();
			} catch (Exception e) {
				e.printStackTrace();
			}
		});
		app.setDaemon(true);
		app.start();
		return await(() -> {
			for (Window window : Window.getWindows()) {
				if (window.isShowing() && window.getScene().getRoot() instanceof BorderPane) {
					return (Stage) window;
				}
			}
			return null;
		});
	}

	private static BorderPane root(Stage stage) {
		return (BorderPane) stage.getScene().getRoot();
	}

	public static Node center(Stage stage) {
		Node center = root(stage).getCenter();
		return center == null ? new Pane() : center;
	}

	public static String status(Stage stage) {
		return ((Label) ((GridPane) root(stage).getBottom()).getChildren().get(0)).getText();
	}

	public static double progress(Stage stage) {
		Pane cell = (Pane) ((GridPane) root(stage).getBottom()).getChildren().get(1);
		return ((ProgressBar) cell.getChildren().get(0)).getProgress();
	}

	public static MenuItem menuItem(Stage stage, String name) {
		MenuBar menuBar = (MenuBar) ((VBox) root(stage).getTop()).getChildren().get(0);
		return menuBar.getMenus().get(0).getItems().stream()
				.filter(item -> name.equals(item.getText())).findFirst().get();
	}

	public static Button toolbarButton(Stage stage, String text) {
		ToolBar toolBar = (ToolBar) ((VBox) root(stage).getTop()).getChildren().get(1);
		return (Button) toolBar.getItems().stream()
				.filter(item -> item instanceof Button && text.equals(((Button) item).getText())).findFirst().get();
	}
}
