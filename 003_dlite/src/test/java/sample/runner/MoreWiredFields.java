/*
 * Second class of the suite: its fields, including a Greeter declared in WiredFields, are expected
 * to be filled like those of the first class, giving "Hello Ada".
 */
package sample.runner;

import static org.junit.Assert.assertEquals;

import com.soldavel.dlite.AppicationTestRunner;
import com.soldavel.dlite.annotation.Inject;
import com.soldavel.dlite.annotation.Value;

import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(AppicationTestRunner.class)
public class MoreWiredFields {

	@Inject
	WiredFields.Greeter greeter;

	@Value("runner.name")
	String name;

	@Test
	public void aLaterTestClassGetsItsFieldsFilled() {
		assertEquals("Hello Ada", greeter.greet(name));
	}
}
