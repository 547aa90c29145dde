/*
 * Registers a controller object with a container singleton that is looked up by class name through
 * a class loader and reached by reflection. The first overload targets the Swing container: before
 * registering, it sets the object's public roles field from a UserRole annotation, or to "*". The
 * second overload targets another container. In test mode it reads name values from the class's
 * UIController annotation and publishes the name as a system property. Loading every class through
 * the supplied loader makes names resolve in that loader's namespace.
 */
package com.soldavel.dlite.launcher;

import com.soldavel.dlite.annotation.UserRole;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class ComponentContainerInvoker {

	private ComponentContainerInvoker() {

	}

	/**
	 * getField finds only a public roles field, declared or inherited. If it is missing,
	 * NoSuchFieldException is thrown before anything is registered. In test mode roles is always
	 * {"*"}, and the name, tab index and flags are passed on.
	 */
	public static void run(final ClassLoader loader, final Object object,
			String componentName, Integer tabIndex, boolean tabEnabled, boolean isLandingPage,
			final boolean isTestableController) throws Exception {
		Class<?> claz = loader.loadClass("com.soldavel.dlite.SwingComponentContainer");
		Method method = claz.getMethod("VALUE");
		// VALUE is a static no-argument method, so it is invoked with a null target.
		Object obj = method.invoke(null);
		Class<?> controllerClaz = loader.loadClass("com.soldavel.dlite.EmbeddedController");
		if (isTestableController) {
			Field field = object.getClass().getField("roles");
			field.setAccessible(true);
			field.set(object, new String[] { "*" });
			method = obj.getClass().getMethod("testRgisterController", controllerClaz, String.class, Integer.class,
					boolean.class, boolean.class);
			method.invoke(obj, object, componentName, tabIndex, tabEnabled, isLandingPage);
		} else {
			Field field = object.getClass().getField("roles");
			field.setAccessible(true);
			// For example, a class annotated with UserRole roles {"ADMIN"} gets that array, and an
			// unannotated class gets {"*"}.
			if (object.getClass().isAnnotationPresent(UserRole.class)) {
				UserRole userRole = object.getClass().getAnnotation(UserRole.class);
				field.set(object, userRole.roles());
			} else {
				field.set(object, new String[] { "*" });
			}
			method = obj.getClass().getMethod("registerController", controllerClaz);
			method.invoke(obj, object);
		}
	}

	public static void run(final Class<?> cl, final Object object, final boolean isTestableController)
			throws Exception {
		final ClassLoader loader = cl.getClassLoader();
		Class<?> claz = loader.loadClass("com.soldavel.dlite.ComponentContainer");
		Method method = claz.getMethod("VALUE");
		Object obj = method.invoke(null);
		Class<?> controllerClaz = loader.loadClass("com.soldavel.dlite.EmbeddedController");
		if (isTestableController) {
			final Class UIController = loader.loadClass("com.soldavel.dlite.annotation.UIController");
			// If cl carries no UIController, this is null, and the invocations below then throw.
			final Object controllerAnnoObj = cl.getAnnotation(UIController);
			Method controllerAnnoMethod = UIController.getMethod("fxmlPath");
			Object result = controllerAnnoMethod.invoke(controllerAnnoObj);
			final String path = (String) result;
			
			controllerAnnoMethod = UIController.getMethod("name");
			result = controllerAnnoMethod.invoke(controllerAnnoObj);
			String name = (String) result;
			// An empty annotation name falls back to the canonical class name, for example
			// "com.app.LoginController".
			name = name.isEmpty() ? cl.getCanonicalName() : name;
			
			controllerAnnoMethod = UIController.getMethod("isLandingPage");
			result = controllerAnnoMethod.invoke(controllerAnnoObj);
			final boolean isLandingPage = (boolean) result;
			
			method = obj.getClass().getMethod("testRgisterController", controllerClaz, String.class, Integer.class,
					boolean.class, boolean.class);
			// Tab index 1 and true for both flags are passed here as fixed values.
			method.invoke(obj, object, name, 1, true, true);
			// Stores the resolved name JVM-wide so that code without access to this class can read
			// it.
			System.setProperty("dlite.javafx.login.controller", name);
		} else {
			method = obj.getClass().getMethod("registerControllerComp", controllerClaz);
			method.invoke(obj, object);
		}
	}
}
