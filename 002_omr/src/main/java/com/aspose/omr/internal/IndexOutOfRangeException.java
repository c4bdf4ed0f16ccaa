/*
 * Signals an index outside an array's bounds, with a default message or a caller-supplied message
 * and cause.
 */
package com.aspose.omr.internal;

public class IndexOutOfRangeException extends SystemException {

    public IndexOutOfRangeException() {
        super("Index was outside the bounds of the array.");
    }

    public IndexOutOfRangeException(String message) {
        super(message);
    }

    public IndexOutOfRangeException(String message, Throwable cause) {
        super(message, cause);
    }

}
