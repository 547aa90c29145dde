/*
 * Bootstraps the container. It scans classes, creates each eligible one through its public
 * no-argument constructor and records it in the static objectFactory map and the application
 * container. It then adds DAO and ORM components and has InjectHandler wire dependencies once
 * every instance exists. For Swing and JavaFX it optionally runs a splash, publishes login-related
 * services and launches the desktop UI. InitService beans are registered last. lambda follows the
 * same path for classes found relative to a function object, without entities, UI callbacks,
 * service registry, splash or server.
 */
package com.soldavel.dlite.launcher;

import com.soldavel.dlite.annotation.Application;
import com.soldavel.dlite.annotation.Configuration;
import com.soldavel.dlite.annotation.EnableSplash;
import com.soldavel.dlite.annotation.Repository;
import com.soldavel.dlite.callback.CallBack;
import com.soldavel.dlite.enumm.ApplicationType;
import com.soldavel.dlite.factory.ObjectFactoryManager;
import com.soldavel.dlite.impl.SuperClassesFinder;
import com.soldavel.dlite.inject.InjectHandler;
import com.soldavel.dlite.pair.Tuple;
import com.soldavel.dlite.service.InitService;
import com.soldavel.dlite.service.LoginFilterService;
import com.soldavel.dlite.service.LoginService;
import com.soldavel.dlite.service.PasswordChangeService;
import com.soldavel.dlite.service.RegistrationService;
import com.soldavel.dlite.service.container.InitServiceContainer;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

public final class DliteApplication extends ApplicationManager {

	private static final Logger mLogger = Logger.getAnonymousLogger();

	/**
	 * Static and keyed by concrete class. Both entry points write into it, and each new
	 * ObjectFactoryManager is built over this same map, so entries from an earlier call remain
	 * visible.
	 */
	private static Map<Class<?>, ObjectFactoryMeta> objectFactory = new ConcurrentHashMap<>();

	/**
	 * Replaced on every call to run or lambda.
	 */
	private static ObjectFactoryManager objectFactoryManager;

	public static ObjectFactoryManager run(Class<?> origin, String[] args) throws Exception {
		mLogger.log(Level.FINE, "Initiating with scaned");
		String baseScan = findBaseScanPackage(origin);

		mLogger.info("scaned Package: " + baseScan);

		objectFactoryManager = new ObjectFactoryManager(objectFactory);

		objectFactoryManager.setApplicationContainer(Tuple.valueOf(applicationClazContainer, applicationObjectContainer));

		// The manager enters the application container before any scanned instance, so it is
		// already present when dependencies are wired.
		addObjectIntoApplicationContainer(objectFactoryManager);

		addObjectIntoApplicationContainerManually();
		boolean isDefaultScan = true;
		boolean isRunningInWebServer = false;
		List<Class<?>> allClasses = new ArrayList<>();

		// Only a first argument exactly equal to "Framework.Run.In.WebServer=true" switches to the
		// web-server scan, with args[1] as base URL. If args[1] is missing, a RuntimeException is
		// thrown. Any other first argument is ignored and the default scan runs.
		if (args.length > 0) {
			final String serverName = args[0];
			if ("Framework.Run.In.WebServer=true".equals(serverName)) {
				isDefaultScan = false;
				isRunningInWebServer = true;
				final String baseURL = args.length > 1 ? args[1] : null;
				if (baseURL == null) {
					throw new RuntimeException("Invalid base URL");
				}
				allClasses = findAllInWebServer(baseScan, true, baseURL);
			}
		}

		if (isDefaultScan) {
			allClasses = findAll(baseScan, true);
		}

		ApplicationType type = findApplicationType(origin);

		List<ClassFactoryMeta> classFactory = new ArrayList<>();
		List<String> entityModels = new ArrayList<>();
		List<Class<?>> repositoryClasses = new ArrayList<>();

		// Interfaces are never instantiated. Only those annotated Repository are kept, for the ORM
		// step.
		for (final Class<?> loadedClass : allClasses) {
			if (loadedClass.isInterface()) {
				if (loadedClass.isAnnotationPresent(Repository.class)) {
					repositoryClasses.add(loadedClass);
				}
				continue;
			}

			// The entity check runs before the eligibility filter, so classes that are not beans
			// can still be entity models.
			if (isValidEntity(origin, loadedClass)) {
				entityModels.add(loadedClass.getName());
			}

			// Every concrete scanned class is listed for InjectHandler, including ones that are
			// skipped just below.
			classFactory.add(new ClassFactoryMeta(loadedClass));

			if (!isEligibleAnnotation(loadedClass)) {
				continue;
			}

			CallBack callBack = null;
			boolean isTestableController = false;
			final ClassLoader loader = origin.getClassLoader();

			// isSwingPackage and isJavaFxPackage come from ApplicationManager. The annotation
			// classes are loaded by name only when the matching flag is set.
			if (isSwingPackage) {
				Class UIComponent = loader.loadClass("com.soldavel.dlite.annotation.UIComponent");
				if (ApplicationType.SWING.equals(type) && loadedClass.isAnnotationPresent(UIComponent)) {
					callBack = doUIComponent(loadedClass, null, loader, isTestableController);
				}
			}

			CallBack callBackUIController = null;
			if (isJavaFxPackage) {
				Class UIController = loader.loadClass("com.soldavel.dlite.annotation.UIController");
				if (ApplicationType.JAVAFX.equals(type) && loadedClass.isAnnotationPresent(UIController)) {
					Class embeddedController = loader.loadClass("com.soldavel.dlite.EmbeddedController");
					// A JavaFX controller must have EmbeddedController assignable from one of the
					// classes SuperClassesFinder returns. Otherwise startup fails before the class
					// is instantiated.
					List<Class<?>> allClass = new SuperClassesFinder().findAllSuperClasses(loadedClass);
					boolean isValid = false;
					for (Class<?> clz : allClass) {
						if (embeddedController.isAssignableFrom(clz)) {
							isValid = true;
						}
					}
					if (!isValid) {
						throw new RuntimeException(loadedClass + " must be implemented to an " + embeddedController);
					}
					callBackUIController = doUIControllerComponent(loadedClass, isTestableController);
				}
			}

			// A class without a public no-argument constructor throws NoSuchMethodException here,
			// which aborts the whole run.
			final Constructor<?> constructor = loadedClass.getConstructor();
			final Object instance = constructor.newInstance();
			// put replaces any instance stored earlier for the same class.
			objectFactory.put(loadedClass, new ObjectFactoryMeta(instance));
			addObjectIntoApplicationContainer(instance);

			// msServiceInfo comes from ApplicationManager. When its first value is true, the
			// instance is registered under the key held in its second value.
			if (msServiceInfo.get1st()) {
				final String key = msServiceInfo.get2nd();
				registerService(key, instance);
			}
			// Callbacks run only after the instance is stored, so they act on the registered
			// object.
			if (callBack != null) {
				callBack.call(instance);
			}

			if (callBackUIController != null) {
				callBackUIController.call(instance);
			}

			if (loadedClass.isAnnotationPresent(Configuration.class)) {
				addBeansConfiguration(objectFactory, instance);
			}
		}

		// A splash exists only for SWING with EnableSplash. The handler is built from its action
		// class and stored like any bean, so it is present when dependencies are wired.
		Object splashObject = null;
		if (ApplicationType.SWING.equals(type)) {
			EnableSplash enableSplash = origin.getAnnotation(EnableSplash.class);
			if (enableSplash != null) {
				Class<?> splashHandler = enableSplash.action();
				Constructor<?> constructor = splashHandler.getConstructor();
				splashObject = constructor.newInstance();
				objectFactory.put(splashHandler, new ObjectFactoryMeta(splashObject));
				addObjectIntoApplicationContainer(splashObject);
			}
		}

		addIfExistDaoComponent(objectFactory);

		// The ORM step receives the collected entity class names and repository interfaces. The
		// object it returns is handed to InjectHandler.
		Object entityManagerObj = addIfExistOrmComponent(objectFactory, entityModels, repositoryClasses);

		final InjectHandler injectHandler = new InjectHandler(Tuple.valueOf(applicationClazContainer, applicationObjectContainer),
				classFactory, entityManagerObj);
		injectHandler.setObjectFactoryManager(objectFactoryManager);
		// Wiring runs only after every instance, splash handler and DAO/ORM component has been
		// added.
		injectHandler.addDependencies();

		if (!isRunningInWebServer) {
			startEmbeddedServer();
		}

		if (ApplicationType.SWING.equals(type) || ApplicationType.JAVAFX.equals(type)) {
			Boolean dispose = Boolean.TRUE;
			// Without a splash, dispose stays true. With one, this call blocks until the splash
			// reports that it is disposed.
			if (splashObject != null) {
				dispose = SwingSplashInvoker.invoke(splashObject);
			}
			if (dispose) {

				// Each of the four services that exists as a bean is shared under its interface
				// type before the desktop launcher starts.
				LoginService loginService = objectFactoryManager.getBean(LoginService.class);
				if (loginService != null) {
					ShareComponentContainerInvoker.run(LoginService.class, loginService);
				}

				RegistrationService registrationService = objectFactoryManager.getBean(RegistrationService.class);
				if (registrationService != null) {
					ShareComponentContainerInvoker.run(RegistrationService.class, registrationService);
				}

				PasswordChangeService passwordChangeService = objectFactoryManager.getBean(PasswordChangeService.class);
				if (passwordChangeService != null) {
					ShareComponentContainerInvoker.run(PasswordChangeService.class, passwordChangeService);
				}

				LoginFilterService loginFilterService = objectFactoryManager.getBean(LoginFilterService.class);
				if (loginFilterService != null) {
					ShareComponentContainerInvoker.run(LoginFilterService.class, loginFilterService);
				}
				DesktopApplication.run(origin, type);
			}
		}

		List<InitService> initServices = objectFactoryManager.getBeans(InitService.class);

		// Registration is skipped when there are no InitService beans.
		if (!initServices.isEmpty()) {
			InitServiceContainer.register(initServices);
		}

		return objectFactoryManager;
	}

	/**
	 * Classes are found relative to functionInstance's class. entityModels stays empty, so only
	 * repository interfaces reach the ORM step.
	 */
	public static ObjectFactoryManager lambda(String basePackage, Object functionInstance)
			throws Exception {
		mLogger.log(Level.FINE, "Initiating with scaned");
		mLogger.info("scaned Package: " + basePackage);

		objectFactoryManager = new ObjectFactoryManager(objectFactory);

		objectFactoryManager.setApplicationContainer(Tuple.valueOf(applicationClazContainer, applicationObjectContainer));

		addObjectIntoApplicationContainer(objectFactoryManager);

		addObjectIntoApplicationContainerManually();
		
		// functionInstance enters the application container before scanning, alongside the scanned
		// beans.
		addObjectIntoApplicationContainer(functionInstance);

		List<Class<?>> allClasses = findAllForLambda(functionInstance.getClass(), basePackage);

		List<ClassFactoryMeta> classFactory = new ArrayList<>();
		List<String> entityModels = new ArrayList<>();
		List<Class<?>> repositoryClasses = new ArrayList<>();

		for (final Class<?> loadedClass : allClasses) {
			if (loadedClass.isInterface()) {
				if (loadedClass.isAnnotationPresent(Repository.class)) {
					repositoryClasses.add(loadedClass);
				}
				continue;
			}

			classFactory.add(new ClassFactoryMeta(loadedClass));

			if (!isEligibleAnnotation(loadedClass)) {
				continue;
			}
			
			final Constructor<?> constructor = loadedClass.getConstructor();
			final Object instance = constructor.newInstance();
			objectFactory.put(loadedClass, new ObjectFactoryMeta(instance));
			addObjectIntoApplicationContainer(instance);

			if (loadedClass.isAnnotationPresent(Configuration.class)) {
				addBeansConfiguration(objectFactory, instance);
			}
		}

		addIfExistDaoComponent(objectFactory);

		Object entityManagerObj = addIfExistOrmComponent(objectFactory, entityModels, repositoryClasses);

		final InjectHandler injectHandler = new InjectHandler(Tuple.valueOf(applicationClazContainer, applicationObjectContainer),
				classFactory, entityManagerObj);
		injectHandler.setObjectFactoryManager(objectFactoryManager);
		injectHandler.addDependencies();

		List<InitService> initServices = objectFactoryManager.getBeans(InitService.class);

		if (!initServices.isEmpty()) {
			InitServiceContainer.register(initServices);
		}

		return objectFactoryManager;
	}

	/**
	 * Defaults to CORE when origin has no Application annotation.
	 */
	private static ApplicationType findApplicationType(Class<?> origin) {
		ApplicationType type = ApplicationType.CORE;
		Application application = origin.getAnnotation(Application.class);
		if (application != null) {
			type = application.value();
		}
		return type;
	}

	private static void registerService(String key, Object obj)
			throws ClassNotFoundException, InstantiationException, IllegalAccessException, NoSuchMethodException,
			SecurityException, IllegalArgumentException, InvocationTargetException {
		// ServiceContainer is resolved through the thread's context class loader, not origin's
		// loader, and reached through its static getInstance.
		ClassLoader loader = Thread.currentThread().getContextClassLoader();
		Class<?> claz = loader.loadClass("com.soldavel.dlite.container.ServiceContainer");
		Method method = claz.getMethod("getInstance");
		Object instance = method.invoke(null);
		method = instance.getClass().getMethod("register", String.class, Object.class);
		method.invoke(instance, key, obj);
	}
}
