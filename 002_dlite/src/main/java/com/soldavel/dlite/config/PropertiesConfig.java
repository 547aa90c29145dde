/*
 * Loads one classpath properties file, chosen by PropertyType in the constructor, into a
 * Properties set, and exposes lookups by key and the key set. Call load after construction; until
 * then, or when loading fails, getValue returns null and getKeys is empty. Failures are logged,
 * not thrown.
 */
package com.soldavel.dlite.config;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Wraps a Properties set for one PropertyType; only UI_APP, UI_DEFAULT and TEMPLATE_DEFAULT have a
 * file name, so TEMPLATE_APP loads nothing.
 */
public class PropertiesConfig {
	private static final Logger mLogger = Logger.getLogger(PropertiesConfig.class.getName());
	private Properties prop = new Properties();

	private String propertiesFileName;
	private boolean defaultProp;
	private final PropertyType propertyType;

	public PropertiesConfig(final PropertyType propertyType) {
		this.propertyType = propertyType;
		evaluatePropertyName();
	}
	
	public void load() {

		String propFilePath = System.getProperty("dlite-ui-swing");

		InputStream input = null;

		try {
			propFilePath = propertiesFileName;
			input = PropertiesConfig.class.getClassLoader().getResourceAsStream(propFilePath);

			// Properties.load reads ISO 8859-1 text with backslash escapes. A second call adds to
			// or overwrites existing keys rather than clearing them.
			prop.load(input);
			logMsg();

		} catch (FileNotFoundException e) {
			mLogger.info("Unable to load " + propFilePath);
			e.printStackTrace();
		} catch (IOException e) {
			mLogger.info("Unable to load " + propFilePath);
			e.printStackTrace();
		} catch (NullPointerException e) {
			// getResourceAsStream returned null, or no file name is set for this property type
			mLogger.log(Level.WARNING, "No application properties file found");
		} finally {
			// The stream is closed here so it is released whether loading succeeded or threw.
			if (input != null) {
				try {
					input.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

	}

	public String getValue(final String key) {
		return prop.getProperty(key);
	}

	public Set<Object> getKeys() {
		return prop.keySet();
	}

	/**
	 * Each check is independent and at most one matches. TEMPLATE_APP matches none and leaves the
	 * name null.
	 */
	private void evaluatePropertyName() {
		if (PropertyType.UI_APP.equals(propertyType))
			propertiesFileName = "dlite-ui-javafx.properties";
		if (PropertyType.UI_DEFAULT.equals(propertyType))
			propertiesFileName = "dlite-ui-javafx-default.properties";
		if (PropertyType.TEMPLATE_DEFAULT.equals(propertyType))
			propertiesFileName = "dlite-ui-javafx-template.properties";
	}

	/**
	 * Only the UI_APP type logs a successful load.
	 */
	private void logMsg() {
		if (PropertyType.UI_APP.equals(propertyType))
			mLogger.info("loaded application properties from system file " + propertiesFileName);
	}
}
