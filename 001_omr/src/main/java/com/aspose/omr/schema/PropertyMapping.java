/*
 * Runtime annotation that carries mapping metadata for a method, field or parameter, with a nested
 * container annotation that holds several mappings at once. Every member has a default, so the
 * annotation may be written with no arguments.
 */
package com.aspose.omr.schema;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Metadata for a property, field or parameter.
 */
@Target({ ElementType.METHOD, ElementType.FIELD, ElementType.PARAMETER })
@Retention(RetentionPolicy.RUNTIME)
public @interface PropertyMapping {

	/**
	 * Holds several {@link PropertyMapping} entries.
	 */
	@Target({ ElementType.METHOD, ElementType.FIELD, ElementType.PARAMETER })
	@Retention(RetentionPolicy.RUNTIME)
	@interface PropertyMappings {

		PropertyMapping[] value() default {};
	}

	String name() default "";

	String label() default "";

	int order() default 0;

	String format() default "";

	boolean required() default false;

	boolean nullable() default false;

	// Defaults to -1, unlike order, which defaults to 0.
	int index() default -1;

	@SuppressWarnings("rawtypes")
	Class type() default Object.class;
}
