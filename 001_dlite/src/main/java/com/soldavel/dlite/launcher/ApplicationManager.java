/*
 * Static bootstrap helpers for launcher subclasses: choosing the base scan package, scanning
 * classes, loading property files into the shared ThreadSafePropertyContainer, deciding which
 * classes are managed, and registering instances. Registered objects go into two shared static
 * maps, one from ClassInfoMeta to 1 for each class of the object and one from a name to its
 * ObjectInfoMeta. Optional modules such as lambda, REST, JavaFX, Swing, JDBC, ORM and the HTTP
 * server are detected by class presence and reached only through reflection. Each find method
 * loads the default properties first, so the JDBC and ORM helpers see their keys only after a scan
 * has run.
 */
package com.soldavel.dlite.launcher;

import com.soldavel.dlite.QualifiedNameFinder;
import com.soldavel.dlite.annotation.Bean;
import com.soldavel.dlite.annotation.Component;
import com.soldavel.dlite.annotation.Configuration;
import com.soldavel.dlite.annotation.Qualified;
import com.soldavel.dlite.annotation.ScannerBase;
import com.soldavel.dlite.annotation.Service;
import com.soldavel.dlite.callback.CallBack;
import com.soldavel.dlite.executer.impl.InitServiceExecuterImpl;
import com.soldavel.dlite.impl.SuperClassesFinder;
import com.soldavel.dlite.meta.ClassInfoMeta;
import com.soldavel.dlite.meta.ObjectInfoMeta;
import com.soldavel.dlite.pair.Tuple;
import com.soldavel.dlite.property.PropertiesLoader;
import com.soldavel.dlite.property.ThreadSafePropertyContainer;
import com.soldavel.dlite.scan.PackageFinder;
import com.soldavel.dlite.scan.Scanner;
import com.soldavel.dlite.util.ClazUtils;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.annotation.Annotation;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

public abstract class ApplicationManager {

	private static final Logger mLogger = Logger.getLogger(DliteApplication.class.getName());

	// For Meta class info
	protected static Map<ClassInfoMeta, Integer> applicationClazContainer=new ConcurrentHashMap<>();

	// For Object info
	protected static Map<String, ObjectInfoMeta> applicationObjectContainer=new ConcurrentHashMap<>();

	/**
	 * These presence flags are computed once, when the class initializes, and never refreshed.
	 */
	private static boolean isLambdaPackage = ClazUtils.isPresent("com.soldavel.dlite.annotation.LambdaIntegrate");

	private static boolean isRestPackage = ClazUtils.isPresent("com.soldavel.dlite.processor.HttpServerRequestHandler");
	
	protected static  boolean isJavaFxPackage = ClazUtils.isPresent("com.soldavel.dlite.annotation.UIController");
	
	protected static  boolean isSwingPackage = ClazUtils.isPresent("com.soldavel.dlite.annotation.UIComponent");

	/**
	 * Rewritten by every isEligibleAnnotation call: reset to (FALSE, null), then (TRUE, path) for
	 * a MicroService class. Read it right after the call it belongs to, because the next call
	 * overwrites it.
	 */
	protected static  Tuple<Boolean, String> msServiceInfo;

	protected static String findBaseScanPackage(Class<?> origin) {
		String baseScan;
		
		// Checks the class itself first, then the annotations of the class and each superclass,
		// and takes the first ScannerBase found. Example: App has none and its superclass Base has
		// ScannerBase with basePackage "com.y", so the result is "com.y".
		if (origin.isAnnotationPresent(ScannerBase.class)) {
			ScannerBase base = origin.getAnnotation(ScannerBase.class);
			baseScan = base.basePackage();
		} else {

			List<Annotation> annotations = getAllTypeAnnotation(new LinkedList<>(), origin);
			for (Annotation annotation : annotations) {
				if (annotation instanceof ScannerBase) {
					ScannerBase base = (ScannerBase) annotation;
					return base.basePackage();
				}
			}
			
			// Without any ScannerBase in the chain, the package of origin becomes the scan root.
			baseScan = origin.getPackage().getName();
		}
		return baseScan;
	}

	protected static List<Class<?>> findAll(Class<?> origin, String baseScan)
			throws IOException, UnsupportedEncodingException, Exception {

		loadProperty();

		
		PackageFinder packageFinder = new PackageFinder();
		// Sub-packages come from PackageFinder, and classes are loaded through origin's class
		// loader; this variant loads no extra property files.
		List<String> packages = packageFinder.findAllPackages(baseScan);

		QualifiedNameFinder lQualifiedNameFinder = new QualifiedNameFinder();
		List<Class<?>> allClasses = lQualifiedNameFinder.findClassesByPackageName(origin.getClassLoader(), packages);

		return allClasses;
	}

	protected static List<Class<?>> findAllForLambda(Class<?> origin, String baseScan)
			throws IOException, UnsupportedEncodingException, Exception {

		loadProperty();

		
		Scanner scanner = new Scanner();
		scanner.setIncludeJar(true);

		String osType = System.getProperty("os.name");

		boolean isApplicationApplied = false;
		Tuple<List<Class<?>>, List<String>> scanned;
		List<Class<?>> allClasses;
		// An os.name starting with "Windows", ignoring case, takes the full scan. Every other value
		// uses the lambda scan.
		if (osType.toLowerCase().startsWith("windows")) {
			scanned = scanner.findAll(baseScan);
			allClasses = scanned.get1st();
			// Only the full scan sets this flag, so its paths ending in application.properties are
			// skipped, while the lambda scan loads every property path it returns.
			isApplicationApplied = true;
		} else {
			scanned = scanner.findAllLambdaClasses(baseScan);
			allClasses = scanned.get1st();
		}

		List<String> properties = scanned.get2nd();

		for (String property : properties) {

			if (property.endsWith("application.properties") && isApplicationApplied) {
				continue;
			}
			// Runs after loadProperty, so these files go into the container after the default
			// properties.
			loadPropertyFile(property);

		}

		return allClasses;
	}

	protected static List<Class<?>> findAll(String baseScan, boolean includeJar)
			throws IOException, UnsupportedEncodingException, Exception {

		loadProperty();

		Scanner scanner = new Scanner();
		scanner.setIncludeJar(includeJar);

		Tuple<List<Class<?>>, List<String>> scanned = scanner.findAll(baseScan);
		List<Class<?>> allClasses = scanned.get1st();

		List<String> properties = scanned.get2nd();
		for (String property : properties) {
			// This variant always skips application.properties files from the scan, whatever the
			// OS.
			if (property.endsWith("application.properties")) {
				continue;
			}
			loadPropertyFile(property);
		}

		// A second scan, with jars always included, appends the com.soldavel.dlite.service.impl
		// classes to the result, so the list from the first scan must accept additions.
		Scanner scanner2 = new Scanner();
		scanner2.setIncludeJar(true);
		Tuple<List<Class<?>>, List<String>> scanned2 = scanner2.findAll("com.soldavel.dlite.service.impl");

		for (Class<?> clz : scanned2.get1st()) {
			allClasses.add(clz);
		}

		return allClasses;
	}

	protected static List<Class<?>> findAllInWebServer(String baseScan, boolean includeJar, String baseURL)
			throws IOException, UnsupportedEncodingException, Exception {

		loadProperty();

		Scanner scanner = new Scanner();
		scanner.setIncludeJar(includeJar);

		// Scans through the web context at baseURL; unlike findAll, no service.impl classes are
		// appended.
		Tuple<List<Class<?>>, List<String>> scanned = scanner.findAllInWebContext(baseScan, baseURL);
		List<Class<?>> allClasses = scanned.get1st();

		List<String> properties = scanned.get2nd();
		for (String property : properties) {
			if (property.endsWith("application.properties")) {
				continue;
			}
			loadPropertyFile(property);
		}

		return allClasses;
	}

	/**
	 * Adds the keys of the property file at this path to the shared property container.
	 */
	private static void loadPropertyFile(String path) {
		PropertiesLoader propertiesLoader = new PropertiesLoader();
		propertiesLoader.load(path);
		ThreadSafePropertyContainer.getInstance().loadValues(propertiesLoader);
	}

	private static void loadProperty() {
		mLogger.info("property loader started.. ");
		// Every find method calls this, so the default properties are loaded again on each scan.
		ThreadSafePropertyContainer propertyContainer = ThreadSafePropertyContainer.getInstance();
		PropertiesLoader propertiesLoader = new PropertiesLoader();
		propertiesLoader.load();
		propertyContainer.loadValues(propertiesLoader);
		mLogger.info("property loader finished.. ");

		String givenPort = propertyContainer.get("server.port");
		String givenContext = propertyContainer.get("server.context");

		// server.port and server.context are copied into system properties under framework names
		// only when present; missing keys leave any earlier system value in place.
		if (givenPort != null) {
			System.setProperty("soldavel.dlite.framework.server.port", givenPort);
		}
		if (givenContext != null) {

			System.setProperty("soldavel.dlite.framework.server.context", givenContext);
		}
	}

	protected static boolean isEligibleAnnotation(Class<?> loadedClass) throws ClassNotFoundException {

		// Reset before any check, so a class that returns early keeps (FALSE, null).
		msServiceInfo=Tuple.valueOf(Boolean.FALSE, null);
		
		// Service, Configuration and Component are tested before the optional annotations.
		// Example: a class with both Service and MicroService returns true here, and msServiceInfo
		// stays (FALSE, null).
		for (Annotation ann : loadedClass.getAnnotations()) {
			if (ann instanceof Service) {
				return true;
			} else if (ann instanceof Configuration) {
				return true;
			} else if (ann instanceof Component) {
				return true;
			}
		}

		if (isLambdaPackage) {
			ClassLoader loader = Thread.currentThread().getContextClassLoader();
			// Optional annotations are loaded by name through the context class loader and used as
			// raw Class values for isAnnotationPresent.
			Class classRep = loader.loadClass("com.soldavel.dlite.annotation.LambdaIntegrate");
			if (loadedClass.isAnnotationPresent(classRep)) {
				return true;
			}
		}

		if (isRestPackage) {
			ClassLoader loader = Thread.currentThread().getContextClassLoader();
			Class classRep = loader.loadClass("com.soldavel.dlite.annotation.MicroService");
			if (loadedClass.isAnnotationPresent(classRep)) {
				
				 try {
					
					 Object obj = loadedClass.getAnnotation(classRep);
					
					Method method = classRep.getMethod("path");
					// The annotation's path element is read by reflection, because MicroService is
					// not referenced directly.
					String path = (String) method.invoke(obj);
					msServiceInfo=Tuple.valueOf(Boolean.TRUE, path);
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Even if reading path fails, the class counts as eligible, and msServiceInfo
				// stays (FALSE, null).
				return true;
			}
		}
		
if (isJavaFxPackage) {
			
			ClassLoader loader = Thread.currentThread().getContextClassLoader();
			Class UIController = loader.loadClass("com.soldavel.dlite.annotation.UIController");


			if (loadedClass.isAnnotationPresent(UIController)) {
				
				return true;
			}
			
		}
if (isSwingPackage) {
	
	ClassLoader loader = Thread.currentThread().getContextClassLoader();
	Class UIComponent = loader.loadClass("com.soldavel.dlite.annotation.UIComponent");

	if (loadedClass.isAnnotationPresent(UIComponent)) {		
		return true;
	}
	
}
		// Only reached when none of the core or optional annotations matched.
		return false;
	}

	/**
	 * Returns false when ValidEntityUtil is absent. When present, it is loaded through origin's
	 * class loader.
	 */
	protected static boolean isValidEntity(Class<?> origin, Class<?> loadedClass)
			throws ClassNotFoundException, NoSuchMethodException, IllegalAccessException, InvocationTargetException {

		boolean result = false;

		String entityClsName = "com.soldavel.dlite.util.ValidEntityUtil";

		if (ClazUtils.isPresent(entityClsName)) {
			Class<?> unitClaz = origin.getClassLoader().loadClass(entityClsName);
			// Calls the static isEligibleAnnotation(Class) of ValidEntityUtil; a null return would
			// throw NullPointerException on unboxing.
			Method buildMethod = unitClaz.getMethod("isEligibleAnnotation", Class.class);

			Object returnVal = buildMethod.invoke(null, loadedClass);
			result = ((Boolean) returnVal).booleanValue();
		}
		return result;
	}

	protected static CallBack doUIComponent(Class<?> loadedClass,Annotation annotation,ClassLoader loader,boolean isTestableController) {
		// The returned callback does nothing until call; then it passes the loader, the object and
		// isTestableController to ComponentContainerInvoker.run.
		CallBack callBack = new CallBack() {
			
			@Override
			public void call(Object obj) throws Exception {
				ComponentContainerInvoker.run(loader,obj,null,null,false,false,isTestableController);
				
				
			}
		};
		return callBack;
	}

	protected static CallBack doUIControllerComponent(Class<?> loadedClass,boolean isTestableController) {
		// Same deferral as doUIComponent, but run receives the class itself instead of a loader.
		CallBack callBack = new CallBack() {
			
			@Override
			public void call(Object obj) throws Exception {
				ComponentContainerInvoker.run(loadedClass,obj,isTestableController);

				
				
			}
		};
		return callBack;
	}
	
	
	protected static void addIfExistDaoComponent(Map<Class<?>, ObjectFactoryMeta> factory)
			throws ClassNotFoundException, InstantiationException, IllegalAccessException, NoSuchMethodException,
			SecurityException, IllegalArgumentException, InvocationTargetException {

		ThreadSafePropertyContainer propertyContainer = ThreadSafePropertyContainer.getInstance();

		String driverName = propertyContainer.get("jdbc.connection.driver");
		String connString = propertyContainer.get("jdbc.connection.string");
		String username = propertyContainer.get("jdbc.connection.username");
		String password = propertyContainer.get("jdbc.connection.password");

		// Both driver and connection string are required; username and password may be null and
		// are passed to createNewConnection as they are.
		if (driverName == null || connString == null) {
			return;
		}

		ClassLoader loader = ApplicationManager.class.getClassLoader();

		// When the driver class is absent the method returns quietly, with nothing registered.
		if (ClazUtils.isPresent(driverName)) {
			Class<?> connectionManagerClaz = loader.loadClass("com.soldavel.dlite.db.ConnectionManager");

			// ConnectionManager is built with Class.newInstance, so it needs an accessible
			// no-argument constructor.
			Object instance = connectionManagerClaz.newInstance();

			Method method = instance.getClass().getMethod("createNewConnection", String.class, String.class,
					String.class);
			Object returnObj = method.invoke(instance, connString, username, password);

			addObjectIntoApplicationContainer(returnObj);

			// Keyed by the connection's runtime class, so a later entry of the same class replaces
			// this one in the factory map.
			factory.put(returnObj.getClass(), new ObjectFactoryMeta(returnObj));

		}

	}

	protected static  Object addIfExistOrmComponent(Map<Class<?>, ObjectFactoryMeta> factory,List<String> entityModels,List<Class<?>> repositoryClasses)
			throws ClassNotFoundException, InstantiationException, IllegalAccessException, NoSuchMethodException,
			SecurityException, IllegalArgumentException, InvocationTargetException {

		ThreadSafePropertyContainer propertyContainer = ThreadSafePropertyContainer.getInstance();

		Map<String, String> props = new HashMap<String, String>();

		// Copies every key starting with "hibernate" into the map handed to
		// ThreadSafeEntityManager.getInstance.
		for (String key : propertyContainer.getAllKeys()) {

			if (key.startsWith("hibernate")) {
				props.put(key, propertyContainer.get(key));
			}
		}

		String driverName = propertyContainer.get("hibernate.connection.driver_class");
		
		mLogger.log(Level.INFO,"Hibernate Prop Size: " + props.size());
		mLogger.log(Level.INFO,"Hibernate Driver : " + driverName);

		// Needs at least four hibernate keys plus hibernate.connection.driver_class. Example:
		// three hibernate keys return null even with a driver set.
		if (props.size() < 4 || driverName == null) {
			return null;
		}

		ClassLoader loader = ApplicationManager.class.getClassLoader();
		if (ClazUtils.isPresent(driverName)) {

			Class<?> unitClaz = loader.loadClass("com.soldavel.dlite.xml.BuildPersistenceUnit");
			Method buildMethod = unitClaz.getMethod("build", List.class);

			// The persistence unit is built from the entity model names before the entity manager
			// is requested.
			buildMethod.invoke(null, entityModels);

			mLogger.log(Level.INFO,"size of model entity is " + entityModels.size());
			Class<?> entityManagerClaz = loader.loadClass("com.soldavel.dlite.manager.ThreadSafeEntityManager");

			Method methodInstance = entityManagerClaz.getMethod("getInstance", Map.class);
			Object instance = methodInstance.invoke(null, props);

			Method method = instance.getClass().getMethod("getEntityManager");

			Object returnObj = method.invoke(instance);

			factory.put(returnObj.getClass(), new ObjectFactoryMeta(returnObj));
			addObjectIntoApplicationContainer(returnObj);

			// The entity manager is returned to the caller as well as being registered in both the
			// factory map and the application container.
			return returnObj;
		}
		return null;
	}

	protected static void addBeansConfiguration(Map<Class<?>, ObjectFactoryMeta> objectFactory,Object obj) throws IllegalAccessException, IllegalArgumentException, InvocationTargetException {
		
		Class<?> loadedClass=obj.getClass();
		
		// getDeclaredMethods ignores inherited Bean methods, and its order is unspecified.
		Method[] methods = loadedClass.getDeclaredMethods();

		for (Method method : methods) {
			if (method.isAnnotationPresent(Bean.class)) {

				int modifiers = method.getModifiers();
				// Non-public Bean methods are logged and skipped, never made accessible.
				if (!Modifier.isPublic(modifiers)) {
					mLogger.log(Level.SEVERE, method.getName() + " of " + loadedClass + " is not public");
					continue;
				}

				// Invoked without arguments, so a Bean method that takes parameters makes invoke
				// throw IllegalArgumentException, and a null result fails at getClass.
				Object beanObj = method.invoke(obj);

				mLogger.info("Created bean object for " + beanObj.getClass());

				// Keyed by the bean's runtime class, so two Bean methods returning the same class
				// leave only the one invoked last in the factory.
				objectFactory.put(beanObj.getClass(), new ObjectFactoryMeta(beanObj));

				addObjectIntoApplicationContainer(beanObj);
			}
		}

	}

	protected static void addObjectIntoApplicationContainer(Object instance) {

		Class<?> claz = instance.getClass();
		String name = claz.getName();

		// A Qualified name replaces the class name as the key, and, unlike ClassFactoryMeta, an
		// empty name is used as it is.
		if (claz.isAnnotationPresent(Qualified.class)) {

			Qualified qualified = claz.getAnnotation(Qualified.class);
			name = qualified.name();

		}

		List<Class<?>> allClass = new SuperClassesFinder().findAllSuperClasses(claz);
		// The list from findAllSuperClasses must accept additions, since the object's own class is
		// appended.
		allClass.add(claz);

		ObjectInfoMeta metaInstance = new ObjectInfoMeta(instance, allClass);

		for (Class<?> cls : allClass) {
			// Each listed class gets its own ClassInfoMeta paired with the object's name; the
			// Integer value is always 1.
			applicationClazContainer.put(new ClassInfoMeta(cls, name), 1);
		
		}

		// An object registered under a name already in use replaces the earlier one.
		applicationObjectContainer.put(name, metaInstance);

	}

	protected static void addObjectIntoApplicationContainerManually() {

		addObjectIntoApplicationContainer(new InitServiceExecuterImpl());

	}

	protected static void startEmbeddedServer() {
		 // Only runs when the REST module is present; a startup failure is logged and swallowed,
		 // so the launch goes on without a server.
		 if(isRestPackage) {
			 try {
				startServer();
			} catch (Exception e) {
				mLogger.log(Level.SEVERE, "Unable to start server");
				e.printStackTrace();
			}
			 
		 }
		
	}

	private static List<Annotation> getAllTypeAnnotation(List<Annotation> annotations, Class<?> type) {
		annotations.addAll(Arrays.asList(type.getAnnotations()));

		// Recurses up the superclass chain until Object, whose superclass is null; interface
		// annotations are never collected.
		if (type.getSuperclass() != null) {
			getAllTypeAnnotation(annotations, type.getSuperclass());
		}
		return annotations;
	}

	private static void startServer() throws ClassNotFoundException, InstantiationException, IllegalAccessException,
			NoSuchMethodException, SecurityException, IllegalArgumentException, InvocationTargetException {
		ClassLoader loader = Thread.currentThread().getContextClassLoader();
		Class<?> claz = loader.loadClass("com.soldavel.dlite.processor.HttpServerRequestHandler");
		// The handler is created through its no-argument constructor, and its handle() method is
		// invoked by reflection.
		Object instance = claz.newInstance();
		Method method =instance.getClass().getMethod("handle");
		method.invoke(instance);
	}

}
