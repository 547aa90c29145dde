/*
 * Answers bean lookups from two stores. getBean, getBeans and getBeanByQualifiedName read the
 * container tuple: the keys of its first map describe each registered class by name and object
 * qualified name, and its second map turns that qualified name into the held object. The methods
 * ending in _old read the class-to-ObjectFactoryMeta map given to the constructor instead.
 * setApplicationContainer must be called before the tuple-based lookups, since that field starts
 * null. A lookup with no match, or with several where one is wanted, logs and returns null instead
 * of throwing.
 */
package com.soldavel.dlite.factory;

import com.soldavel.dlite.launcher.ObjectFactoryMeta;
import com.soldavel.dlite.meta.ClassInfoMeta;
import com.soldavel.dlite.meta.ObjectInfoMeta;
import com.soldavel.dlite.pair.Tuple;
import com.soldavel.dlite.util.Assert;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

public final class  ObjectFactoryManager implements ApplicationContext{
	
	private final Logger mLogger = Logger.getLogger(ObjectFactoryManager.class.getName());
	
	private final Map<Class<?>,ObjectFactoryMeta> objectFactory;
	/**
	 * Only the first map's keys and the second map are read here; the Integer values of the first
	 * map are not used.
	 */
	private Tuple<Map<ClassInfoMeta,Integer>,Map<String,ObjectInfoMeta>> applicationContainer;
	public ObjectFactoryManager(Map<Class<?>,ObjectFactoryMeta> objectFactory) {
		this.objectFactory = objectFactory;		
	}

	
	public void setApplicationContainer(
			Tuple<Map<ClassInfoMeta, Integer>, Map<String, ObjectInfoMeta>> applicationContainer) {
		this.applicationContainer = applicationContainer;
	}


	public <T> T getBean(Class<T> beanClass) {
	    String qualifiedName=null;
		for(ClassInfoMeta meta : applicationContainer.get1st().keySet()) {
			// A match needs meta.getName() to equal beanClass.getName(); this loop only records
			// whether any entry matched.
			if(beanClass.getName().equals(meta.getName())) {
				qualifiedName=meta.getObjectQualifiedName();
			}
		}
		if(qualifiedName!=null) {
			// The count comes from getBeans, so two entries for one class give size 2, a warning
			// and null.
			List<T> all=getBeans(beanClass);
			if(all.size() == 1) {
				return all.get(0);
			}
			else {
				mLogger.log(Level.WARNING,"Multiple Bean found for : "+beanClass);
				return null;
			}
		}else {
			mLogger.log(Level.WARNING,"No Bean found for : "+beanClass);
			return null;
		}
	}


	@SuppressWarnings("unchecked")
	public <T> List<T> getBeans(Class<T> beanClass) {
		List<T> all = new ArrayList<>();
		for(ClassInfoMeta meta : applicationContainer.get1st().keySet()) {
			if(beanClass.getName().equals(meta.getName())) {
				String qualifiedName=meta.getObjectQualifiedName();
				ObjectInfoMeta objMeta = applicationContainer.get2nd().get(qualifiedName);
				// Each qualified name taken from the first map must have an entry in the second
				// map, or getObj is called on null.
				T t = (T)objMeta.getObj();
				all.add(t);
			}
		}
		return all;
	}
	
	public <T> T getBeanByQualifiedName(Class<T> beanClass,String objectQualifiedName) {
	    Assert.notNull(objectQualifiedName);
	    List<T> all = new ArrayList<>();
        for(ClassInfoMeta meta : applicationContainer.get1st().keySet()) {
            String qualifiedName=meta.getObjectQualifiedName();
            // Both the class name and the exact, case-sensitive qualified name must match; two
            // entries sharing both yield a severe log and null.
            if(beanClass.getName().equals(meta.getName()) && objectQualifiedName.equals(qualifiedName)) {               
                ObjectInfoMeta objMeta = applicationContainer.get2nd().get(qualifiedName);
                T t = (T)objMeta.getObj();
                all.add(t);
            }
        }
        
        if(all.size()==0) {
            mLogger.log(Level.WARNING,"No Bean found for : "+beanClass);
            return null;
        }else if(all.size() == 1) {
            return all.get(0);
        }else {
            mLogger.log(Level.SEVERE,"Qualiofied name must be unique for "+beanClass);
            return null;
        }
    }


	public <T> T getBean_old(Class<T> beanClass) {
		// Interfaces go through the supertype scan; a class is a direct key lookup, so an object
		// registered under a subclass is not returned.
		if(beanClass.isInterface()) {
			return getBeanForInterface_old(beanClass);
		}else {
			ObjectFactoryMeta meta = objectFactory.get(beanClass);
			if(meta!=null) {
				return (T)meta.getObj();
			}else {
				return null;
			}
		}
	}
	

	private <T> T getBeanForInterface_old(Class<T> beanClass) {
		List<T> all =findImplAllInstance_Old(beanClass);
		if(all.size() == 1) {
			return all.get(0);
		}else {
			return null;
		}
	}

	
	

	/**
	 * An object matches only through the supertypes in its getSuperClasses list, not through its
	 * own key class.
	 */
	private <T> List<T> findImplAllInstance_Old(Class<T> interfaceName) {
		List<T> all = new ArrayList<>();
		for(Class<?> clas : objectFactory.keySet()) {
			ObjectFactoryMeta meta = objectFactory.get(clas);
			// An instance is added once, at its first assignable supertype.
			for(Class<?> inter : meta.getSuperClasses()) {
				if(interfaceName.isAssignableFrom(inter)) {
					all.add((T)meta.getObj());
					break;
				}
			}
		}
		return all;
	}

}
