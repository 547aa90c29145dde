/*
 * Builds a DependenciesHandler by hand, without the launcher, from one class meta for PlainGreeter
 * and an empty object map, then fills the Greeter fields of two holders. The first holder checks
 * that reaching Greeter through the superclass chain still counts as a single implementation. The
 * second puts a ready object in the map and checks that a qualified field gets that very instance.
 */
package sample.handler;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.soldavel.dlite.annotation.Inject;
import com.soldavel.dlite.annotation.Qualified;
import com.soldavel.dlite.factory.ObjectFactoryManager;
import com.soldavel.dlite.inject.DependenciesHandler;
import com.soldavel.dlite.launcher.ClassFactoryMeta;
import com.soldavel.dlite.launcher.ObjectFactoryMeta;
import com.soldavel.dlite.pair.Tuple;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

public class DependenciesHandlerTest {

	public interface Greeter {
	}

	public static class BaseGreeter implements Greeter {
	}

	/** Reaches Greeter twice: through BaseGreeter and through Greeter itself. */
	@Qualified(name = "plain")
	public static class PlainGreeter extends BaseGreeter {
	}

	public static class Holder {
		@Inject
		Greeter greeter;
	}

	public static class QualifiedHolder {
		@Inject
		@Qualified(name = "plain")
		Greeter greeter;
	}

	@Test
	public void aSingleImplementationReachedThroughTwoSupertypesIsInjected() throws Exception {
		Map<Class<?>, ObjectFactoryMeta> objects = new HashMap<>();
		DependenciesHandler handler = new DependenciesHandler(objects,
				Collections.singletonList(new ClassFactoryMeta(PlainGreeter.class)), null);
		ObjectFactoryManager manager = new ObjectFactoryManager(objects);
		// Both maps of the container start empty; the manager is handed to the handler only after
		// this.
		manager.setApplicationContainer(Tuple.valueOf(new HashMap<>(), new HashMap<>()));
		handler.setObjectFactoryManager(manager);

		Holder holder = new Holder();
		handler.addDependency(holder);
		// No PlainGreeter object exists in the map yet, so the handler has to build one from the
		// class meta.
		assertTrue(holder.greeter instanceof PlainGreeter);

		PlainGreeter plain = new PlainGreeter();
		// A prebuilt object lets assertSame prove that the qualified lookup returns it rather than
		// a new instance.
		objects.put(PlainGreeter.class, new ObjectFactoryMeta(plain));
		QualifiedHolder qualifiedHolder = new QualifiedHolder();
		handler.addDependency(qualifiedHolder);
		assertSame(plain, qualifiedHolder.greeter);
	}
}
