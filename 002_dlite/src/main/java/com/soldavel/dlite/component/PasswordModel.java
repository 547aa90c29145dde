/*
 * Model contract with one operation that resets a password from a list of Swing text fields.
 */
package com.soldavel.dlite.component;

import com.soldavel.dlite.EmbeddedModel;

import java.util.List;

import javax.swing.JTextField;

public interface PasswordModel extends EmbeddedModel {

	public void doResetPassword(List<JTextField> fields);

}
