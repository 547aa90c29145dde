/*
 * Interface that adds nothing to EmbeddedController and only types the password controller.
 */
package com.soldavel.dlite.component;

import com.soldavel.dlite.EmbeddedController;

public interface PasswordController extends EmbeddedController {
}
