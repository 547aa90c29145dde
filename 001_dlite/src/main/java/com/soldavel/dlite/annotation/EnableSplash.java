/*
 * Runtime-retained type annotation with one required attribute, a Class given as action, readable
 * through reflection.
 */
package com.soldavel.dlite.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.TYPE})
@Retention(RetentionPolicy.RUNTIME)
public @interface EnableSplash {
	Class<?> action();
}
