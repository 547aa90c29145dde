/*
 * Runtime annotation on a type that holds an enabled flag, true by default, and an integer index
 * that defaults to 1.
 */
package com.soldavel.dlite.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface UITabIndex {
	
	public boolean enabled() default true;

	public int value() default 1;
	
}
