/*
 * A method annotation kept at run time, so reflection can read its one required string through
 * value().
 */
package com.aspose.omr.flags;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Names the class part of a method name, which reflection shows with a leading underscore.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface ClassMarker {
	String value();
}
