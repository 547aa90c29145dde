/*
 * Builds and runs the JavaFX main window. The window has a top area with a menu bar built from a
 * loaded menu config and a toolbar of tab controllers' buttons, a center that shows one
 * controller's node at a time, and a bottom status bar with a message label and a progress bar.
 * Menu items, toolbar buttons, the initial controller and outside callers going through
 * CallBackMainViewAction all end in controllerAction, which applies the login and role checks and
 * then swaps the center on the FX thread. The window size is static because Application.launch
 * builds a fresh instance.
 */
package com.soldavel.dlite.view;

import com.soldavel.dlite.ComponentContainer;
import com.soldavel.dlite.EmbeddedController;
import com.soldavel.dlite.ShareComponentContainer;
import com.soldavel.dlite.annotation.Roles;
import com.soldavel.dlite.annotation.UIController;
import com.soldavel.dlite.config.AppConfig;
import com.soldavel.dlite.config.AppConfigInvoker;
import com.soldavel.dlite.config.MenuConfigLoader;
import com.soldavel.dlite.config.menu.Menu;
import com.soldavel.dlite.config.menu.MenuConfig;
import com.soldavel.dlite.config.menu.MenuItem;
import com.soldavel.dlite.image.ImageLoader;
import com.soldavel.dlite.model.Role;
import com.soldavel.dlite.model.UserInfo;
import com.soldavel.dlite.property.ThreadSafePropertyContainer;

import java.io.IOException;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import javafx.application.Platform;
import javafx.beans.property.SimpleStringProperty;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.fxml.FXMLLoader;
import javafx.geometry.Pos;
import javafx.scene.Node;
import javafx.scene.Scene;
import javafx.scene.control.Alert;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.control.MenuBar;
import javafx.scene.control.ProgressBar;
import javafx.scene.control.Separator;
import javafx.scene.control.ToolBar;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.ColumnConstraints;
import javafx.scene.layout.FlowPane;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.Pane;
import javafx.scene.layout.VBox;
import javafx.stage.Stage;

public class MainView extends AbstractMainView {

	/**
	 * start replaces this with whatever MenuConfigLoader returns, so a value set earlier through
	 * setMenuConfig does not reach the built menus.
	 */
	private MenuConfig menuConfig;

	private MenuBar mMenuBar;

	private ToolBar mToolBar;

	/**
	 * This is the window root, and controllerAction replaces its center each time a controller is
	 * shown.
	 */
	BorderPane border;

	/**
	 * Stacks the menu bar above the toolbar, in the order start adds them.
	 */
	private VBox topContainer;

	private ProgressBar progressBar;

	private Label statusMsgLabel;

	// Static, so the size set before startView reaches the MainView that Application.launch builds
	private static int width;

	private static int height;

	/**
	 * start overwrites this with the AppConfig registered in ShareComponentContainer, so that
	 * registration, not setAppConfig, decides whether the menu bar and toolbar are built.
	 */
	private AppConfig config;

	public void setAppConfig(AppConfig config) {
		this.config = config;
	}

	/**
	 * Assembles the window in a fixed order: it registers this instance for callbacks and hands
	 * the stage to every embedded controller. It then builds the menu bar and toolbar as the
	 * config flags allow, builds the status bar, and sizes, titles and shows the stage. Only after
	 * that does it show the initial controller.
	 */
	public void start(Stage primaryStage) throws Exception {
		mMenuBar = new MenuBar();
		mToolBar = new ToolBar();
		border = new BorderPane();
		topContainer = new VBox();

		// Only the first MainView to reach this line becomes the callback target; later calls keep
		// the earlier one.
		CallBackMainViewAction.VALUE(this);
		// Initialize Embedded controller
		for (EmbeddedController embeddedController : ComponentContainer.VALUE().findAllEmbeddedController()) {
			embeddedController.setStage(primaryStage);
		}

		MenuConfigLoader lMenuConfigLoader = new MenuConfigLoader();
		this.menuConfig = lMenuConfigLoader.load();
		this.config = ShareComponentContainer.VALUE().get(AppConfig.class);

		// The menu bar is added before the toolbar, so it sits on top inside the VBox.
		if (config.isMenuEnable()) {
			createConfigMenuItems();
		}
		if (config.isTabEnable()) {
			createToolbarButton();
		}
		border.setTop(topContainer);

		// The status bar splits its width 75/25, with the message label on the left and the
		// progress bar right-aligned in the right column.
		GridPane statusBar = new GridPane();
		ColumnConstraints col1 = new ColumnConstraints();
		col1.setPercentWidth(75);

		ColumnConstraints col2 = new ColumnConstraints();
		col2.setPercentWidth(25);

		statusBar.getColumnConstraints().addAll(col1, col2);

		this.statusMsgLabel = new Label("v 1.0.0");
		this.progressBar = new ProgressBar();
		// Any progress of 1 or more draws a full bar, so the bar starts out as finished.
		progressBar.setProgress(100.0);
		FlowPane flowPane = new FlowPane();
		flowPane.setAlignment(Pos.BOTTOM_RIGHT);
		flowPane.getChildren().addAll(progressBar);

		statusBar.add(statusMsgLabel, 0, 0);
		statusBar.add(flowPane, 1, 0);

		border.setBottom(statusBar);

		// setWidth and setHeight must be called before startView, or both stay 0.
		Scene scene = new Scene(border, width, height);
		primaryStage.setScene(scene);
		// With an app name of "Shop" the title becomes "Shop- Developed using Dlite Framework";
		// without a name only the suffix is shown.
		String appName = ThreadSafePropertyContainer.getInstance().get("dlite.app.name");
		if (appName != null) {
			appName = appName + "- Developed using Dlite Framework";
		} else {
			appName = "- Developed using Dlite Framework ";
		}
		primaryStage.setTitle(appName);
		primaryStage.getIcons().add(ImageLoader.getApplicationTitleImageIcon(ImageLoader.ICON));

		// When set, this property gives the minutes until the window is closed; "2" schedules the
		// first run after 120000 ms, and the task then repeats every 1000 ms.
		String waitForStr = System.getProperty("dlite.javafx.test.controller.waitfor");

		if (waitForStr != null) {
			long delayInMin = Long.valueOf(waitForStr);
			MainViewTimerTask mainViewTimerTask = new MainViewTimerTask(primaryStage);
			// This is a daemon timer, so it does not keep the JVM alive on its own.
			Timer timer = new Timer(true);
			timer.scheduleAtFixedRate(mainViewTimerTask, delayInMin * 1000 * 60, 1000);
		}

		primaryStage.show();
		// Runs after show so the initial controller's node lands in a visible window;
		// controllerAction ignores a null initial controller.
		controllerAction(ComponentContainer.VALUE().findInitialController());

	}

	public void setMenuConfig(MenuConfig menuConfig) {
		this.menuConfig = menuConfig;
	}

	/**
	 * Builds one top-level FX menu per config menu. An entry whose child list is null becomes a
	 * clickable item, and any other entry becomes a submenu that createMenuItem fills recursively.
	 * Without a config the menu bar is not added at all.
	 */
	private void createConfigMenuItems() {
		if (menuConfig == null) {
			return;
		}
		for (Menu menu : menuConfig.getMenu()) {
			javafx.scene.control.Menu fxMenu = new javafx.scene.control.Menu(menu.getName());
			for (MenuItem menuItem : menu.getMenuItem()) {
				// Creating the menu!
				List<MenuItem> menuItems = menuItem.getMenuItem();

				if (menuItems == null) {
					final String componentName = menuItem.getComponentName();
					javafx.scene.control.MenuItem fxMenuItem = new javafx.scene.control.MenuItem(menuItem.getName());
					fxMenu.getItems().add(fxMenuItem);
					menuAction(fxMenuItem, componentName);
					// menuItems is null on this path, so this call returns at once.
					createMenuItem(fxMenuItem, menuItems);
					continue;
				}
				// A non-null child list, even an empty one, produces a submenu.
				javafx.scene.control.Menu fxSubMenu = new javafx.scene.control.Menu(menuItem.getName());
				fxMenu.getItems().add(fxSubMenu);
				createMenuItem(fxSubMenu, menuItems);

			}
			mMenuBar.getMenus().add(fxMenu);
		}
		topContainer.getChildren().add(mMenuBar);
	}

	/**
	 * Applies the same leaf-or-submenu rule as createConfigMenuItems, one level down. The cast to
	 * Menu holds because a non-empty list is only ever passed together with a newly made submenu;
	 * leaves pass null and return at the guard.
	 */
	private void createMenuItem(javafx.scene.control.MenuItem menu, List<MenuItem> menuItemList) {
		if (menuItemList == null || menuItemList.size() == 0) {
			return;
		}

		for (MenuItem menuItem : menuItemList) {

			// Creating the menu!
			List<MenuItem> menuItems = menuItem.getMenuItem();

			if (menuItems == null) {

				javafx.scene.control.MenuItem fxMenuItem = new javafx.scene.control.MenuItem(menuItem.getName());
				((javafx.scene.control.Menu) menu).getItems().add(fxMenuItem);
				menuAction(fxMenuItem, menuItem.getComponentName());
				createMenuItem(fxMenuItem, menuItems);
				continue;
			}
			javafx.scene.control.Menu fxSubMenu = new javafx.scene.control.Menu(menuItem.getName());
			((javafx.scene.control.Menu) menu).getItems().add(fxSubMenu);
			createMenuItem(fxSubMenu, menuItems);

		}
	}

	/**
	 * The controller is looked up once, when the menu is built, not on each click. A name with no
	 * matching controller shows a warning dialog at click time.
	 */
	private void menuAction(javafx.scene.control.MenuItem fxMenuItem, final String componentName) {

		final EmbeddedController embeddedController = ComponentContainer.VALUE()
				.findEmbeddedControllerByComponentName(componentName);

		fxMenuItem.setOnAction(new EventHandler<ActionEvent>() {
			public void handle(ActionEvent t) {
				if (embeddedController == null) {
					Alert alert = new Alert(Alert.AlertType.WARNING);
					alert.setTitle("No Com");
					alert.setContentText("No Component Found of name as '" + componentName + "'");
					alert.showAndWait();

				} else {
					controllerAction(embeddedController);
				}
			}
		});
	}

	/**
	 * Each tab controller must supply its own button, and a null button aborts the whole window
	 * start. A separator follows every button.
	 */
	private void createToolbarButton() {
		for (final EmbeddedController embeddedController : ComponentContainer.VALUE().findAllTabEmbeddedController()) {
			Button toolbutton = embeddedController.getToolbarButton();
			if (toolbutton == null) {
				throw new RuntimeException(
						"getToolbarButton of " + embeddedController.getClass() + " is returning null");
			}
			toolbutton.setOnAction(new EventHandler<ActionEvent>() {

				public void handle(ActionEvent t) {
					controllerAction(embeddedController);
				}
			});
			mToolBar.getItems().add(toolbutton);
			mToolBar.getItems().add(new Separator());
		}
		topContainer.getChildren().add(mToolBar);
	}

	/**
	 * Picks which controller to show, then shows it. If the landing page needs login, a logged-in
	 * user gets the requested controller and anyone else gets the controller named by the
	 * dlite.javafx.login.controller property. That choice must then pass isValidRole, or only a
	 * status message is posted. Loading and attaching the node is deferred to the FX thread.
	 */
	private void controllerAction(final EmbeddedController pEmbeddedController) {
		if (pEmbeddedController == null) {
			return;
		}

		boolean isLoginRequired = ComponentContainer.VALUE().isLandingPageLoginRequired(pEmbeddedController);
		EmbeddedController tempEmbeddedController = null;

		if (isLoginRequired) {
			UserInfo userInfo = ShareComponentContainer.VALUE().get(UserInfo.class);
			if (userInfo != null && userInfo.isLogin()) {
				tempEmbeddedController = pEmbeddedController;
			} else {
				tempEmbeddedController = ComponentContainer.VALUE()
						.findEmbeddedControllerByComponentName(System.getProperty("dlite.javafx.login.controller"));
			}
			// The role check applies to whichever controller was chosen, including the login
			// controller; without a login controller the page is refused.
			if (tempEmbeddedController == null || !isValidRole(userInfo, tempEmbeddedController.getClass())) {
				updateStatusMsg("You are not authorized to access this page");
				return;
			}
		} else {
			tempEmbeddedController = pEmbeddedController;
		}

		final EmbeddedController embeddedController = tempEmbeddedController;

		// Node creation and scene changes go through runLater, so this method can also be reached
		// from other threads via CallBackMainViewAction.
		Platform.runLater(new Runnable() {

			public void run() {
				try {
					UIController uiController = embeddedController.getClass().getAnnotation(UIController.class);
					Node node = null;
					// An empty fxmlPath means the controller builds its node in code. Otherwise
					// init runs first, and then the FXML is loaded from the system class path with
					// this controller bound to it.
					if ("".equals(uiController.fxmlPath())) {
						node = embeddedController.createNodeIfFxmlNotExist();
					} else {
						embeddedController.init();

						FXMLLoader loader = new FXMLLoader(ClassLoader.getSystemResource(uiController.fxmlPath()));
						loader.setController(embeddedController);
						node = loader.load();
					}
					if (node == null) {
						updateStatusMsg(embeddedController.getClass() + " Node is returning null");
					} else {
						node.setVisible(true);
						// The old center is removed before the new node is set.
						border.getChildren().remove(border.getCenter());
						border.setCenter(node);
						border.setVisible(true);
						updateStatusMsg(embeddedController.getClass().getSimpleName());
					}
					// Runs whether or not a node was produced, so the bar ends full in both cases.
					updateProgressBar();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Builds a self-contained demo layout with fixed menus, a fixed toolbar and a 600x275 scene;
	 * it reads neither the menu config, the AppConfig nor any controller.
	 */
	public void startSample(Stage primaryStage) throws Exception {
		BorderPane border = new BorderPane();
		MenuBar menuBar = new MenuBar();
		// Menu File Start
		javafx.scene.control.Menu menuFile = new javafx.scene.control.Menu("File");

		javafx.scene.control.MenuItem colorBlack = new javafx.scene.control.MenuItem("Black");

		// Add new menu event
		colorBlack.setOnAction(new EventHandler<ActionEvent>() {
			public void handle(ActionEvent t) {
				Pane pan = createPanel("black");
				pan.setVisible(true);
				border.setCenter(pan);
				border.setVisible(true);
			}
		});

		menuFile.getItems().addAll(colorBlack);
		// Menu File End
		// Menu Edit Start

		javafx.scene.control.Menu menuEdit = new javafx.scene.control.Menu("Edit");

		javafx.scene.control.MenuItem colorGreen = new javafx.scene.control.MenuItem("Green");

		// Add new menu event
		colorGreen.setOnAction(new EventHandler<ActionEvent>() {
			public void handle(ActionEvent t) {
				Pane pan = createPanel("green");
				border.setCenter(pan);
			}
		});

		menuEdit.getItems().addAll(colorGreen);

		// Menu Edit End
		// Menu View Start
		javafx.scene.control.Menu menuView = new javafx.scene.control.Menu("View");
		// Menu View End
		menuBar.getMenus().addAll(menuFile, menuEdit, menuView);

		ToolBar toolBar = new ToolBar(new Button("New"), new Button("Open"), new Button("Save"), new Separator(),
				new Button("Clean"), new Button("Compile"), new Button("Run"), new Separator(), new Button("Debug"),
				new Button("Profile"));

		VBox topContainer = new VBox();
		topContainer.getChildren().add(menuBar);
		topContainer.getChildren().add(toolBar);
		border.setTop(topContainer);

		Label lb = new Label("v 1.0.0");
		new Pane(lb);
		ProgressBar pi = new ProgressBar(0.6);

		GridPane statusBarContainer = new GridPane();

		// The progress bar goes in column 2 and the label in column 0, which leaves column 1 empty
		// between them.
		statusBarContainer.add(pi, 2, 0);
		statusBarContainer.add(lb, 0, 0);
		statusBarContainer.setMaxSize(600, 10);
		border.setBottom(statusBarContainer);
		Scene scene = new Scene(border, 600, 275);
		primaryStage.setScene(scene);
		primaryStage.setTitle("Dlite-");
		primaryStage.show();
	}

	@Override
	public void initView() {
	}

	/**
	 * Application.launch blocks until the JavaFX application exits.
	 */
	@Override
	public void startView(String[] arg0) {
		// Application.launch constructs a new MainView; it sees the static size and the shared
		// AppConfig, not the other fields of this instance.
		launch(MainView.class, arg0);
	}

	@Override
	public void test() {

	}

	/**
	 * The AppConfig must be registered before startView, since start reads it from
	 * ShareComponentContainer.
	 */
	public static void main(String... args) {
		MainView lMainView = new MainView();
		ShareComponentContainer.VALUE().register(AppConfig.class, AppConfigInvoker.createAppConfig(MainView.class));
		lMainView.startView(args);
	}

	/**
	 * The color string goes straight into an inline CSS rule; for example, "green" gives
	 * -fx-background-color: green;.
	 */
	private Pane createPanel(String color) {
		Pane pan = new Pane();
		pan.setStyle("-fx-background-color: " + color + ";");
		return pan;
	}

	/**
	 * Posts to the FX thread; a value of 100 shows a full bar, as any progress of 1 or more does.
	 */
	final void updateProgressBar() {
		Platform.runLater(new Runnable() {
			public void run() {
				progressBar.setProgress(100.0);
			}
		});
	}

	/**
	 * A progress of -1 switches the bar to its indeterminate animation.
	 */
	private void initProgressBar() {
		Platform.runLater(new Runnable() {
			public void run() {
				System.out.println("calling");
				progressBar.setProgress(-1.0);
			}
		});

	}

	/**
	 * Runs on the FX thread; binding the label to a new property holding msg sets the label's text
	 * to msg.
	 */
	final void updateStatusMsg(final String msg) {
		Platform.runLater(new Runnable() {
			public void run() {
				statusMsgLabel.textProperty().bindBidirectional(new SimpleStringProperty(msg));
			}
		});

	}

	/**
	 * Gives code outside this view a static way to show a controller or drive the status bar.
	 * ACTION returns null until start has registered a MainView through VALUE, and every method
	 * forwards to that one instance.
	 */
	public static class CallBackMainViewAction {

		private final MainView mainView;

		private static CallBackMainViewAction singleInstance;

		private static CallBackMainViewAction VALUE(MainView mainView) {
			if (singleInstance == null) {
				singleInstance = new CallBackMainViewAction(mainView);
			}
			return singleInstance;
		}

		public static CallBackMainViewAction ACTION() {
			return singleInstance;
		}

		private CallBackMainViewAction(MainView mainView) {
			this.mainView = mainView;
		}

		public void submit(EmbeddedController embeddedController) {
			mainView.controllerAction(embeddedController);
		}

		public void initProgressBar() {
			mainView.initProgressBar();
		}

		public void updateProgressBar() {
			mainView.updateProgressBar();
		}

		public void updateStatusMsg(String msg) {
			mainView.updateStatusMsg(msg);
		}
	}

	private boolean isValidRole(UserInfo userInfo, Class<?> claz) {
		if (claz.isAnnotationPresent(Roles.class)) {
			Roles annotation = claz.getAnnotation(Roles.class);
			String[] controllerRoles = annotation.type();
			if (userInfo == null) {
				return false;
			}
			for (Role role : userInfo.getRoles()) {
				if ("*".equals(role.getName())) {
					return true;
				}
				for (String controllerRole : controllerRoles) {
					if ("*".equals(controllerRole)) {
						return true;
					}
					if (controllerRole.equals(role.getName())) {
						return true;
					}
				}

			}
			// An annotated controller with no user, or a user who has no roles, is refused.
			return false;
		} else {
			return true;
		}
	}

	public void setWidth(int width) {
		MainView.width = width;

	}

	public void setHeight(int height) {
		MainView.height = height;
	}

	/**
	 * Runs on the timer's thread, so closing the stage is posted to the FX thread.
	 */
	private class MainViewTimerTask extends TimerTask {
		private Stage primaryStage;

		private MainViewTimerTask(Stage primaryStage) {
			this.primaryStage = primaryStage;
		}

		public void run() {
			try {
				Platform.runLater(new Runnable() {

					@Override
					public void run() {
						primaryStage.close();
					}
				});
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

}
