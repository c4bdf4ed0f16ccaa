/*
 * Runtime annotation on a type that gives its schema name, namespace and group, which all default
 * to empty, plus an active flag that defaults to true.
 */
package com.aspose.omr.schema;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Schema information for a type.
 */
@Target({ ElementType.TYPE })
@Retention(RetentionPolicy.RUNTIME)
public @interface SchemaInfo {

	String name() default "";

	String namespace() default "";

	boolean active() default true;

	String group() default "";
}
