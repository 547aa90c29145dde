/*
 * First class of the suite: a Greeter service is injected and runner.name supplies a value
 * expected to be "Ada". JUnit makes a new instance for each test method, so the two methods check
 * that each instance gets its fields filled.
 */
package sample.runner;

import static org.junit.Assert.assertEquals;

import com.soldavel.dlite.AppicationTestRunner;
import com.soldavel.dlite.annotation.Inject;
import com.soldavel.dlite.annotation.Service;
import com.soldavel.dlite.annotation.Value;

import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(AppicationTestRunner.class)
public class WiredFields {

	@Service
	public static class Greeter {
		String greet(String name) {
			return "Hello " + name;
		}
	}

	@Inject
	Greeter greeter;

	@Value("runner.name")
	String name;

	@Test
	public void theFirstMethodGetsItsFieldsFilled() {
		assertEquals("Hello Ada", greeter.greet(name));
	}

	@Test
	public void theSecondMethodGetsItsFieldsFilled() {
		assertEquals("Hello Ada", greeter.greet(name));
	}
}
