/*
 * Login controller contract: an embedded controller that also accepts a Swing text pane as its
 * home view.
 */
package com.soldavel.dlite.login;

import com.soldavel.dlite.EmbeddedController;

import javax.swing.JTextPane;

public interface LoginController extends EmbeddedController
{
    void setHomeView(JTextPane pTextPane);
}
