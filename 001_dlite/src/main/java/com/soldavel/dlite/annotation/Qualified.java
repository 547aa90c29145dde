/*
 * Runtime-retained name for types and fields, which DependenciesHandler compares to pick among
 * several implementations of an interface.
 */
package com.soldavel.dlite.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.TYPE,ElementType.FIELD})
@Retention(RetentionPolicy.RUNTIME)
public @interface Qualified {
	String name() default "";
}
