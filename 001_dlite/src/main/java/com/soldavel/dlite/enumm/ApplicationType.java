/*
 * Three application kinds; Application's value is CORE when not given.
 */
package com.soldavel.dlite.enumm;

public enum ApplicationType {

	CORE,JAVAFX,SWING

}
