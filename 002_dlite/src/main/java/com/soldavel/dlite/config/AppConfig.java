package com.soldavel.dlite.config;

/**
 * Holds the bar flags and the UI_APP, UI_DEFAULT and TEMPLATE_DEFAULT properties; constructing one
 * loads the properties files at once.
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
	private PropertiesConfig propertyConfigDefault = new PropertiesConfig(PropertyType.UI_DEFAULT);
	
	/*
	 * Template properties
	 */
	private PropertiesConfig propertyConfigTemplate = new PropertiesConfig(PropertyType.TEMPLATE_DEFAULT);

	public AppConfig() {
		// Loads application properties from the classpath resource dlite-ui-javafx.properties
		propertyConfig.load();
		// The shipped defaults and template, read the same way
		propertyConfigDefault.load();
		propertyConfigTemplate.load();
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
