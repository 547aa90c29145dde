/*
 * Subclass of C that prints " B " whenever it or a subclass is constructed.
 */
package com.soldavel.dlite;

public class B extends C {
	public B() {
		System.out.print(" B ");
	}
}
