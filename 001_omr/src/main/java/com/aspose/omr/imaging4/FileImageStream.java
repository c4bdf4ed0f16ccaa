/*
 * Static factories that wrap a new FileStream in a PositionedStream, choosing the mode, the access
 * and whether the wrapper owns the file.
 */
package com.aspose.omr.imaging4;

import com.aspose.omr.file.FileAccess;
import com.aspose.omr.file.FileMode;
import com.aspose.omr.file.FileStream;

/**
 * Opens files as positioned streams for the image classes.
 */
public final class FileImageStream
{
    private FileImageStream()
    {
    }

    /**
     * Opens an existing file for reading; the stream closes the file when disposed if
     * disposeStream is set.
     */
    public static PositionedStream openFile(String path, boolean disposeStream)
    {
        return new PositionedStream(new FileStream(path, FileMode.open, FileAccess.read), disposeStream);
    }

    /**
     * Always gives the wrapper ownership, so disposing the stream closes the file.
     */
    public static PositionedStream open(String path)
    {
        return openFile(path, true);
    }

    /**
     * Creates (or truncates) a file for reading and writing; when overwrite is false an existing
     * file is an error.
     */
    public static PositionedStream createTemp(String path, boolean overwrite)
    {
        // The wrapper always owns this file, and nothing here deletes the file when the stream is
        // disposed.
        return new PositionedStream(new FileStream(path, overwrite ? FileMode.create : FileMode.createNew, FileAccess.readWrite), true);
    }
}
