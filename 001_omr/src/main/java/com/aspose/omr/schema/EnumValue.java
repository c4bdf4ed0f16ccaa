/*
 * Placed on an enum constant field to give its XML spelling.
 */
package com.aspose.omr.schema;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Gives the XML name of an enumeration constant.
 */
@Target({ ElementType.FIELD })
@Retention(RetentionPolicy.RUNTIME)
public @interface EnumValue {

	// Has no default, so every use must give it; for example, AttributeUse.OPTIONAL is "optional".
	String name();
}
