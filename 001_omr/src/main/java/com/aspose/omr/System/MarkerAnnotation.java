package com.aspose.omr.System;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Marks an enum class whose constants are bit flags that combine, as .NET's [Flags] does.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface MarkerAnnotation {

}
