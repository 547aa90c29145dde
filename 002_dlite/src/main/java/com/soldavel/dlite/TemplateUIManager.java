/*
 * When enabled in configuration, switches to the system look and feel and paints Swing UI keys
 * with colours. Each template-config key lists comma-separated UI keys, and all of them get the
 * colour the default config holds under that key plus ".Color".
 */
package com.soldavel.dlite;

import com.soldavel.dlite.config.AppConfig;
import com.soldavel.dlite.config.PropertiesConfig;

import java.awt.Color;
import java.util.logging.Logger;

import javax.swing.UIDefaults;
import javax.swing.UIManager;
import javax.swing.plaf.ColorUIResource;

/**
 * Handles overwriting the UI manager values for components
 * based on the property value
 *
 * 
 */
public class TemplateUIManager {

	private final static Logger mLogger = Logger.getLogger(TemplateUIManager.class
			.getName());
	
	public final AppConfig swingAppConfig;

	private PropertiesConfig propertyConfig;
	
	private PropertiesConfig propertyConfigDefault;

	private PropertiesConfig propertyConfigTemplate;
	
	
	public TemplateUIManager(AppConfig swingAppConfig) {
		this.swingAppConfig = swingAppConfig;
	}
	
		
	public void doTemplate() {
		
		this.propertyConfig = swingAppConfig.getPropertyConfig();
		this.propertyConfigDefault = swingAppConfig.getPropertyConfigDefault();
		this.propertyConfigTemplate = swingAppConfig.getPropertyConfigTemplate();
		
		String key = "MUComponent.default.enabled";
		String enabledValue = propertyConfig.getValue(key) == null ? 

		
				propertyConfigDefault.getValue(key) : propertyConfig.getValue(key);
		
		if("true".equalsIgnoreCase(enabledValue)) {
			// Captured before the switch below, so the colours are also written into the defaults
			// table of the look and feel active at this point.
			UIDefaults table = UIManager.getLookAndFeelDefaults();
			try {
				UIManager.setLookAndFeel(UIManager
						.getSystemLookAndFeelClassName());
				
			}catch(Exception e) {
				//Ignore no need to handle here
			}
			for (Object templateKey: propertyConfigTemplate.getKeys()) {
				String componentKey = (String) templateKey;
				// Names are not trimmed, so a space after a comma stays part of the UI key.
				String [] values = propertyConfigTemplate.getValue(componentKey).split(",");
				String colorVal = propertyConfigDefault.getValue(componentKey+".Color");
				if(colorVal != null && !colorVal.isEmpty()) {
					// Index 0 is skipped as a prefix, then each channel takes two hex digits:
					// "#1A2B3C" gives 26, 43, 60. A value shorter than seven characters throws.
					int r = Integer.valueOf(colorVal.substring( 1, 3 ), 16 );
					int g = Integer.valueOf(colorVal.substring( 3, 5 ), 16 );
					int b = Integer.valueOf(colorVal.substring( 5, 7 ), 16 ); 
					Color color = new Color(r, g, b);
					for(String componentName : values) {
						UIManager.put(componentName, new ColorUIResource(color));
						table.put(componentName, new ColorUIResource(color));
					}
				}
			}
			mLogger.info("Default UI Template");
		}
		
	}

}
