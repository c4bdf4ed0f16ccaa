/*
 * Passes the caller's message unchanged to SystemException; there is no constructor that takes a
 * cause.
 */
package com.aspose.omr.System;

/**
 * The exception that is thrown when the caller lacks the permission for an operation.
 */
public class PermissionException extends SystemException {

    public PermissionException(String message) {
        super(message);
    }
}
