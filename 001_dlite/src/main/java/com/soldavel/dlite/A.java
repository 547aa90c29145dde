/*
 * Constructing an A prints " B " then " A ", superclass constructor first.
 */
package com.soldavel.dlite;

public class A extends B {
	public A() {
		System.out.print(" A ");
	}
}
