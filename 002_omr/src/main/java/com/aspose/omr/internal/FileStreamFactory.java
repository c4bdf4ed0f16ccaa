/*
 * Shortcuts for opening files as FileStreams.
 */
package com.aspose.omr.internal;

import java.io.FileNotFoundException;

/**
 * Opens files as streams.
 */
public final class FileStreamFactory {
    private FileStreamFactory() {
    }

    /**
     * Opens an existing file for reading.
     */
    public static FileStream open(String path) throws FileNotFoundException {
        // Mode 3 and access 1: a missing file throws FileNotFoundException, and writes are
        // refused.
        return new FileStream(path, 3, 1);
    }
}
