/*
 * Inflates one strip's deflate data, which it pulls in chunks from an OptionsProvider. initialize
 * must be called before the first decode of each strip: it ends any previous Inflater and makes a
 * new one. decode feeds chunks to the Inflater whenever it asks for input. It stops when the
 * caller's count is met, the stream finishes, or the provider reports its end or an error, and it
 * returns the outcome as an ImageOptions.
 */
package com.aspose.omr.codec;

import com.aspose.omr.System.ArgumentNullException;
import com.aspose.omr.imaging.ByteRecord;
import com.aspose.omr.imaging.ImageOptions;
import com.aspose.omr.palette.OptionsProvider;

import java.util.zip.DataFormatException;
import java.util.zip.Inflater;

/**
 * Decodes the Deflate data of a TIFF strip (compression 8 and 32946); the name mirrors the encoder
 * side. With hasHeader the data is a zlib stream (header and Adler-32 trailer), as TIFF writers
 * store it, else raw deflate. Output that does not fit the caller's buffer is returned by the next
 * call.
 */
public class LzwDecoder
{
    private final OptionsProvider source;
    private final boolean hasHeader;
    private Inflater inflater;
    private boolean dataEnd;

    public LzwDecoder(OptionsProvider source, boolean hasHeader)
    {
        if (source == null)
        {
            throw new ArgumentNullException("source");
        }
        this.source = source;
        this.hasHeader = hasHeader;
    }

    /**
     * Prepares the decoder for the data of a new strip.
     */
    public void initialize()
    {
        if (inflater != null)
        {
            inflater.end();
        }
        // The nowrap flag is the inverse of hasHeader: true reads raw deflate with no zlib header
        // or Adler-32 trailer.
        inflater = new Inflater(!hasHeader);
        dataEnd = false;
    }

    /**
     * Decodes at most count bytes into buffer from offset on. Returns the number of bytes written
     * in level; on corrupt data, a read error or a request past the end of the data enabled is
     * false and label holds the message.
     */
    public ImageOptions decode(byte[] buffer, int offset, int count)
    {
        int written = 0;
        String error = null;
        try
        {
            while (written < count && !inflater.finished())
            {
                if (inflater.needsInput())
                {
                    if (dataEnd)
                    {
                        break;
                    }
                    ByteRecord record = source.getOptions();
                    // The record's height is the status: 0 is data of width bytes, 1 is the end of
                    // the data, and any other value is an error with an optional label.
                    if (record.height == 1)
                    {
                        dataEnd = true;
                    }
                    else if (record.height != 0)
                    {
                        error = record.label != null ? record.label : "Cannot read the strip data.";
                        break;
                    }
                    else
                    {
                        // the source reuses its buffer, so it is read again only once this one is used up
                        inflater.setInput(record.bytes, 0, record.width);
                    }
                    // Loops back so that a finished Inflater, or one still needing input, is
                    // checked again before inflating.
                    continue;
                }
                if (inflater.needsDictionary())
                {
                    error = "Corrupt Deflate data: a preset dictionary is needed.";
                    break;
                }
                // inflate returns 0 when it needs more input or a dictionary, and the next pass
                // handles that. For example, a count of 100 with 60 bytes available gives 60 now
                // and the rest after the next chunk.
                written += inflater.inflate(buffer, offset + written, count - written);
            }
        }
        catch (DataFormatException e)
        {
            error = "Corrupt Deflate data: " + e.getMessage();
        }
        // A call that gets no bytes for a positive count is an error, while a short but non-empty
        // result counts as success. A count of 0 always succeeds with level 0.
        if (error == null && written == 0 && count > 0)
        {
            error = "There is no more data to decode.";
        }
        ImageOptions result = new ImageOptions();
        result.enabled = error == null;
        result.level = written;
        result.label = error;
        return result;
    }
}
