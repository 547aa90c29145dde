/*
 * Supplies one empty test, so the runner creates the test and starts the component.
 */
package com.soldavel.dlite.junit;

import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(DliteTestRunner.class)
public abstract class BaseUI {

	@Test
	public void runComponent() throws Throwable {
	}

}
