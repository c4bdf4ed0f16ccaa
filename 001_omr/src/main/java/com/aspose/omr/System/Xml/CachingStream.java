/*
 * Forwards every stream operation to the wrapped stream unchanged. It adds one duty on close:
 * telling the resolver that this host's connection is released. The resolver keeps count of open
 * connections per host, so a response that is never closed keeps its host counted.
 */
package com.aspose.omr.System.Xml;

import com.aspose.omr.file.ByteStream;

/**
 * A response stream that counts as an open connection to its host until it is closed; closing
 * it releases the host at the resolver.
 */
class CachingStream extends ByteStream
{
    private final ByteStream stream;
    /**
     * Not final, because close sets it to null to record that the release has been done.
     */
    private XmlResourceResolver resolver;
    private final String host;

    CachingStream(ByteStream stream, XmlResourceResolver resolver, String host)
    {
        this.stream = stream;
        this.resolver = resolver;
        this.host = host;
    }

    @Override
    public void close()
    {
        // released once, however often the stream is closed
        if (resolver != null)
        {
            // The host is released before the inner stream closes, so the release happens even if
            // that close throws.
            resolver.release(host);
            resolver = null;
        }
        // The wrapped stream and the base class are closed on every call, unlike the release,
        // which happens only once.
        stream.close();
        super.close();
    }

    @Override
    public boolean canRead()
    {
        return stream.canRead();
    }

    @Override
    public boolean canSeek()
    {
        return stream.canSeek();
    }

    @Override
    public boolean canWrite()
    {
        return stream.canWrite();
    }

    @Override
    public long getLength()
    {
        return stream.getLength();
    }

    @Override
    public long getPosition()
    {
        return stream.getPosition();
    }

    @Override
    public void setLength(long value)
    {
        stream.setLength(value);
    }

    @Override
    public void flush()
    {
        stream.flush();
    }

    @Override
    public int read(byte[] buffer, int offset, int count)
    {
        return stream.read(buffer, offset, count);
    }

    @Override
    public long seek(long offset, int origin)
    {
        return stream.seek(offset, origin);
    }

    @Override
    public void setPosition(long value)
    {
        stream.setPosition(value);
    }

    @Override
    public void write(byte[] buffer, int offset, int count)
    {
        stream.write(buffer, offset, count);
    }
}
