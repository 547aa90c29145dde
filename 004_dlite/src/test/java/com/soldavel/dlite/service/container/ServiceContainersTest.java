/*
 * Checks the registered-name set of InternelServiceContainer from the outside.
 */
package com.soldavel.dlite.service.container;

import static org.junit.Assert.assertEquals;

import com.soldavel.dlite.executer.impl.InitServiceExecuterImpl;

import java.util.Collections;

import org.junit.Test;

public class ServiceContainersTest {

	@Test
	public void theContainersAnswerBeforeAnyRegistrationAndAfterARetrieval() throws Exception {
		// Running the init executer first is expected to leave the set empty.
		new InitServiceExecuterImpl().notifyInitService();
		assertEquals(Collections.emptySet(), InternelServiceContainer.getAllRegisteredService());

		InternelServiceContainer.register("mailer");
		assertEquals(Collections.singleton("mailer"), InternelServiceContainer.getAllRegisteredService());
		InternelServiceContainer.register("printer");
		// The set is expected to hold only names registered since the last read: after mailer was
		// read, registering printer gives just printer.
		assertEquals(Collections.singleton("printer"), InternelServiceContainer.getAllRegisteredService());
	}
}
