/*
 * Runtime annotation on a type that carries a name, a landing-page flag and an FXML path, which
 * default to empty, false and empty.
 */
package com.soldavel.dlite.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface UIController {

	public String name() default "";
	
	public boolean isLandingPage() default false;
	
	public String fxmlPath() default "";

}
