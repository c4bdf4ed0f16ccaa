/*
 * Pulls compressed bytes from a PositionedStream in 8 KiB chunks into one raw-mode Inflater and
 * hands the decoded bytes to callers through read or inflate. The valid flag records a source that
 * ran dry or data that could not be decoded. It stays false until reset builds a new inflater.
 */
package com.aspose.omr.codec2;

import com.aspose.omr.imaging4.PositionedStream;

import java.util.zip.DataFormatException;
import java.util.zip.Inflater;

/**
 * Decodes raw deflate data (stored and Huffman-coded blocks) read from a stream, with
 * {@link Inflater}. Once the last block is decoded the stream is left just after the deflate
 * data, so a trailer that follows can be read from it.
 */
final class HuffmanDecoder
{
    private final PositionedStream source;
    private final byte[] input = new byte[8192];
    private Inflater inflater;
    private boolean valid = true;

    HuffmanDecoder(PositionedStream source)
    {
        this.source = source;
        reset();
    }

    /**
     * Ends the old inflater before replacing it; the source position is left where it is.
     */
    void reset()
    {
        if (inflater != null)
        {
            inflater.end();
        }
        inflater = new Inflater(true);
        valid = true;
    }

    /**
     * True once the final block was decoded; false while data is missing or after an error.
     */
    boolean isValid()
    {
        return valid && inflater.finished();
    }

    /**
     * Decodes up to count bytes into buffer at offset and returns the offset reached.
     */
    int read(byte[] buffer, int offset, int count)
    {
        // Returns the offset reached, not a count: 10 bytes asked at offset 4 that end after 6
        // give 10, so callers subtract offset.
        int position = offset;
        int end = offset + count;
        while (position < end && !inflater.finished())
        {
            int n = inflateSome(buffer, position, end - position);
            if (n < 0)
            {
                break;
            }
            position += n;
        }
        return position;
    }

    /**
     * Appends decoded bytes to the window after countRef[0] bytes, as many as fit, and updates the
     * count. Bit 0 of the result is set when the last block has been decoded.
     */
    int inflate(byte[] window, int[] countRef)
    {
        // countRef is a one-element holder. With a 100-byte window and countRef[0] of 40, up to 60
        // bytes go in at index 40 and countRef[0] becomes the new end; a full window decodes
        // nothing.
        int free = window.length - countRef[0];
        if (free > 0)
        {
            countRef[0] = read(window, countRef[0], free);
        }
        return inflater.finished() || !valid ? 1 : 0;
    }

    /**
     * Returns the number of bytes decoded, or -1 when no more can be decoded.
     */
    private int inflateSome(byte[] buffer, int offset, int count)
    {
        try
        {
            if (inflater.needsInput())
            {
                int n = source.readInto(input, 0, input.length);
                // The source ended before the final block, so the data is truncated.
                if (n <= 0)
                {
                    valid = false;
                    return -1;
                }
                inflater.setInput(input, 0, n);
            }
            int n = inflater.inflate(buffer, offset, count);
            // With 8192 bytes read and 10 left unused by the Inflater, the position moves back 10,
            // to the first byte after the deflate data.
            if (inflater.finished())
            {
                // give back the bytes read past the deflate data
                source.setPosition(source.getPosition() - inflater.getRemaining());
            }
            else if (n == 0 && (inflater.needsDictionary() || !inflater.needsInput()))
            {
                // No output although input remains, or a preset dictionary being required, cannot
                // make progress, so the stream is marked invalid.
                valid = false;
                return -1;
            }
            return n;
        }
        catch (DataFormatException e)
        {
            valid = false;
            return -1;
        }
    }
}
