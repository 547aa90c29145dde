package com.soldavel.dlite.db;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

/**
 * Loaded by name by ApplicationManager.addIfExistDaoComponent once the jdbc.connection.* settings
 * name a driver on the class path.
 */
public class ConnectionManager {

	/**
	 * Username and password may be null.
	 */
	public Connection createNewConnection(String connString, String username, String password)
			throws SQLException {
		return DriverManager.getConnection(connString, username, password);
	}
}
