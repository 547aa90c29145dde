package com.soldavel.dlite.config;

/**
 * Holds the bar flags and the UI_APP properties; constructing one loads the properties file at
 * once.
 */
public class AppConfig {

	/*
	 * The below properties are used to build Menu Banner
	 */
	private boolean menuEnable;
	/**
	 * Despite the name, AppConfigInvoker sets this from UIFX.TOOL_BAR.
	 */
	private boolean tabEnable;
	
	/*
	 * UI application properties
	 */
	private PropertiesConfig propertyConfig = new PropertiesConfig(PropertyType.UI_APP);
	
	/*
	 * UI Default properties
	 */
	private PropertiesConfig propertyConfigDefault;
	
	/*
	 * Template properties
	 */
	private PropertiesConfig propertyConfigTemplate;

	public AppConfig() {
		// Loads application properties from the classpath resource dlite-ui-javafx.properties
		propertyConfig.load();
	}

	public boolean isMenuEnable() {
		return menuEnable;
	}

	public void setMenuEnable(boolean menuEnable) {
		this.menuEnable = menuEnable;
	}

	public boolean isTabEnable() {
		return tabEnable;
	}

	public void setTabEnable(boolean tabEnable) {
		this.tabEnable = tabEnable;
	}

	public PropertiesConfig getPropertyConfig() {
		return propertyConfig;
	}

	/**
	 * Never assigned in this class, so this and getPropertyConfigTemplate return null.
	 */
	public PropertiesConfig getPropertyConfigDefault() {
		return propertyConfigDefault;
	}

	public PropertiesConfig getPropertyConfigTemplate() {
		return propertyConfigTemplate;
	}

	@Override
	public String toString() {
		return "SwingAppConfig [menuEnable=" + menuEnable + ", tabEnable=" + tabEnable + "]";
	}

}
