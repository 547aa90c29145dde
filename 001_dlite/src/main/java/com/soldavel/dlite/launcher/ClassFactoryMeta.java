/*
 * Records, for one class, the name it is registered under and its supertypes, both fixed when the
 * object is constructed.
 */
package com.soldavel.dlite.launcher;

import com.soldavel.dlite.annotation.Qualified;
import com.soldavel.dlite.impl.SuperClassesFinder;

import java.util.List;

public class ClassFactoryMeta {
	
	private final String qualifiedName;
	
	private final Class<?> claz;
	
	private final  List<Class<?>> allSup;
	

	public ClassFactoryMeta(Class<?> claz) {
		super();
		Qualified qualified = claz.getAnnotation(Qualified.class);
		
		if(qualified!=null) {
			// An empty Qualified name falls back to the class name. Example: Qualified(name = "")
			// on com.x.Foo gives "com.x.Foo". The check uses no trim, so " " stays the name.
			if("".equals(qualified.name())) {
				qualifiedName=claz.getName();
			}else {
				qualifiedName=qualified.name();
			}
			
		}else {
			qualifiedName=claz.getName();
		}
		this.claz=claz;
		
		allSup=new SuperClassesFinder().findAllSuperClasses(claz);
		
	}

	public String getQualifiedName() {
		return qualifiedName;
	}

	public Class<?> getClaz() {
		return claz;
	}

	public List<Class<?>> getSuperClasses() {
		return allSup;
	}

}
