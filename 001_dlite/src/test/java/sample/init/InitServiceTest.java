/*
 * Boots the whole application on this test's package and checks that an InitServiceExecuter
 * injected into a component runs each InitService once it is notified. CacheWarmer counts its init
 * calls, and one call is expected after one notify, so run itself must not call init.
 */
package sample.init;

import static org.junit.Assert.assertEquals;

import com.soldavel.dlite.annotation.Component;
import com.soldavel.dlite.annotation.Inject;
import com.soldavel.dlite.annotation.Service;
import com.soldavel.dlite.executer.InitServiceExecuter;
import com.soldavel.dlite.factory.ObjectFactoryManager;
import com.soldavel.dlite.launcher.DliteApplication;
import com.soldavel.dlite.service.InitService;

import org.junit.Test;

public class InitServiceTest {

	@Service
	public static class CacheWarmer implements InitService {
		int runs;

		public void init() {
			runs++;
		}
	}

	@Component
	public static class Starter {
		@Inject
		InitServiceExecuter executer;
	}

	@Test
	public void theInjectedExecuterRunsTheInitServices() throws Exception {
		ObjectFactoryManager manager = DliteApplication.run(InitServiceTest.class, new String[0]);

		// getBean returns the container's own instances, so the count below is read on the
		// CacheWarmer that the executer called.
		manager.getBean(Starter.class).executer.notifyInitService();

		assertEquals(1, manager.getBean(CacheWarmer.class).runs);
	}
}
