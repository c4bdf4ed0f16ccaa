/*
 * Runtime-retained annotation allowed only on methods, so reflection can read its label; the label
 * defaults to an empty string.
 */
package com.aspose.omr.flags;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Attaches a label to a method.
 */

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface MethodLabel {
	String label() default "";
}
