package com.soldavel.dlite.launcher;

import com.soldavel.dlite.annotation.Qualified;
import com.soldavel.dlite.impl.SuperClassesFinder;

import java.lang.annotation.Annotation;
import java.util.List;

public class ClassFactoryMeta {
	
	private final String qualifiedName;
	
	private final Class<?> name;
	
	private final  List<Class<?>> allSup;
	

	public ClassFactoryMeta(Class<?> className) {
		super();
		Annotation annotation = className.getAnnotation(Qualified.class);
		
		if(annotation!=null) {
			Qualified qualified = (Qualified) annotation;
			if("".equals(qualified.name())) {
				qualifiedName=className.getName();
			}else {
				qualifiedName=qualified.name();
			}
			
		}else {
			qualifiedName=className.getName();
		}
		this.name=className;
		
		// The class itself is not appended here.
		allSup=new SuperClassesFinder().findAllSuperClasses(className);
		
	}

	public String getQualifiedName() {
		return qualifiedName;
	}

	public Class<?> getClassName() {
		return name;
	}

	public List<Class<?>> getSuperClasses() {
		return allSup;
	}

}
