/*
 * Pairs an OffsetStream over the given FileStream with the path it came from, which is kept
 * unchanged and returned by getPath.
 */
package com.aspose.omr.imaging;

import com.aspose.omr.file.FileStream;

/**
 * An image stream over a file, which knows the file's path.
 */
public class FileBackedStream extends OffsetStream
{
    private final String path;

    public FileBackedStream(FileStream stream, String path)
    {
        super(stream);
        this.path = path;
    }

    public String getPath()
    {
        return path;
    }
}
