/*
 * Wraps a ByteStream in a one-way raw deflate codec from java.util.zip. The constructor's mode
 * picks the direction once: mode 0 builds an inflating input over the base stream, and any other
 * mode builds a deflating output. Only one of input and output is ever set, and canRead and
 * canWrite report which one. Position, length and seeking throw, because compressed data has no
 * fixed offsets. In write mode close must be called, because finish is what writes the last
 * compressed block.
 */
package com.aspose.omr.compression;

import com.aspose.omr.file.ByteStream;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.util.zip.Deflater;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.Inflater;
import java.util.zip.InflaterInputStream;

/**
 * A raw deflate stream (no zlib header) over another stream, over java.util.zip. Mode 0 inflates
 * what it reads from the base stream; mode 1 deflates what is written to it, and close finishes the
 * compressed data. The base stream is closed too unless leaveOpen is set.
 */
public class DeflateStream extends ByteStream
{
    /**
     * The stream that holds the compressed bytes; it is closed by close unless leaveOpen is set.
     */
    private final ByteStream base;
    private final boolean leaveOpen;
    /**
     * Set only in mode 0 and null otherwise; read depends on it.
     */
    private InputStream input;
    /**
     * Set only when mode is not 0; write and the finishing step in close depend on it.
     */
    private DeflaterOutputStream output;

    public DeflateStream(ByteStream base, int mode, boolean leaveOpen)
    {
        this(base, mode, Deflater.DEFAULT_COMPRESSION, leaveOpen);
    }

    public DeflateStream(ByteStream base, int mode, int level, boolean leaveOpen)
    {
        this.base = base;
        this.leaveOpen = leaveOpen;
        if (mode == 0)
        {
            // Passing true to Inflater means nowrap: the data has no zlib header or Adler-32
            // trailer, only raw deflate blocks.
            input = new InflaterInputStream(base.asInputStream(), new Inflater(true));
        }
        else
        {
            // level is passed straight to Deflater, and true again selects raw deflate with no
            // zlib wrapper.
            output = new DeflaterOutputStream(base.asOutputStream(), new Deflater(level, true));
        }
    }

    public boolean canRead()
    {
        return input != null;
    }

    public boolean canSeek()
    {
        return false;
    }

    public boolean canWrite()
    {
        return output != null;
    }

    public long getLength()
    {
        throw new UnsupportedOperationException();
    }

    public long getPosition()
    {
        throw new UnsupportedOperationException();
    }

    public void setLength(long value)
    {
        throw new UnsupportedOperationException();
    }

    public void setPosition(long value)
    {
        throw new UnsupportedOperationException();
    }

    public long seek(long offset, int origin)
    {
        throw new UnsupportedOperationException();
    }

    /**
     * In read mode this does nothing, because there is no buffered output to push.
     */
    public void flush()
    {
        try
        {
            if (output != null)
            {
                output.flush();
            }
        }
        catch (IOException e)
        {
            throw new UncheckedIOException(e);
        }
    }

    public int read(byte[] buffer, int offset, int count)
    {
        try
        {
            int n = input.read(buffer, offset, count);
            // The -1 that InflaterInputStream returns at end of data is turned into 0, so callers
            // treat 0 as the end of the stream.
            return n < 0 ? 0 : n;
        }
        catch (IOException e)
        {
            throw new UncheckedIOException(e);
        }
    }

    public void write(byte[] buffer, int offset, int count)
    {
        try
        {
            // Compressed bytes reach the base stream in chunks chosen by DeflaterOutputStream, not
            // at every write.
            output.write(buffer, offset, count);
        }
        catch (IOException e)
        {
            throw new UncheckedIOException(e);
        }
    }

    @Override
    public void close()
    {
        try
        {
            if (output != null)
            {
                // finish flushes the deflater and ends the final block but leaves the
                // DeflaterOutputStream open, so the base stream is closed only by the leaveOpen
                // check below.
                output.finish();
            }
        }
        catch (IOException e)
        {
            throw new UncheckedIOException(e);
        }
        if (!leaveOpen)
        {
            base.close();
        }
        super.close();
    }
}
