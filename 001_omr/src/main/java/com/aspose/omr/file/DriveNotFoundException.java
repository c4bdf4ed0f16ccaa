/*
 * IoException subtype for a drive that cannot be reached; the no-argument constructor supplies a
 * fixed message, and the others pass their message and cause to the base.
 */
package com.aspose.omr.file;

import com.aspose.omr.System.SerializableAnnotation;

@SerializableAnnotation
public class DriveNotFoundException extends IoException {
    public DriveNotFoundException() {
        super("Attempted to access a drive that is not available.");
    }

    public DriveNotFoundException(String message) {
        super(message);
    }

    public DriveNotFoundException(String message, Throwable innerException) {
        super(message, innerException);
    }
}
