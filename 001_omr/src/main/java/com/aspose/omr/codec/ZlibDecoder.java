/*
 * Decodes a record from the OptionsProvider in one pass per read call: a fresh Inflater is fed the
 * record's first width bytes, fills the caller's buffer and is always ended, so nothing carries
 * over between calls.
 */
package com.aspose.omr.codec;

import com.aspose.omr.imaging.ByteRecord;
import com.aspose.omr.imaging.ImageOptions;
import com.aspose.omr.palette.OptionsProvider;

import java.util.zip.DataFormatException;
import java.util.zip.Inflater;

/**
 * Inflates the zlib (or, without header, raw deflate) data of a source into a buffer.
 */
public class ZlibDecoder
{
    private final OptionsProvider source;
    private final boolean hasHeader;

    public ZlibDecoder(OptionsProvider source, boolean hasHeader)
    {
        this.source = source;
        this.hasHeader = hasHeader;
    }

    /**
     * Returns the number of bytes written in level, and in enabled whether the compressed data
     * was complete and valid.
     */
    public ImageOptions read(byte[] buffer, int offset, int count)
    {
        ImageOptions status = new ImageOptions();
        ByteRecord data = source.getOptions();
        // A nonzero height fails the call at once, with enabled false and nothing inflated.
        if (data.height != 0)
        {
            status.enabled = false;
            return status;
        }
        Inflater inflater = new Inflater(!hasHeader);
        int n = 0;
        try
        {
            inflater.setInput(data.bytes, 0, data.width);
            while (n < count && !inflater.finished())
            {
                int k = inflater.inflate(buffer, offset + n, count - n);
                // No output while more input or a dictionary is wanted means the record stops
                // short; finished stays false, so enabled reports incomplete data.
                if (k == 0 && (inflater.needsInput() || inflater.needsDictionary()))
                {
                    break;
                }
                n += k;
            }
            if (!inflater.finished() && !inflater.needsInput())
            {
                // the buffer is full: the data is complete if nothing but its end is left
                inflater.inflate(new byte[1]);
            }
            // A probe that yields a byte leaves finished false, so output longer than count counts
            // as incomplete, and the probed byte is dropped.
            status.enabled = inflater.finished();
        }
        catch (DataFormatException e)
        {
            status.enabled = false;
        }
        finally
        {
            inflater.end();
        }
        // Also set after a format error, where n counts the bytes written before it.
        status.level = n;
        return status;
    }
}
