/*
 * Annotation kept at run time on types, carrying a list of role names.
 */
package com.soldavel.dlite.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.TYPE})
@Retention(RetentionPolicy.RUNTIME)
public @interface Roles {
    // If left unset, this is a one-element array holding the asterisk.
    String[] type() default "*";

}
