/*
 * Sets up a test run: it scans the origin class's base package, creates the eligible concrete
 * classes, and adds DAO and ORM components. It then runs dependency injection and registers
 * InitService beans, and the returned ObjectFactoryManager serves beans to tests. Instances go
 * into the static objectFactory map and into the inherited application containers, so later calls
 * to addTestObjIntoFactory add to the same state. run must come first, because it sets originClass
 * and injectHandler, which addTestObjIntoFactory reads in its UI branch and when toBeAdded is
 * true.
 */
package com.soldavel.dlite;

import com.soldavel.dlite.annotation.Configuration;
import com.soldavel.dlite.annotation.Repository;
import com.soldavel.dlite.callback.CallBack;
import com.soldavel.dlite.enumm.ApplicationType;
import com.soldavel.dlite.factory.ObjectFactoryManager;
import com.soldavel.dlite.inject.InjectHandler;
import com.soldavel.dlite.launcher.ApplicationManager;
import com.soldavel.dlite.launcher.ClassFactoryMeta;
import com.soldavel.dlite.launcher.DesktopApplication;
import com.soldavel.dlite.launcher.ObjectFactoryMeta;
import com.soldavel.dlite.launcher.ShareComponentContainerInvoker;
import com.soldavel.dlite.model.Role;
import com.soldavel.dlite.model.UserInfo;
import com.soldavel.dlite.pair.Tuple;
import com.soldavel.dlite.service.InitService;
import com.soldavel.dlite.service.container.InitServiceContainer;
import com.soldavel.dlite.util.Assert;

import java.lang.annotation.Annotation;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.logging.Logger;

public class AppicationTestManager extends ApplicationManager {

	private static final Logger mLogger = Logger
			.getLogger(AppicationTestManager.class.getName());

	/**
	 * Keyed by class, so a second instance of the same class replaces the first; it is static and
	 * outlives a single run.
	 */
	private static Map<Class<?>, ObjectFactoryMeta> objectFactory = new ConcurrentHashMap<>();
	private static ObjectFactoryManager objectFactoryManager;
	private static InjectHandler injectHandler;
	/**
	 * Set by run and read later for the class loader and for DesktopApplication.run.
	 */
	private static Class<?> originClass;

	/**
	 * Scans, instantiates and wires all components for a test run.
	 * 
	 * @param origin
	 * @param args
	 * @return
	 * @throws Exception
	 */
	public static ObjectFactoryManager run(final Class<?> origin, Object[] args) throws Exception {

		originClass = origin;
		mLogger.info("Initiating with scaned");

		// Find Base Package
		String baseScan = findBaseScanPackage(origin);
		mLogger.info("scaned Package: " + baseScan);

		// This Map for all class for init...
		objectFactoryManager = new ObjectFactoryManager(objectFactory);
		objectFactoryManager.setApplicationContainer(
				Tuple.valueOf(applicationClazContainer, applicationObjectContainer));

		// JUnit will run this mode 
		System.setProperty("com.soldavel.dlite.running.by.test", "true");
		// The manager itself goes into the container before any scanned component.
		addObjectIntoApplicationContainer(objectFactoryManager);

		addObjectIntoApplicationContainerManually();

		List<Class<?>> allClasses = findAll(baseScan, false);
		List<ClassFactoryMeta> classFactory = new ArrayList<>();

		List<String> entityModels = new ArrayList<>();
		List<Class<?>> repositoryClasses = new ArrayList<>();

		/**
		 * We need to load all class,from package and make it in the memory
		 * 
		 * for further use.
		 * 
		 * 
		 */
		for (Class<?> loadedClass : allClasses) {
			// Interfaces are never instantiated; only those marked @Repository are kept, for the
			// ORM step.
			if (loadedClass.isInterface()) {
				if (loadedClass.isAnnotationPresent(Repository.class)) {
					repositoryClasses.add(loadedClass);
				}
				continue;
			} else if (isValidEntity(origin, loadedClass)) { // Valid Entity or
															// not.
				entityModels.add(loadedClass.getName());
			}

			// Every concrete class is recorded here, eligible or not, so InjectHandler receives
			// the full class list.
			classFactory.add(new ClassFactoryMeta(loadedClass));

			if (!isEligibleAnnotation(loadedClass)) {
				continue;
			}

			// Needs a public no-argument constructor; without one, getConstructor throws and the
			// whole run aborts.
			Constructor<?> constructor = loadedClass.getConstructor();
			Object instance = constructor.newInstance();

			// Added into ObjectFactoryMeta
			objectFactory.put(loadedClass, new ObjectFactoryMeta(instance));

			// Storing into Container..
			addObjectIntoApplicationContainer(instance);

			// The instance is already stored before its configured beans are added.
			if (loadedClass.isAnnotationPresent(Configuration.class)) {
				addBeansConfiguration(objectFactory, instance);
			}

		}

		// Passes false because injectHandler is only built further down; the action it returns is
		// held until wiring is done.
		CallBackAction action = addTestObjIntoFactory(args, false);

		// Add if Dao Annotation Compo. is Set...
		addIfExistDaoComponent(objectFactory);
		mLogger.info("Done with Dao Component if Exist");

		// Add if ORM Supplement Compo. is Set...
		Object entityManagerObj = addIfExistOrmComponent(objectFactory, entityModels, repositoryClasses);
		mLogger.info("Done with ORM Component if Exist");

		// Dependency injection flow here..
		injectHandler = new InjectHandler(
				Tuple.valueOf(applicationClazContainer, applicationObjectContainer), classFactory, entityManagerObj);
		injectHandler.setObjectFactoryManager(objectFactoryManager);
		// Runs only after scanned, test, DAO and ORM objects are all in the containers.
		injectHandler.addDependencies();

		List<InitService> initServices = objectFactoryManager.getBeans(InitService.class);
		if (!initServices.isEmpty()) {
			InitServiceContainer.register(initServices);
		}

		// An action exists only for a four-element args array when skipTestsUI is not set, so the
		// UI starts after everything is wired.
		if (action != null) {
			action.execute();
		}
		return objectFactoryManager;
	}

	/**
	 * args is either [testInstance] or [testInstance, componentClass, waitFor minutes as Integer,
	 * ApplicationType]; any other length adds nothing. toBeAdded true passes the last instance to
	 * the existing injectHandler.
	 */
	public static CallBackAction addTestObjIntoFactory(Object[] args, boolean toBeAdded)
			throws NoSuchMethodException, InstantiationException, IllegalAccessException, InvocationTargetException,
			Exception, ClassNotFoundException, InterruptedException {
		CallBackAction action = null;

		Object instance = null;
		if (args.length == 1) {
			instance = args[0];
			objectFactory.put(instance.getClass(), new ObjectFactoryMeta(instance));
			addObjectIntoApplicationContainer(instance);
		}

		String skipTestsUI = System.getProperty("skipTestsUI");
		mLogger.info("value of skipTestsUI : " + skipTestsUI);
		boolean skipUI = false;
		// Only the value "true", in any letter case, turns the UI off.
		if (skipTestsUI != null && "true".equalsIgnoreCase(skipTestsUI)) {
			skipUI = true;
		}

		if (args.length == 4) {

			Object testObj = args[0];
			objectFactory.put(testObj.getClass(), new ObjectFactoryMeta(testObj));
			addObjectIntoApplicationContainer(testObj);
			// Returning here also skips the toBeAdded injection at the end; the test object is
			// registered but no component is created.
			if (skipUI) {
				return action;
			}
			ApplicationType type = (ApplicationType) args[3];

			Class<?> klass = (Class<?>) args[1];

			// The marker annotations are loaded by name through the origin class's loader, so
			// originClass must already be set.
			ClassLoader loader = originClass.getClassLoader();
			// Validation...
			if (ApplicationType.SWING.equals(type)) {
				Class UIComponent = loader.loadClass("com.soldavel.dlite.annotation.UIComponent");
				boolean isUI = klass.isAnnotationPresent(UIComponent);
				Assert.isTrue(isUI, "Invalid UI Componenet..");
			}
			if (ApplicationType.JAVAFX.equals(type)) {
				Class UIController = loader.loadClass("com.soldavel.dlite.annotation.UIController");
				boolean isUI = klass.isAnnotationPresent(UIController);
				Assert.isTrue(isUI, "Invalid UI Controller..");
			}

			// These fixed values are what the UI helpers receive below: annotation is always null
			// and isTestableController always true.
			boolean isTestableController = true;
			Annotation annotation = null;

			CallBack callBack = null;

			// Swing Components...

			if (isSwingPackage) {
				callBack = doUIComponent(klass, annotation, loader, isTestableController);
			} // end.

			// For JavaFx UIController...
			if (isJavaFxPackage) {
				// Mock User-Info,because when login was executed, the userInfo
				// object
				// is set into shared client context/container.
				UserInfo userInfo = new UserInfo();
				// A user with a role named "*" is put into the shared container before the
				// controller callback is built.
				userInfo.setUserId("admin");
				userInfo.addRoles(Collections.singletonList(new Role("*")));
				userInfo.setStatus(UserInfo.UserStatus.SUCCESS);
				Assert.notNull(userInfo, "login service returing null");
				ShareComponentContainerInvoker.run(UserInfo.class, userInfo);

				callBack = doUIControllerComponent(klass, isTestableController);
			} // end.

			// Storing the current component class
			// and creating its instance
			Constructor<?> constructor = klass.getConstructor();
			// instance now points to the component, not the test object, so a later toBeAdded
			// injection targets the component.
			instance = constructor.newInstance();

			objectFactory.put(klass, new ObjectFactoryMeta(instance));
			addObjectIntoApplicationContainer(instance);

			if (callBack != null) {
				// The callback runs on the freshly created component, after it is in the
				// containers.
				callBack.call(instance);
			}

			// Starting the desktop application is deferred; callers run execute after injection is
			// complete.
			action = new CallBackAction() {
				@Override
				public void execute() throws Exception {

					DesktopApplication.run(originClass, type);

					// args[2] is an Integer count of minutes; with the default of 1 the thread
					// sleeps 1 × 1000 × 60 = 60,000 ms.
					int waitFor = (int) args[2];

					// Thread will wait for the current client class and then
					// response competes.
					Thread.sleep(waitFor * 1000 * 60);
				}
			};
		}

		// For mocking anywhere.
		if (toBeAdded && instance != null) {
			injectHandler.addDependency(instance);
		}

		return action;

	}

	/**
	 * Lets callers hold the UI start-up and trigger it once wiring is done.
	 */
	public abstract static class CallBackAction {
		public abstract void execute() throws Exception;
	}

}
