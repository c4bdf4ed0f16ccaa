/*
 * Runtime annotation on a type or method that names a referenced class, which is Object.class
 * unless given.
 */
package com.aspose.omr.schema;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Refers to a type.
 */
@Target({ ElementType.TYPE, ElementType.METHOD })
@Retention(RetentionPolicy.RUNTIME)
public @interface TypeReference {

	@SuppressWarnings("rawtypes")
	Class value() default Object.class;
}
