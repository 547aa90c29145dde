package com.soldavel.dlite.config;

/**
 * Only UI_APP maps to a properties file in PropertiesConfig.
 */
public enum PropertyType {
	UI_DEFAULT,
	TEMPLATE_DEFAULT,
	UI_APP,
	TEMPLATE_APP;
}
