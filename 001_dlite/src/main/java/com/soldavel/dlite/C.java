/*
 * Base of the B and A chain, holding one string field with accessors.
 */
package com.soldavel.dlite;

public class C {

	String a;
	
	public String getA() {
		return a;
	}

	public void setA(String a) {
		this.a = a;
	}
	
}
