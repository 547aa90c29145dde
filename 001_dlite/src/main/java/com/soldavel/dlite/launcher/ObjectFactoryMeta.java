/*
 * Wraps a bean with the name it is looked up by and the list of its supertypes, both fixed when
 * the object is built.
 */
package com.soldavel.dlite.launcher;

import com.soldavel.dlite.annotation.Qualified;
import com.soldavel.dlite.impl.SuperClassesFinder;

import java.util.List;

public final class ObjectFactoryMeta {

	private final String qualifiedName;

	private final Object obj;

	private final List<Class<?>> allSup;

	public ObjectFactoryMeta(final Object obj) {
		final Qualified qualified = obj.getClass().getAnnotation(Qualified.class);
		if (qualified != null) {
			// An empty Qualified name falls back to the class name. For class com.app.Foo,
			// @Qualified gives "com.app.Foo" and @Qualified(name="x") gives "x".
			if ("".equals(qualified.name())) {
				qualifiedName = obj.getClass().getName();
			} else {
				qualifiedName = qualified.name();
			}
		} else {
			qualifiedName = obj.getClass().getName();
		}
		this.obj = obj;
		allSup = new SuperClassesFinder().findAllSuperClasses(obj.getClass());
	}

	public String getQualifiedName() {
		return qualifiedName;
	}

	public Object getObj() {
		return obj;
	}

	public List<Class<?>> getSuperClasses() {
		return this.allSup;
	}
}
