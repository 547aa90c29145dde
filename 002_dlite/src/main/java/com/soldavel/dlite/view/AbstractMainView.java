package com.soldavel.dlite.view;

import javafx.application.Application;

/**
 * MainView of the program.
 */
public abstract class AbstractMainView extends Application {
}
