/*
 * Runtime-retained field marker; DependenciesHandler fills each field carrying it with a proxy, a
 * held object or a new instance.
 */
package com.soldavel.dlite.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.FIELD})
@Retention(RetentionPolicy.RUNTIME)
public @interface Inject {

}
