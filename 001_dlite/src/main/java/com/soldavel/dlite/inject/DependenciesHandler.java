/*
 * Fills annotated fields of objects that already exist. addDependencies walks every object held in
 * the class-to-ObjectFactoryMeta map, addDependency handles one given object, and both scan the
 * fields returned by ClazUtils.getAllFields. An @Inject field of interface type is first offered
 * to RepositoryProxy, looked up by name through reflection, and gets a generated proxy when that
 * class calls the type a repository. Otherwise the field receives the object registered under its
 * exact type, an existing implementation picked by the nested ImplFinder, or a fresh instance from
 * a public no-arg constructor. A field lacking @Inject but carrying @Value receives the named
 * property string.
 */
package com.soldavel.dlite.inject;

import com.soldavel.dlite.annotation.Inject;
import com.soldavel.dlite.annotation.Qualified;
import com.soldavel.dlite.annotation.Value;
import com.soldavel.dlite.factory.ObjectFactoryManager;
import com.soldavel.dlite.launcher.ClassFactoryMeta;
import com.soldavel.dlite.launcher.ObjectFactoryMeta;
import com.soldavel.dlite.property.ThreadSafePropertyContainer;
import com.soldavel.dlite.util.ClazUtils;

import java.lang.annotation.Annotation;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

public class DependenciesHandler {
	
	private final Logger mLogger = Logger.getLogger(DependenciesHandler.class.getName());
	/**
	 * Keyed by class; each value holds a created object, its recorded supertypes and its qualified
	 * name, all read by ImplFinder.
	 */
	private final Map<Class<?>,ObjectFactoryMeta> objectFactory;
	/**
	 * Classes without a held object, searched by ImplFinder when no registered object implements a
	 * field's interface.
	 */
	private final List<ClassFactoryMeta> factoryClasses;
	/**
	 * Only handed to RepositoryProxy.createProxy; typed Object and paired with a reflectively
	 * loaded EntityManager class, so no JPA type is named at compile time.
	 */
	private final Object entityManagerObj;
	
	private ObjectFactoryManager objectFactoryManager;
 	
	public DependenciesHandler(final Map<Class<?>,ObjectFactoryMeta> objectFactory,final List<ClassFactoryMeta> factoryClasses,
	        final Object entityManagerObj) {
		this.objectFactory = objectFactory;
		this.factoryClasses = factoryClasses;
		this.entityManagerObj = entityManagerObj;
	}
	
	/**
	 * Iterates in the map's own order; objects created below for fields are neither put into the
	 * map nor injected themselves.
	 */
	public void addDependencies() throws Exception {
		for(Class<?> clas : objectFactory.keySet()) {
			ObjectFactoryMeta meta = objectFactory.get(clas);
			Object instance = meta.getObj();
			injectDependencies(instance);
		}
	}
	
	public void addDependency(Object instance) throws Exception {
		injectDependencies(instance);
	}

	private void injectDependencies(Object instance) throws IllegalAccessException, ClassNotFoundException,
			NoSuchMethodException, InvocationTargetException, Exception, InstantiationException {
		List<Field> fields = ClazUtils.getAllFields(new LinkedList<Field>(), instance.getClass());
		for(Field field : fields) {
			Annotation annotation = field.getAnnotation(Inject.class);
			if(annotation!=null) {

				boolean isValidRepo=false;

				// Only interface-typed fields can receive a repository proxy; if RepositoryProxy
				// is not loadable, this step is skipped and normal resolution follows.
				if(field.getType().isInterface()) {
				    ClassLoader loader = DependenciesHandler.class.getClassLoader();
			        String repoClass = "com.soldavel.dlite.proxy.RepositoryProxy";
				    if(ClazUtils.isPresent(repoClass, loader)) {

						Class<?> repoProxy = loader.loadClass(repoClass);
						// field.getType().getClass() is Class itself, so this finds a public
						// isValidRepository(Class); invoking it with a null target requires it to
						// be static.
						Method isValidMethod = repoProxy.getMethod("isValidRepository",new Class[] {field.getType().getClass()});
						Object repoFromValidObj = isValidMethod.invoke(null, field.getType());
				        boolean isRepo = (Boolean)repoFromValidObj;
				        if(isRepo) {
				        	isValidRepo=true;

	        				// Loaded only once a repository is detected; a missing EntityManager
	        				// class surfaces as ClassNotFoundException from injection.
	        				Class<?> entityManager = loader.loadClass("javax.persistence.EntityManager");
	        				Method createMethod = repoProxy.getMethod("createProxy", new Class[] {field.getType().getClass(),entityManager});
					    	Object repoObj = createMethod.invoke(null, field.getType(),entityManagerObj);
							field.setAccessible(true);
							field.set(instance, repoObj);
				        }
				    }
				}

				if(isValidRepo) {
					// Repository proxy has already been injected
				}else {
					mLogger.info("Retrieving Inject Type is : "+field.getType());
					// Exact-key lookup: an interface-typed field hits only if something was
					// registered under the interface itself; otherwise the interface branch below
					// runs.
					Object obj = objectFactory.get(field.getType());

					// Though only logged, this calls getBean, so setObjectFactoryManager and the
					// manager's setApplicationContainer must both have run first.
					mLogger.info("Implementation of  "+field.getType()+" is : "+objectFactoryManager.getBean(field.getType()));

					if(obj != null) {
						// Fields of the same registered type all receive the one held object.
						ObjectFactoryMeta metaFact = (ObjectFactoryMeta) obj;
						field.setAccessible(true);
						field.set(instance, metaFact.getObj());
					}else {
						Class<?> claz = field.getType();
						field.setAccessible(true);
						if(claz.isInterface()) {
							// May be null, in which case ImplFinder accepts any implementer and
							// throws when it finds several.
							Annotation fieldAnnotation = field.getAnnotation(Qualified.class);
							ImplFinder implFinder = new ImplFinder(objectFactory,factoryClasses,fieldAnnotation);
							Object implObject = implFinder.findImplSingleInstance(claz);
							if(implObject!=null) {
								//This indicate Implementation has been created and injected. So now it will be a singleton object
								field.set(instance, implObject);
							}else {
								//This indicate Implementation not yet created
								Class<?> implClaz = implFinder.findImplSingleClass(claz);
								// Requires a public no-arg constructor, else NoSuchMethodException
								// propagates; the result is not registered, so another such field
								// gets a separate instance.
								Constructor<?> constructor = implClaz.getConstructor();
								obj = constructor.newInstance();
								field.set(instance, obj);	
							}
						}else {
							// Concrete, unregistered type: instantiated the same way, with the
							// same public no-arg constructor requirement.
							Constructor<?> constructor = claz.getConstructor();
							obj = constructor.newInstance();
							field.set(instance, obj);
						}
					}
				}
			}else {
				//Injecting for @Value annotation
				Value val = field.getAnnotation(Value.class);
				// Checked only when @Inject is absent; the field must accept a String, otherwise
				// Field.set throws IllegalArgumentException.
				if(val!=null) {
					String propertyKey = val.value();
					ThreadSafePropertyContainer propertyContainer = ThreadSafePropertyContainer.getInstance();
					String propertyValue = propertyContainer.get(propertyKey);
					field.setAccessible(true);
					field.set(instance, propertyValue);
				}
			}
		}
	}
	
	private static class ImplFinder{
		
		private final Map<Class<?>,ObjectFactoryMeta> objectFactory;
		private final List<ClassFactoryMeta> factoryClasses;
		private final Annotation qualifiedAnnotation;
		
		private ImplFinder(Map<Class<?>, ObjectFactoryMeta> objectFactory, List<ClassFactoryMeta> factoryClasses,Annotation qualifiedAnnotation) {
			this.objectFactory = objectFactory;
			this.factoryClasses = factoryClasses;
			this.qualifiedAnnotation = qualifiedAnnotation;
		}

		/**
		 * Zero matches return null so the caller falls back to classes; one match is returned as
		 * is; several require a non-blank field name.
		 */
		private <T> T findImplSingleInstance(Class<T> interfaceName) throws Exception {
			List<T> all =findImplAllInstance(interfaceName);
			if(all.isEmpty()) {
				return null;	
			}else if(all.size() > 1) {
				if(qualifiedAnnotation!=null) {
					Qualified qualified = (Qualified)qualifiedAnnotation;
					// A whitespace-only name counts as blank and throws below.
					if(!"".equals(qualified.name().trim())) {
						String fieldQualifiedName = qualified.name();
						T implT=null;
						int counter=0;
						for(T t : all) {
							Class<?> impl = t.getClass();
							Annotation classAnnotation = impl.getAnnotation(Qualified.class);
							if(classAnnotation!=null) {
								Qualified qualifiedClas = (Qualified)classAnnotation;
								String classQualifiedName = qualifiedClas.name();
								// Compared case-insensitively with the implementation class's own
								// @Qualified; e.g. field name "fast" and class name "FAST" match,
								// and exactly one such class may match.
								if(fieldQualifiedName.equalsIgnoreCase(classQualifiedName)) {
									implT=t;
									counter++;
								}
							}
						}
						if(counter >1) {
							throw new Exception("Qualified name matched with multiple Implementation class for "+interfaceName.getCanonicalName());
						} else if(counter==0) {
							throw new Exception("No Qualified name found of Implementation class for "+interfaceName.getCanonicalName());
						}
						return implT;
					}else {
						throw new Exception("Use Qualified name of Implementation class for "+interfaceName.getCanonicalName());
					}
				}else {
					throw new Exception("Define Qualified name as Multiple Implementation found for "+interfaceName.getCanonicalName());
				}
			}else {
				return all.get(0);
			}
		}
		
		/**
		 * With a field qualifier, an object matches when some supertype is assignable and its
		 * recorded qualified name equals the field's name case-sensitively; without one, only a
		 * non-interface supertype that implements the type counts.
		 */
		private <T> List<T> findImplAllInstance(Class<T> interfaceName) {
			List<T> all = new ArrayList<>();
			for(Class<?> clas : objectFactory.keySet()) {
				ObjectFactoryMeta meta = objectFactory.get(clas);
				for(Class<?> inter : meta.getSuperClasses()) {
					if(qualifiedAnnotation!=null) {
						Qualified qualified = (Qualified)qualifiedAnnotation;
						String fieldQualifiedName = qualified.name();
						if(interfaceName.isAssignableFrom(inter) && fieldQualifiedName.equals(meta.getQualifiedName())) {
							all.add((T)meta.getObj());
							break;
						} 
					}else if(interfaceName.isAssignableFrom(inter) && !inter.isInterface()) {
						all.add((T)meta.getObj());
						break;
					}
				}
			}
			return all;
		}

		/**
		 * Class-side counterpart of findImplSingleInstance, except that finding no candidate at
		 * all throws instead of returning null.
		 */
		private Class<?> findImplSingleClass(Class<?> interfaceName) throws Exception {
			Class<?> findClass=null;
			List<ClassFactoryMeta> all =findImplAllClasses(interfaceName);
			if(all.isEmpty()) {
				throw new Exception("No Implementation found for "+interfaceName.getCanonicalName());		
			}else if(all.size() > 1) {
				if(qualifiedAnnotation!=null) {
					Qualified qualified = (Qualified)qualifiedAnnotation;
					if(!"".equals(qualified.name().trim())) {
						String fieldQualifiedName = qualified.name();
						int counter=0;
						for(ClassFactoryMeta classFactoryMeta : all) {
							if(fieldQualifiedName.equalsIgnoreCase(classFactoryMeta.getQualifiedName())) {
								findClass=classFactoryMeta.getClaz();
								counter++;
							}
						}
						if(counter >1) {
							throw new Exception("Qualified name matched with multiple Implementation class for "+interfaceName.getCanonicalName());
						} else if(counter==0) {
							throw new Exception("No Qualified name found of Implementation class for "+interfaceName.getCanonicalName());
						}
					}else {
						throw new Exception("Use Qualified name of Implementation class for "+interfaceName.getCanonicalName());
					}
				}else {
					throw new Exception("Define Qualified name as Multiple Implementation found for "+interfaceName.getCanonicalName());
				}
				
			}
			ClassFactoryMeta meta =all.get(0);
			findClass=meta.getClaz();
			return findClass;
		}
		
		/**
		 * Unlike the object search, interface supertypes count here without a qualifier, and with
		 * one the names are compared ignoring case.
		 */
		private List<ClassFactoryMeta> findImplAllClasses(Class<?> interfaceName) {
			List<ClassFactoryMeta> all = new ArrayList<>();
			for(ClassFactoryMeta classFactoryMeta : factoryClasses) {
				for(Class<?> inter : classFactoryMeta.getSuperClasses()) {
					if(qualifiedAnnotation!=null) {
						Qualified qualified = (Qualified)qualifiedAnnotation;
						String fieldQualifiedName = qualified.name();
						if(interfaceName.isAssignableFrom(inter) && fieldQualifiedName.equalsIgnoreCase(classFactoryMeta.getQualifiedName())) {
							all.add(classFactoryMeta);
							break;
						} 
					}else if(interfaceName.isAssignableFrom(inter)) {
						all.add(classFactoryMeta);
						break;
					}
				}
			}
			return all;
		}
	}
	

	public void setObjectFactoryManager(ObjectFactoryManager objectFactoryManager) {
		this.objectFactoryManager = objectFactoryManager;
	}

}
