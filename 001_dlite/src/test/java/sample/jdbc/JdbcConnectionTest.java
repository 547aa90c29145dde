/*
 * Checks that jdbc settings on the test class path give the container a Connection that it can
 * inject into a component, by running a query that needs no table.
 */
package sample.jdbc;

import static org.junit.Assert.assertEquals;

import com.soldavel.dlite.annotation.Component;
import com.soldavel.dlite.annotation.Inject;
import com.soldavel.dlite.launcher.DliteApplication;

import java.sql.Connection;
import java.sql.ResultSet;

import org.junit.Test;

public class JdbcConnectionTest {

	@Component
	public static class Repository {
		@Inject
		Connection connection;
	}

	@Test
	public void jdbcSettingsGiveAnInjectableConnection() throws Exception {
		Repository repository = DliteApplication.run(JdbcConnectionTest.class, new String[0]).getBean(Repository.class);

		// SELECT 6 * 7 returns one row with one column holding 42; next must move onto that row
		// before getInt reads it.
		try (ResultSet result = repository.connection.createStatement().executeQuery("SELECT 6 * 7")) {
			result.next();
			assertEquals(42, result.getInt(1));
		}
	}
}
