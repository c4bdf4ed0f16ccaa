/*
 * Base exception type whose four constructors differ only in how the message and cause are passed
 * up. Each one then assigns the same fixed HResult value, so every instance reports that code
 * unless a subclass changes it.
 */
package com.aspose.omr.System;

/**
 * Represents errors that occur during application execution.
 * 
 */
public class SystemException
    extends ComparerException {

    public SystemException() {
        super("System error.");
        super.setHResult(-2146233087);
    }

    public SystemException(String message) {
        super(message);
        super.setHResult(-2146233087);
    }

    public SystemException(String message, Throwable cause) {
        super(message, cause);
        super.setHResult(-2146233087);
    }

    public SystemException(Throwable cause) {
        super(cause);
        super.setHResult(-2146233087);
    }
}
