/*
 * Shows a splash through SplashLauncher, then blocks the calling thread, polling the returned
 * handle every 500 ms. When the handle reports disposed, it returns true. If it reports an
 * exception instead, the JVM exits with status 1.
 */
package com.soldavel.dlite.launcher;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class SwingSplashInvoker {

	private SwingSplashInvoker() {

	}

	public static Boolean invoke(final Object handler)
			throws ClassNotFoundException, InstantiationException, IllegalAccessException, NoSuchMethodException,
			SecurityException, IllegalArgumentException, InvocationTargetException, InterruptedException {
		final Class<?>[] type = { Object.class };
		Class<?> claz = SwingSplashInvoker.class.getClassLoader().loadClass("com.soldavel.dlite.launcher.SplashLauncher");
		Constructor<?> cons = claz.getConstructor(type);
		Object[] obj = { handler };
		Object instance = cons.newInstance(obj);
		Method method = instance.getClass().getMethod("displaySplash");
		Object returnObject = method.invoke(instance);
		Boolean dispose = false;

		// Poll the splash until it is disposed; exit if it reports an exception
		while (true) {
			Method retMethod = returnObject.getClass().getMethod("isDispose");
			Boolean isDispose = (Boolean) retMethod.invoke(returnObject);
			retMethod = returnObject.getClass().getMethod("isException");
			Boolean isException = (Boolean) retMethod.invoke(returnObject);
			// The sleep comes after both flags are read, so each round waits 500 ms before acting
			// on them. Dispose is checked first, so when both flags are true the method returns
			// rather than exiting.
			Thread.sleep(500);
			if (isDispose) {
				dispose = true;
				break;
			}
			if (isException) {
				System.exit(1);
			}
		}
		return dispose;
	}

}
