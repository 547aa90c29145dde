/*
 * Empty class with no fields or methods; Profile constructs one.
 */
package com.soldavel.dlite;

public class Address {

	
}
