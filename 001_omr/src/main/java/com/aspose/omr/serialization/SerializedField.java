/*
 * Runtime retention lets reflection read the key while fields are written or read; only fields,
 * not methods or types, can carry it.
 */
package com.aspose.omr.serialization;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Gives the key under which a field is written to and read from JSON, in place of the field name.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface SerializedField {
    String name();
}
