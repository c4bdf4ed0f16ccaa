/*
 * Holds a mail part's content source, media type and transfer encoding, and closes the content
 * stream when disposed. Each constructor sets either the file name or the stream, never both.
 * getMediaType fills in a default on first read. dispose routes through the protected dispose2,
 * which subclasses can override.
 */
package com.aspose.omr.mail;

import com.aspose.omr.System.IDisposable;
import com.aspose.omr.file.ByteStream;
import com.aspose.omr.mime.MediaType;

/**
 * Base of the parts of a mail (message, attachment, alternate view): the content, given as a
 * stream or as the path of a file, its media type and its transfer encoding (see MediaType). Null
 * content is kept as given; the subclasses check it.
 */
public abstract class MimePart implements IDisposable
{
    private ByteStream contentStream;
    private String fileName;
    private MediaType mediaType;
    private int transferEncoding = -1;
    private boolean disposed;

    protected MimePart(String fileName)
    {
        this.fileName = fileName;
    }

    protected MimePart(String fileName, String mediaType)
    {
        // A null string stays a null MediaType, so the default from getMediaType applies later.
        this(fileName, mediaType == null ? null : new MediaType(mediaType));
    }

    protected MimePart(String fileName, MediaType mediaType)
    {
        this.fileName = fileName;
        this.mediaType = mediaType;
    }

    protected MimePart(ByteStream stream)
    {
        this.contentStream = stream;
    }

    protected MimePart(ByteStream stream, String mediaType)
    {
        this(stream, mediaType == null ? null : new MediaType(mediaType));
    }

    protected MimePart(ByteStream stream, MediaType mediaType)
    {
        this.contentStream = stream;
        this.mediaType = mediaType;
    }

    /**
     * The media type; application/octet-stream unless one was given.
     */
    public MediaType getMediaType()
    {
        if (mediaType == null)
        {
            // Created once and stored, so every later call returns the same object.
            mediaType = new MediaType();
        }
        return mediaType;
    }

    /**
     * One of MediaType's transfer encodings; -1 until set.
     */
    public int getTransferEncoding()
    {
        return transferEncoding;
    }

    public void setTransferEncoding(int value)
    {
        transferEncoding = value;
    }

    public void dispose()
    {
        dispose2(true);
    }

    /**
     * Closes the content stream once, on explicit disposal.
     */
    protected void dispose2(boolean disposing)
    {
        // dispose2(false) does nothing. The flag is set before closing, so a second dispose never
        // closes the stream again, even if the first close threw.
        if (disposing && !disposed)
        {
            disposed = true;
            if (contentStream != null)
            {
                contentStream.close();
            }
        }
    }
}
