/*
 * An ArgumentNullException that names, through paramName, the property whose assigned value was
 * null.
 */
package com.aspose.omr.System;

/**
 * The exception that is thrown when a null value is assigned to a property that needs one.
 */
public class NullPropertyException extends ArgumentNullException {

    public NullPropertyException(String paramName) {
        super(paramName);
    }
}
