package com.aspose.omr.System;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Runtime marker that can be attached to a class, method or constructor.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(value = {ElementType.METHOD, ElementType.TYPE, ElementType.CONSTRUCTOR})
public @interface Tagged
{
    // Defaults to false, so a bare @Tagged reads as disabled at run time.
    boolean enabled() default false;    
}
