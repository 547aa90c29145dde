/*
 * Runtime annotation on a type that lists which bars to enable, defaulting to both the menu bar
 * and the tool bar.
 */
package com.soldavel.dlite.annotation;

import com.soldavel.dlite.enumm.UIFX;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface EnableUIFX {

	public UIFX[] values() default { UIFX.MENU_BAR, UIFX.TOOL_BAR };
}
