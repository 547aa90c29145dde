/*
 * Lists the supertypes of a non-abstract, non-interface class: the direct superclass first, then
 * further superclasses and every interface reached, depth-first. Abstract classes and interfaces
 * give an empty list. Each call replaces both list fields.
 */
package com.soldavel.dlite.impl;

import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

public class SuperClassesFinder {

	private List<Class<?>> all;
	private List<Class<?>> allSup;
	public boolean includeObject = false;
	
	public List<Class<?>> findAllSuperClasses(final Class<?> claz) {
		all = new ArrayList<>();
		allSup = new ArrayList<>();
		if(!Modifier.isAbstract(claz.getModifiers()) && !claz.isInterface()) {
			// Added even when it is Object and includeObject is false; an interface reached by two
			// paths appears twice.
			all.add(claz.getSuperclass());
			findAllSuperClazes(claz.getSuperclass());
			for(Class<?> inter : claz.getInterfaces()) {
				findAllSuperClazes(inter);
			}
			all.addAll(allSup);
		}
		return all;
	}
	
	private void findAllSuperClazes(Class<?> claz) {
		Class<?> superclass = claz.getSuperclass();
		if(superclass != null) {
			if(this.includeObject) {
				allSup.add(superclass);
				findAllSuperClazes(superclass);
			}else if(!superclass.equals(Object.class)) {
				allSup.add(superclass);
				findAllSuperClazes(superclass);
			}
		}
		if(claz.isInterface()) {
			allSup.add(claz);
		}
		for(Class<?> inter : claz.getInterfaces()) {
			findAllSuperClazes(inter);
		}
	}
	
}
