/*
 * Runtime-retained marker annotation with no attributes, allowed only on methods, so reflection
 * can detect it.
 */
package com.soldavel.dlite.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
public @interface Bean {
	
}
