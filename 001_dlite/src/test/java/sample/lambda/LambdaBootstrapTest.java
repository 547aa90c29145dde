/*
 * Wires an object that the test builds itself, not one the container creates, through
 * DliteApplication.lambda on the sample.lambda package. Handler carries no stereotype annotation,
 * yet its @Inject and @Value fields are expected to be filled.
 */
package sample.lambda;

import static org.junit.Assert.assertEquals;

import com.soldavel.dlite.annotation.Inject;
import com.soldavel.dlite.annotation.Service;
import com.soldavel.dlite.annotation.Value;
import com.soldavel.dlite.launcher.DliteApplication;

import org.junit.Test;

public class LambdaBootstrapTest {

	public interface Echo {
		String echo(String text);
	}

	@Service
	public static class UpperEcho implements Echo {
		public String echo(String text) {
			return text.toUpperCase();
		}
	}

	public static class Handler {
		@Inject
		Echo echo;
		@Value("lambda.reply")
		String reply;

		String handle(String request) {
			return echo.echo(request) + " " + reply;
		}
	}

	@Test
	public void lambdaWiresTheHandlerFromTheClassPathRoot() throws Exception {
		Handler handler = new Handler();

		DliteApplication.lambda("sample.lambda", handler);

		// UpperEcho turns ping into PING, and the lambda.reply setting must read pong.
		assertEquals("PING pong", handler.handle("ping"));
	}
}
