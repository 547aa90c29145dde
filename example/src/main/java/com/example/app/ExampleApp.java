package com.example.app;

import com.soldavel.dlite.annotation.Application;
import com.soldavel.dlite.enumm.ApplicationType;
import com.soldavel.dlite.launcher.DliteApplication;

/**
 * The shortest Dlite desktop app: the main window with the login page, a landing page and an
 * admin page.
 */
@Application(ApplicationType.JAVAFX)
public class ExampleApp {

	public static void main(String[] args) throws Exception {
		DliteApplication.run(ExampleApp.class, args);
	}
}
