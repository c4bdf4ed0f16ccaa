/*
 * Annotation holding an int value and a required flag, kept at runtime on methods, types and
 * constructors so reflection can read it.
 */
package com.aspose.omr.security;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ ElementType.METHOD, ElementType.TYPE, ElementType.CONSTRUCTOR })
public @interface SecurityCheck {
    int value() default 0;

    boolean required() default false;
}
