/*
 * An abstract JavaFX Application whose subclasses must provide view initialisation, startup from
 * command-line arguments and a test hook.
 */
package com.soldavel.dlite.view;

import javafx.application.Application;

/**
 * MainView of the program.
 */
public abstract class AbstractMainView extends Application {

	public abstract void initView();

	public abstract void startView(String[] args);

	public abstract void test();
}
