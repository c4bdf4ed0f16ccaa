/*
 * An unchecked exception that carries an integer HResult beside its message and cause. Every
 * instance starts with the same default code, and only subclasses or this package can change it
 * through the protected setHResult.
 */
package com.aspose.omr.System;

/**
 * Base class of the exceptions raised during application execution; unchecked, and carries an
 * HResult code as the .NET exceptions do.
 */
public class ComparerException extends RuntimeException {

    private int hResult = -2146233088;

    public ComparerException() {
        super("Exception of type 'System.Exception' was thrown.");
    }

    public ComparerException(String message) {
        super(message);
    }

    public ComparerException(String message, Throwable cause) {
        super(message, cause);
    }

    public ComparerException(Throwable cause) {
        super(cause);
    }

    public int getHResult() {
        return hResult;
    }

    protected void setHResult(int value) {
        hResult = value;
    }
}
