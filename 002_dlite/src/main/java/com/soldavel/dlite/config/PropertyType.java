package com.soldavel.dlite.config;

/**
 * TEMPLATE_APP is the only type without a properties file in PropertiesConfig.
 */
public enum PropertyType {
	UI_DEFAULT,
	TEMPLATE_DEFAULT,
	UI_APP,
	TEMPLATE_APP;
}
