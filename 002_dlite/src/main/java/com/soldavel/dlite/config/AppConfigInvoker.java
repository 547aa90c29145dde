package com.soldavel.dlite.config;

import com.soldavel.dlite.annotation.EnableUIFX;
import com.soldavel.dlite.enumm.UIFX;

import java.lang.annotation.Annotation;

public class AppConfigInvoker {

	private AppConfigInvoker() {
	}
	
	public static AppConfig createAppConfig(final Class<?> orgin) {
		
		AppConfig instance = null;

		Annotation annotation = orgin.getAnnotation(EnableUIFX.class);
		if (annotation != null) {
			EnableUIFX ui = (EnableUIFX) annotation;
			boolean menuEnable = Boolean.FALSE;
			boolean tabEnable = Boolean.FALSE;
			
			// An empty values array leaves both flags false; duplicates have no extra effect.
			for (UIFX ui_ : ui.values()) {
				// Enable menu bar
				if (UIFX.MENU_BAR.equals(ui_))
					menuEnable = Boolean.TRUE;
				// Enable tool bar
				if (UIFX.TOOL_BAR.equals(ui_))
					tabEnable = Boolean.TRUE;
			}
	
			instance = new AppConfig();
			instance.setMenuEnable(menuEnable);
			instance.setTabEnable(tabEnable);
	
		} else {
			boolean menuEnable = Boolean.TRUE;
			boolean tabEnable = Boolean.TRUE;
			
			instance = new AppConfig();
			instance.setMenuEnable(menuEnable);
			instance.setTabEnable(tabEnable);
	
		}

		return instance;
	}
}
