/*
 * Constructing a Profile also constructs one Address, kept in a local variable.
 */
package com.soldavel.dlite;

public class Profile {
	
	public Profile() {
		Address address = new Address();
	}

}
