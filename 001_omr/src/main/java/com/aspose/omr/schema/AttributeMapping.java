/*
 * Annotates a getter, setter or field so it maps to an XML attribute.
 */
package com.aspose.omr.schema;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Maps a property to an XML attribute of the given name; dataType names its schema type when it is not the one of the property's type.
 */
@Target({ ElementType.METHOD, ElementType.FIELD })
@Retention(RetentionPolicy.RUNTIME)
public @interface AttributeMapping {

	// When left empty, TypeMapping falls back to the type's own name.
	String name() default "";

	// Appinfo sets it to "anyURI".
	String dataType() default "";
}
