package com.aspose.omr.schema;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Names the public static method that supplies a type's schema.
 */
@Target({ ElementType.TYPE })
@Retention(RetentionPolicy.RUNTIME)
public @interface ProviderMethod {

	// Names a method looked up on the annotated type. It must be public static.
	String method() default "";

	// Defaults to false.
	boolean cacheable() default false;
}
