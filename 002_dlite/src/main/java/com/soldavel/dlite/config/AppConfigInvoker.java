/*
 * Builds an AppConfig for a class from its EnableUIFX annotation: each MENU_BAR or TOOL_BAR value
 * in the annotation sets the matching flag, and a class without the annotation gets both flags on.
 */
package com.soldavel.dlite.config;

import com.soldavel.dlite.annotation.EnableUIFX;
import com.soldavel.dlite.enumm.UIFX;

public class AppConfigInvoker {

	private AppConfigInvoker() {
	}
	
	public static AppConfig createAppConfig(final Class<?> origin) {
		
		AppConfig instance = null;

		EnableUIFX ui = origin.getAnnotation(EnableUIFX.class);
		if (ui != null) {
			boolean menuEnable = false;
			boolean tabEnable = false;
			
			// An empty values array leaves both flags false, and a repeated value changes nothing.
			for (UIFX uifx : ui.values()) {
				// Enable menu bar
				if (UIFX.MENU_BAR.equals(uifx))
					menuEnable = true;
				// Enable tool bar
				if (UIFX.TOOL_BAR.equals(uifx))
					tabEnable = true;
			}
	
			instance = new AppConfig();
			instance.setMenuEnable(menuEnable);
			instance.setTabEnable(tabEnable);
	
		} else {
			boolean menuEnable = true;
			boolean tabEnable = true;
			
			instance = new AppConfig();
			instance.setMenuEnable(menuEnable);
			instance.setTabEnable(tabEnable);
	
		}

		return instance;
	}
}
