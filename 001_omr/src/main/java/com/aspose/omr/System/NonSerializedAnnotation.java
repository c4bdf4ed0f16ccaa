package com.aspose.omr.System;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Marks a field left out when its object is serialized, as .NET's [NonSerialized] does.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface NonSerializedAnnotation {

}
