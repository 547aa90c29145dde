/*
 * Sets the fields of already-created objects by reflection, either for every object in the
 * name-keyed map of the application container or for a single instance. Each field in the list
 * from ClazUtils.getAllFields takes one of two paths. Fields without Inject may receive a property
 * value for Value and, when the optional proxy module is on the classpath, a data-access proxy.
 * Inject fields get a repository proxy when their interface type qualifies, and otherwise a bean
 * from ObjectFactoryManager, chosen by Qualified name when several match. setObjectFactoryManager
 * must be called before any Inject field reaches the bean lookup.
 */
package com.soldavel.dlite.inject;

import com.soldavel.dlite.annotation.Inject;
import com.soldavel.dlite.annotation.Qualified;
import com.soldavel.dlite.annotation.Value;
import com.soldavel.dlite.factory.ObjectFactoryManager;
import com.soldavel.dlite.launcher.ClassFactoryMeta;
import com.soldavel.dlite.meta.ClassInfoMeta;
import com.soldavel.dlite.meta.ObjectInfoMeta;
import com.soldavel.dlite.pair.Tuple;
import com.soldavel.dlite.property.ThreadSafePropertyContainer;
import com.soldavel.dlite.util.ClazUtils;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

public class InjectHandler {

	private final Logger mLogger = Logger.getLogger(InjectHandler.class.getName());

	private final Object entityManagerObj;
	/**
	 * The first map is never read here; only the second, keyed by object name, feeds
	 * addDependencies.
	 */
	private final Tuple<Map<ClassInfoMeta, Integer>, Map<String, ObjectInfoMeta>> applicationContainer;

	private ObjectFactoryManager objectFactoryManager;

	public InjectHandler(Tuple<Map<ClassInfoMeta, Integer>, Map<String, ObjectInfoMeta>> applicationContainer,
			List<ClassFactoryMeta> factoryClasses, Object entityManagerObj) {
		super();
		this.applicationContainer = applicationContainer;
		// Passed unchanged as the second argument of RepositoryProxy.createProxy for each
		// repository field.
		this.entityManagerObj = entityManagerObj;
	}

	public void setObjectFactoryManager(ObjectFactoryManager objectFactoryManager) {
		this.objectFactoryManager = objectFactoryManager;
	}

	public void addDependencies() throws Exception {

		Map<String, ObjectInfoMeta> objContainer = applicationContainer.get2nd();
		for (String objName : objContainer.keySet()) {

			ObjectInfoMeta meta = objContainer.get(objName);
			Object instance = meta.getObj();

			// An exception from any one object stops the loop, so later objects in the map stay
			// without their dependencies.
			injectDependencies(instance);

		}
	}

	public void addDependency(Object instance) throws Exception {

		injectDependencies(instance);

	}

	private void injectDependencies(Object instance)
			throws IllegalAccessException, ClassNotFoundException, NoSuchMethodException, InvocationTargetException,
			Exception, InstantiationException {

		List<Field> fields = ClazUtils.getAllFields(new LinkedList<>(), instance.getClass());
		for (Field field : fields) {

			Annotation annotation = field.getAnnotation(Inject.class);

			// Fields without Inject never reach the bean lookup; the continue at the end of this
			// branch skips it whether or not anything was set.
			if (annotation == null) {
				Value val = field.getAnnotation(Value.class);
				if (val != null) {
					String propertyKey = val.value();
					ThreadSafePropertyContainer propertyContainer = ThreadSafePropertyContainer.getInstance();
					String propertyValue = propertyContainer.get(propertyKey);
					field.setAccessible(true);
					// The property value is a String, so a Value field of another type makes
					// Field.set throw IllegalArgumentException.
					field.set(instance, propertyValue);
				}

				String dataAccessPointProxyClass = "com.soldavel.dlite.proxy.DataAccessPointProxy";
				ClassLoader loader = InjectHandler.class.getClassLoader();

				if (ClazUtils.isPresent(dataAccessPointProxyClass, loader)) {
					Class<?> repoProxy = loader.loadClass(dataAccessPointProxyClass);
					// field.getType().getClass() evaluates to Class.class, so this finds the
					// static overload taking a Class; invoking with a null target requires that
					// method to be static.
					Method isValidMethod = repoProxy.getMethod("isValidDataAccessPoint", field.getType().getClass());
					Object repoFromValidObj = isValidMethod.invoke(null, field.getType());
					boolean isValid = ((Boolean) repoFromValidObj).booleanValue();
					if (isValid) {

						Class classRep = loader.loadClass("com.soldavel.dlite.annotation.DataAccessPoint");
						// A type that passes isValidDataAccessPoint is still left alone unless the
						// field also carries DataAccessPoint.
						if (field.isAnnotationPresent(classRep)) {

							Method createProxyObjectMethod = repoProxy.getMethod("createProxyObject", Field.class);

							Object createProxyObject = createProxyObjectMethod.invoke(null, field);
							field.setAccessible(true);
							field.set(instance, createProxyObject);
						}
					}
				}
				continue;
			}

			boolean isValidRepo = false;
			// Only interface-typed fields are tested as repositories; a class-typed Inject field
			// always goes to the bean lookup.
			if (field.getType().isInterface()) {

				ClassLoader loader = InjectHandler.class.getClassLoader();

				String repoClass = "com.soldavel.dlite.proxy.RepositoryProxy";

				if (ClazUtils.isPresent(repoClass, loader)) {
					Class<?> repoProxy = loader.loadClass(repoClass);
					Method isValidMethod = repoProxy.getMethod("isValidRepository", field.getType().getClass());
					Object repoFromValidObj = isValidMethod.invoke(null, field.getType());
					boolean isRepo = ((Boolean) repoFromValidObj).booleanValue();
					if (isRepo) {
						isValidRepo = true;

						// EntityManager is loaded by name only to build the (Class, EntityManager)
						// signature used to find createProxy.
						Class<?> entityManager = loader.loadClass("javax.persistence.EntityManager");

						Method createMethod = repoProxy.getMethod("createProxy", field.getType().getClass(),
								entityManager);
						Object repoObj = createMethod.invoke(null, field.getType(), entityManagerObj);
						field.setAccessible(true);
						field.set(instance, repoObj);
					}

				}

			}

			if (isValidRepo) {
				continue;
			}

			mLogger.log(Level.FINE, "Retrieving Inject Type is : " + field.getType() + " for " + instance.getClass());

			List<?> beans = objectFactoryManager.getBeans(field.getType());

			// Zero matches only logs a warning and leaves the field at its current value instead
			// of failing.
			if (beans.size() == 0) {
				mLogger.log(Level.WARNING, "No Bean found for " + field.getType());
				continue;
			}

			if (beans.size() == 1) {
				mLogger.log(Level.FINE, "Implementation of " + " " + field.getType() + " is : " + beans.get(0));
				field.setAccessible(true);
				field.set(instance, beans.get(0));
				continue;
			}

			// With two or more beans the field needs a Qualified annotation whose name is not
			// blank; either missing case throws.
			field.setAccessible(true);
			if (!field.isAnnotationPresent(Qualified.class)) {
				throw new Exception("Define Qualified name as Multiple Implementation found for " + field.getType());
			} else {
				Qualified qualified = field.getAnnotation(Qualified.class);
				// Blankness is tested on the trimmed name, but the untrimmed name is what the
				// lookup receives.
				if ("".equals(qualified.name().trim())) {
					throw new Exception("Use Qualified name of Implementation class for " + field.getType());
				}

				String fieldQualifiedName = qualified.name();
				Object qualifiedBean = objectFactoryManager.getBeanByQualifiedName(field.getType(), fieldQualifiedName);
				if (qualifiedBean == null) {
					throw new Exception("No unique Qualified name found of Implementation class for " + field.getType());
				}
				field.set(instance, qualifiedBean);
			}
		}
	}

}
