/*
 * Base for replies; subclasses provide status, headers and the body stream.
 */
package com.aspose.omr.netrequest;

import com.aspose.omr.System.IDisposable;
import com.aspose.omr.file.ByteStream;
import com.aspose.omr.net.HeaderCollection;

/**
 * Reply to a WebRequest: its status, headers and body stream.
 */
public abstract class WebResponse implements IDisposable
{
    public abstract int getStatusCode();

    public abstract HeaderCollection getHeaders();

    /**
     * The values of the header joined with commas, or null when the reply has no such header.
     */
    public String getHeader(String name)
    {
        // Delegates to the subclass's collection.
        return getHeaders().getHeader(name);
    }

    public abstract ByteStream getResponseStream();

    /**
     * Releases the body stream and the connection.
     */
    public abstract void close();

    public void dispose()
    {
        // Same as close, for code that disposes through IDisposable.
        close();
    }
}
