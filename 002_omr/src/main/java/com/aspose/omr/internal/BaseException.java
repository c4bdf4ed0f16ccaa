/*
 * Base class for the library's exceptions; it passes the message and cause straight to
 * RuntimeException.
 */
package com.aspose.omr.internal;

/**
 * The root of the library's own exceptions; unchecked, so throwing methods need not declare it.
 */
public class BaseException extends RuntimeException {
    public BaseException() {
        super();
    }

    public BaseException(String message) {
        super(message);
    }

    public BaseException(String message, Throwable cause) {
        super(message, cause);
    }
}
