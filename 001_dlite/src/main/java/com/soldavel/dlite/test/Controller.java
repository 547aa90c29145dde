/*
 * Delegates additions to the Calculator in cal, which must be set first.
 */
package com.soldavel.dlite.test;

public class Controller {

	Calculator cal;

	public void perform() {
		int add = cal.add(10, 200);
		System.out.println("result : " + add);
	}

	public int add(int a, int b) {
		return cal.add(a, b);
	}
}
