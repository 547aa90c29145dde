/*
 * Holds, in final fields, an object with its runtime class, that class's binary name and a list of
 * eligible classes, all set once at construction.
 */
package com.soldavel.dlite.meta;

import java.util.List;

public final class ObjectInfoMeta {
	private final Object obj;
	private final Class<?> claz;
	private final String name;
	private final List<Class<?>> eligibleClasses;
	
	
	public ObjectInfoMeta(Object obj, List<Class<?>> eligibleClasses) {
		this.obj = obj;
		// A null obj throws NullPointerException here.
		this.claz = obj.getClass();
		this.name = claz.getName();
		this.eligibleClasses = eligibleClasses;
	}


	public Object getObj() {
		return obj;
	}


	public Class<?> getClaz() {
		return claz;
	}


	public String getName() {
		return name;
	}


	public List<Class<?>> getEligibleClasses() {
		return eligibleClasses;
	}
	
	

}
