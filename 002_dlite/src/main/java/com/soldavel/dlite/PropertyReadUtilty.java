/*
 * Builds the toolbar button size from the width and height properties, reading each from the main
 * config and falling back to the default config key by key.
 */
package com.soldavel.dlite;

import com.soldavel.dlite.config.AppConfig;
import com.soldavel.dlite.config.PropertiesConfig;

import java.awt.Dimension;

/**
 * This is utilty class to read the property file value.
 * 
 *
 */
public class PropertyReadUtilty {
	
	public static Dimension getPreferredSize(AppConfig appConfig) {

		PropertiesConfig config = appConfig.getPropertyConfig();

		PropertiesConfig configDefault = appConfig.getPropertyConfigDefault();

		String propName = "toolbar.button.width";

		String propHeightName = "toolbar.button.height";

		String widthProp = config.getValue(propName);
		
		String heightProp = config.getValue(propHeightName);

		String widthPropDef = configDefault.getValue(propName);
		
		String heightPropDef = configDefault.getValue(propHeightName);
		
		// Each value falls back on its own: width "120" in the main config with only a default
		// height "30" gives 120 by 30. A value missing or non-numeric in both configs throws
		// NumberFormatException.
		int width = widthProp != null ? Integer.valueOf(widthProp)
				: Integer.valueOf(widthPropDef);

		int height = heightProp != null ? Integer.valueOf(heightProp)
				: Integer.valueOf(heightPropDef);

		return new Dimension(width,height);
	}

}
