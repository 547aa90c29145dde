/*
 * Keeps one process-wide instance bound to a MainController, so code without a reference to the
 * controller can reach it through ACTION().
 */
package com.soldavel.dlite.controller;

import com.soldavel.dlite.EmbeddedController;

public class CallBackMainControllerAction {
    
    
    private final MainController mainController;
    
    private static CallBackMainControllerAction singleInstance;
    
    /**
     * The first call creates the instance and fixes its controller; later calls return that
     * instance and ignore their argument.
     */
    public static CallBackMainControllerAction VALUE(MainController mainController) {
        if (singleInstance == null) {
            singleInstance = new CallBackMainControllerAction(mainController);
        }
        return singleInstance;
    }
    
    /**
     * Returns null until VALUE has been called once.
     */
    public static CallBackMainControllerAction ACTION() {
        return singleInstance;
    }
    
    private CallBackMainControllerAction(MainController mainController) {
        this.mainController = mainController;
    }
    
    public void submit(EmbeddedController embeddedController) {
    
    }
    
}
