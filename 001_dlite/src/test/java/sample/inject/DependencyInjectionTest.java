/*
 * Runs the full bootstrap on this test class and checks that Letter receives every kind of
 * dependency: an interface with one implementation, a qualified choice between two greeters, the
 * product of a @Bean method and two @Value settings. The expected text is prefix, then ", ", then
 * "Bonjour Ada", then " x3, ", then closing, so greeting.prefix must read Dear and letter.closing
 * must read Yours.
 */
package sample.inject;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.soldavel.dlite.annotation.Bean;
import com.soldavel.dlite.annotation.Component;
import com.soldavel.dlite.annotation.Configuration;
import com.soldavel.dlite.annotation.Inject;
import com.soldavel.dlite.annotation.Qualified;
import com.soldavel.dlite.annotation.Service;
import com.soldavel.dlite.annotation.Value;
import com.soldavel.dlite.factory.ObjectFactoryManager;
import com.soldavel.dlite.launcher.DliteApplication;

import org.junit.Test;

public class DependencyInjectionTest {

	public interface Greeter {
		String greet(String name);
	}

	@Service
	@Qualified(name = "english")
	public static class EnglishGreeter implements Greeter {
		public String greet(String name) {
			return "Hello " + name;
		}
	}

	@Service
	@Qualified(name = "french")
	public static class FrenchGreeter implements Greeter {
		public String greet(String name) {
			return "Bonjour " + name;
		}
	}

	public interface NameService {
		String name();
	}

	@Service
	public static class NameServiceImpl implements NameService {
		public String name() {
			return "Ada";
		}
	}

	public static class Counter {
		int count = 3;
	}

	@Configuration
	public static class Beans {
		/**
		 * The Counter returned here is kept as the one instance; assertSame below checks that
		 * Letter got that same object.
		 */
		@Bean
		public Counter counter() {
			return new Counter();
		}
	}

	@Component
	public static class Letter {
		@Inject
		NameService nameService;
		@Inject
		@Qualified(name = "french")
		Greeter greeter;
		@Inject
		Counter counter;
		/**
		 * The field gets the setting stored under this key in the properties the bootstrap reads.
		 */
		@Value("greeting.prefix")
		String prefix;
		@Value("letter.closing")
		String closing;

		String write() {
			return prefix + ", " + greeter.greet(nameService.name()) + " x" + counter.count + ", " + closing;
		}
	}

	@Test
	public void runWiresTheAppsClasses() throws Exception {
		ObjectFactoryManager manager = DliteApplication.run(DependencyInjectionTest.class, new String[0]);

		Letter letter = manager.getBean(Letter.class);
		assertEquals("Dear, Bonjour Ada x3, Yours", letter.write());
		assertSame(manager.getBean(Counter.class), letter.counter);
		// Both qualified greeters are listed under the Greeter interface.
		assertEquals(2, manager.getBeans(Greeter.class).size());
		// A greeter can also be fetched by interface and qualified name without an injected field.
		assertEquals("Hello Ada", manager.getBeanByQualifiedName(Greeter.class, "english").greet("Ada"));
	}
}
