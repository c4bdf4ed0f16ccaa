/*
 * A runtime-visible package annotation whose single string value names that package's default
 * culture.
 */
package com.aspose.omr.win32resources;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Indicates default culture.
 */
@Target({ElementType.PACKAGE})
@Retention(RetentionPolicy.RUNTIME)
public @interface NeutralCulture {
    String value();
}
