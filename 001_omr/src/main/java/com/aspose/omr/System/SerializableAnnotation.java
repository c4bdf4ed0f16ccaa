package com.aspose.omr.System;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Marks a type or field whose state may be serialized, as .NET's [Serializable] does.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface SerializableAnnotation {

}
