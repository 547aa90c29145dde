/*
 * Checks that run refuses to inject an interface field when two services implement it and the
 * field names no qualifier: FileStore and MemoryStore both implement Store, so Shop's field is
 * ambiguous.
 */
package sample.unqualified;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.soldavel.dlite.annotation.Component;
import com.soldavel.dlite.annotation.Inject;
import com.soldavel.dlite.annotation.Service;
import com.soldavel.dlite.launcher.DliteApplication;

import org.junit.Test;

public class UnqualifiedInjectionTest {

	public interface Store {
	}

	@Service
	public static class FileStore implements Store {
	}

	@Service
	public static class MemoryStore implements Store {
	}

	@Component
	public static class Shop {
		@Inject
		Store store;
	}

	@Test
	public void twoImplementationsNeedAQualifiedName() throws Exception {
		try {
			DliteApplication.run(UnqualifiedInjectionTest.class, new String[0]);
			fail("two implementations were injected without @Qualified");
		} catch (Exception e) {
			assertEquals("Define Qualified name as Multiple Implementation found for " + Store.class, e.getMessage());
		}
	}
}
