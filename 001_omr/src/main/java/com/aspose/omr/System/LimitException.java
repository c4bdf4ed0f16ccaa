/*
 * An exception without arguments whose message is always the same fixed text.
 */
package com.aspose.omr.System;

/**
 * The exception that is thrown when a page would exceed the sample count limit.
 */
public class LimitException extends SystemException {

    public LimitException() {
        super("The sample count limit was exceeded.");
    }
}
