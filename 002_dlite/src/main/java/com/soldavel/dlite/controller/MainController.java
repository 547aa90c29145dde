/*
 * Holds the main view and registers itself with CallBackMainControllerAction when constructed, so
 * the first MainController created becomes the one reachable through that callback.
 */
package com.soldavel.dlite.controller;

import com.soldavel.dlite.ComponentContainer;
import com.soldavel.dlite.EmbeddedController;
import com.soldavel.dlite.view.MainView;

import java.util.LinkedList;

public class MainController {

    private MainView mMainView;
    
    /**
     * Filled from ComponentContainer when each MainController is created, before the constructor
     * body runs, so the container must already hold its controllers.
     */
    private LinkedList<EmbeddedController> allController = ComponentContainer.VALUE().findAllEmbeddedController();
    
    public MainController() {

        // Only the first construction takes effect, because VALUE keeps the instance it built
        // first.
        CallBackMainControllerAction.VALUE(this);
    }

    public void start() {
        this.launchApplication();
    }

    /**
     * Sets the main view.
     *
     * @param pMainView the main view
     */

    public void setMainView(MainView pMainView) {
        this.mMainView = pMainView;
    }

    public MainView getMainView() {
        return this.mMainView;
    }


    private void launchApplication() {
    }

}
