/*
 * Captures standard output while CallInterfaceNoImpl.main runs and checks that the printed line
 * carries the reply of a proxy that has no target object.
 */
package com.soldavel.dlite.proxy;

import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

public class CallInterfaceNoImplTest {

	@Test
	public void mainPrintsTheAnswerOfAProxyWithNoTarget() throws Exception {
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true));
		try {
			CallInterfaceNoImpl.main();
		} finally {
			// Restoring in finally keeps a failing main from leaving later tests printing into
			// this buffer.
			System.setOut(out);
		}
		assertTrue(printed.toString().contains("Result : Hello, I am from Interface"));
	}
}
