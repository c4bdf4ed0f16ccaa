/*
 * Declares an empty marker annotation, retained at runtime and allowed only on types, for
 * reflective detection.
 */
package com.aspose.omr.reflection;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(value=RetentionPolicy.RUNTIME)
@Target(value={ElementType.TYPE})
public @interface RuntimeTypeMarkerE {

}
