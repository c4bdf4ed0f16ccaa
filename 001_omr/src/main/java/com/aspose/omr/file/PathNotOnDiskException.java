package com.aspose.omr.file;

import com.aspose.omr.System.SerializableAnnotation;

/**
 * Thrown when a path that is not on the disk is accessed.
 */
@SerializableAnnotation
public class PathNotOnDiskException extends IoException {

    /**
     * Used only by the no-argument constructor. DirectoryInfo passes the path itself as the
     * message.
     */
    private static final String MESSAGE = "Attempted to access a path that is not on the disk.";

    public PathNotOnDiskException() {
        super(MESSAGE);
    }

    public PathNotOnDiskException(String message) {
        super(message);
    }

    public PathNotOnDiskException(String message, Throwable cause) {
        super(message, cause);
    }
}
