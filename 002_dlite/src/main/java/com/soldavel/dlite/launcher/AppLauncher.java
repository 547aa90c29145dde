/*
 * Builds the application configuration from a caller class and publishes it in the shared
 * container, then on launch wires a new MainController to a MainView that gets that configuration.
 * The view is sized relative to the screen before it is started.
 */
package com.soldavel.dlite.launcher;

import com.soldavel.dlite.ShareComponentContainer;
import com.soldavel.dlite.config.AppConfig;
import com.soldavel.dlite.config.AppConfigInvoker;
import com.soldavel.dlite.controller.MainController;
import com.soldavel.dlite.view.MainView;

import java.awt.GraphicsEnvironment;
import java.awt.Rectangle;

import javafx.embed.swing.JFXPanel;

import javax.swing.SwingUtilities;

public class AppLauncher {
    private final Long appId;
    private final AppConfig config;

    /**
     * The configuration is registered here, in the constructor, so it is in the shared container
     * before launch builds any controller or view.
     */
    public AppLauncher(final Class<?> origin,final Long appId) {
        this.appId=appId;
        this.config= AppConfigInvoker.createAppConfig(origin);
        ShareComponentContainer.VALUE().register(AppConfig.class, this.config);
    }

    public void launch() throws Exception {
        final Long aps=12345L;
        // Launch continues only when the appId given to the constructor equals the fixed value;
        // otherwise it throws before any controller or view is built.
        if (!aps.equals(this.appId)) {
            throw new RuntimeException("Not Authorize to run this application");
        }
        GraphicsEnvironment environment=GraphicsEnvironment.getLocalGraphicsEnvironment();
        // getMaximumWindowBounds is the usable desktop area, which excludes areas such as task
        // bars.
        Rectangle bounds=environment.getMaximumWindowBounds();
        // Creating the controller first also registers it with CallBackMainControllerAction, and
        // its field fetches the embedded controllers from ComponentContainer.
        MainController lMainController= new MainController();
        MainView lMainView = new MainView();
        lMainView.setAppConfig(this.config);
        lMainController.setMainView(lMainView);
        // The window takes 70% of each dimension, with the fraction truncated: bounds of 1920x1040
        // give 1344x728.
        lMainView.setWidth((int) (bounds.width*0.7));
        lMainView.setHeight((int) (bounds.height*0.7));
        lMainView.startView(new String[0]);

    }

    private void run() {
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                // Initialize the JavaFX environment
                new JFXPanel();

                MainController lMainController= new MainController();
                MainView lMainView = new MainView();
                lMainView.setAppConfig(AppLauncher.this.config);
                lMainController.setMainView(lMainView);
                lMainView.startView(new String[0]);

            }
        });
    }



}
