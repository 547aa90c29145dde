/*
 * Publishes an object into the ShareComponentContainer singleton, keyed by the given class. The
 * container is resolved through this class's own loader.
 */
package com.soldavel.dlite.launcher;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ShareComponentContainerInvoker {

	private ShareComponentContainerInvoker() {

	}

	public static <T> void run(final Class<T> keyClaz, final T object)
			throws ClassNotFoundException, InstantiationException, IllegalAccessException, NoSuchMethodException,
			SecurityException, IllegalArgumentException, InvocationTargetException, InterruptedException {

		final ClassLoader loader = ShareComponentContainerInvoker.class.getClassLoader();

		Class<?> claz = loader.loadClass("com.soldavel.dlite.ShareComponentContainer");
		Method method = claz.getMethod("VALUE");
		// VALUE is static, so it is invoked with a null target to obtain the container instance.
		Object obj = method.invoke(null);
		method = obj.getClass().getMethod("register", Class.class, Object.class);
		method.invoke(obj, keyClaz, object);
	}
}
