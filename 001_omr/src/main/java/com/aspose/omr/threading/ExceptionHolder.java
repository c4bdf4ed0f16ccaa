/*
 * Holds one Exception, given at construction, so it can be passed to ExceptionCallback.invoke.
 */
package com.aspose.omr.threading;

public class ExceptionHolder {
    Exception exception;

    public Exception getException() {
        return exception;
    }

    public ExceptionHolder(Exception exc) {
        exception = exc;
    }
}
