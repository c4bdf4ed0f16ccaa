/*
 * Passes the caller's message unchanged to SystemException; there is no constructor that takes a
 * cause.
 */
package com.aspose.omr.System;

/**
 * The exception that is thrown when an array with the wrong number of dimensions is passed to a method.
 */
public class RankException extends SystemException {

    public RankException(String message) {
        super(message);
    }
}
