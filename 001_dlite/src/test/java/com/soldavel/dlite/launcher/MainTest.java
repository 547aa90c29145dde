/*
 * Runs Main.test with standard output redirected into a buffer and checks that the printed text
 * holds the sum line; the saved stream is put back in finally.
 */
package com.soldavel.dlite.launcher;

import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

public class MainTest {

	@Test
	public void testWiresTheCalculatorIntoTheControllerAndPrintsTheSum() throws Exception {
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// Autoflush is on, so every println reaches the buffer before the assertion reads it.
		System.setOut(new PrintStream(printed, true));
		try {
			new Main().test();
		} finally {
			System.setOut(out);
		}
		assertTrue(printed.toString().contains("result : 210"));
	}
}
