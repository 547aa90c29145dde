/*
 * Marks a test class with the JavaFX controller to start and minutes to wait; runtime retention
 * allows reflection.
 */
package com.soldavel.dlite.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface TestJavafxUIComponent {

	Class<?> componentClass();

	// in minute
	int waitFor() default 1;

}
