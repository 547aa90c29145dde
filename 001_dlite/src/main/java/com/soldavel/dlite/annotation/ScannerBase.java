package com.soldavel.dlite.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * In the below example basePackage cannot be empty
 *
 *
 * {@code
 * @ScannerBase(basePackage="com.soldavel")
 * }
 *
 *
 */
@Target({ElementType.TYPE})
@Retention(RetentionPolicy.RUNTIME)
public @interface ScannerBase {

    // Has no default, so the compiler rejects any use that omits basePackage.
    String basePackage();
}
