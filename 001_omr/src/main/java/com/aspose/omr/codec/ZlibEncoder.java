/*
 * Streams data through one Deflater into a ByteStream. Each write sets new input and drains
 * compressed output through a shared 8 KiB buffer. finish emits the remaining blocks and the
 * trailer once. dispose finishes before releasing the deflater and, unless leaveOpen, closing the
 * stream.
 */
package com.aspose.omr.codec;

import com.aspose.omr.file.ByteStream;

import java.util.zip.Deflater;

/**
 * Writes zlib-compressed data (header, deflate blocks, Adler-32 trailer) to a stream.
 */
public class ZlibEncoder
{
    private final ByteStream output;
    private final boolean flushWrites;
    private final boolean leaveOpen;
    private final Deflater deflater;
    private final byte[] buffer = new byte[8192];
    private boolean finished;

    /**
     * @param flushWrites when true each write ends on a byte boundary (sync flush), so the data
     *                    written so far can be decoded.
     * @param leaveOpen   when false dispose also closes the output stream.
     */
    public ZlibEncoder(ByteStream output, int level, boolean flushWrites, boolean leaveOpen)
    {
        this.output = output;
        this.flushWrites = flushWrites;
        this.leaveOpen = leaveOpen;
        // Levels outside 0 to 9, such as -1 or 12, fall back to the default compression.
        this.deflater = new Deflater(level < 0 || level > 9 ? Deflater.DEFAULT_COMPRESSION : level);
    }

    public void write(byte[] data, int offset, int count)
    {
        deflater.setInput(data, offset, count);
        drain(flushWrites ? Deflater.SYNC_FLUSH : Deflater.NO_FLUSH);
    }

    private void drain(int flushMode)
    {
        // Keeps deflating while the last call filled the whole buffer, or produced output with
        // input still unconsumed, so a sync flush is written out completely before write returns.
        int n;
        do
        {
            n = deflater.deflate(buffer, 0, buffer.length, flushMode);
            if (n > 0)
            {
                output.write(buffer, 0, n);
            }
        }
        while (n == buffer.length || (n > 0 && !deflater.needsInput()));
    }

    /**
     * Writes the rest of the compressed data and the trailer.
     */
    public void finish()
    {
        // The flag makes finish run once, so dispose after an explicit finish writes no second
        // trailer.
        if (!finished)
        {
            finished = true;
            deflater.finish();
            while (!deflater.finished())
            {
                int n = deflater.deflate(buffer);
                output.write(buffer, 0, n);
            }
            output.flush();
        }
    }

    public void dispose()
    {
        finish();
        deflater.end();
        if (!leaveOpen)
        {
            output.close();
        }
    }
}
