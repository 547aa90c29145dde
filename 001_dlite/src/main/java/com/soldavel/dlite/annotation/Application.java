/*
 * Runtime-visible marker for types, carrying an ApplicationType that is CORE when the value is
 * omitted.
 */
package com.soldavel.dlite.annotation;

import com.soldavel.dlite.enumm.ApplicationType;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.TYPE})
@Retention(RetentionPolicy.RUNTIME)
public @interface Application {
	ApplicationType value() default ApplicationType.CORE;
}
