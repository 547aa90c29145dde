package com.soldavel.dlite.launcher;

import com.soldavel.dlite.enumm.ApplicationType;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

public class DesktopApplication {

	private DesktopApplication() {

	}

	/**
	 * Only SWING and JAVAFX start a launcher; any other type returns without doing anything. Each
	 * launcher class is loaded by name through origin's loader and needs a public (Class, Long)
	 * constructor and a public no-argument launch method.
	 */
	public static void run(Class<?> origin, ApplicationType applicationType) throws Exception {
		if (ApplicationType.SWING.equals(applicationType)) {
			final ClassLoader loader = origin.getClassLoader();
			Class<?> claz = loader.loadClass("com.soldavel.dlite.launcher.SwingLauncher");
			Constructor<?> constructor = claz.getConstructor(Class.class, Long.class);
			// The long literal is autoboxed to match the Long constructor parameter.
			Object[] params = { origin, 12345L };
			Object instance = constructor.newInstance(params);
			Method method = instance.getClass().getMethod("launch");
			method.invoke(instance);
		}
		if (ApplicationType.JAVAFX.equals(applicationType)) {
			final ClassLoader loader = origin.getClassLoader();
			Class<?> claz = loader.loadClass("com.soldavel.dlite.launcher.AppLauncher");
			Constructor<?> constructor = claz.getConstructor(Class.class, Long.class);
			Object[] params = { origin, 12345L };
			Object instance = constructor.newInstance(params);
			Method method = instance.getClass().getMethod("launch");
			method.invoke(instance);
		}
	}
}
