package com.soldavel.dlite.test;

public class Calculator {
	/**
	 * This is package-private, so only code in com.soldavel.dlite.test can call it. The sum wraps
	 * on overflow, e.g. MAX_VALUE + 1 gives MIN_VALUE.
	 */
	int add(int a, int b) {
		return a + b;
	}
}
