/*
 * Reads an entropy-coded byte stream from a PositionedStream one bit at a time, most significant
 * bit first. Bytes are read in bulk into buffer, and fillBuffer and tryFastFill move them into
 * bitBuffer, whose low 32 bits hold the unread bits left-aligned while validBits counts them.
 * skipBits drops consumed bits off the top. An 0xFF byte followed by a byte with its top bit set
 * is a marker and stops filling. Any other 0xFF counts as only 7 bits, so the top bit of the byte
 * after it is ORed onto the 0xFF's last bit. finish checks that the scan ends at an 0xFF byte with
 * no set bits left.
 */
package com.aspose.omr.jpeg6;

import com.aspose.omr.imaging4.PositionedStream;
import com.aspose.omr.runtime.Debug;
import com.aspose.omr.xmp.XmpBaseException;

public class BitInputStream implements ScanCallback
{
    /**
     * Half their product, 64 bytes, is the fill level at or below which compactBuffer slides the
     * unread bytes to the front and reads more.
     */
    private static final int WORD_BITS = 32;
    private static final int FILL_BYTES = 4;

    private final PositionedStream source;
    private RowHandler[] components;
    private byte[] buffer;
    private int bufferStart;
    private int bufferEnd;
    private long bitBuffer;
    private int validBits;
    /**
     * Index of the next 0xFF byte at or after bufferStart, set after each slow fill and shifted by
     * compactBuffer; its starting value of 0 sends the first fill down the slow path.
     */
    private int markerPos;

    public BitInputStream(PositionedStream source)
    {
        this.source = source;
        this.buffer = new byte[FILL_BYTES * 10000];
        this.bufferStart = 0;
        this.bufferEnd = 0;
    }

    @Override
    public final void setHandlers(RowHandler[] value)
    {
        components = value;
    }

    /**
     * Has no effect; rows reach handlers only through emitRows.
     */
    @Override
    public final void processRows(int componentIndex, byte[] output, int start, int count, int stride)
    {
    }

    @Override
    public final void emitRows(int componentIndex, byte[] output, int start, int count, int stride)
    {
        components[componentIndex].provideRows(output, start, count, stride);
    }

    @Override
    public final void finish()
    {
        // check for marker after last MCU, but skip pad bits first
        if ((buffer[bufferStart] & 0xff) != 0xff)
        {
            // This read can trigger a refill that advances bufferStart, so the next byte is
            // checked again.
            readBit();
            if ((buffer[bufferStart] & 0xff) != 0xff)
            {
                throw new XmpBaseException("TooMuchCompressedData");
            }
        }
        // Any set bit still in bitBuffer means data was left over.
        if ((bitBuffer & 0xffffffffL) != 0)
        {
            throw new XmpBaseException("TooMuchCompressedData");
        }
    }

    public final int available()
    {
        int markerEnd = findByteBoundary();
        return bufferEnd - markerEnd;
    }

    public final int readBits(int count)
    {
        if (validBits < count)
        {
            fillBuffer();
            if (validBits < count)
            {
                throw new XmpBaseException("InvalidCompressedData");
            }
        }

        Debug.assertTrue(count != 0 && count <= validBits, "Invalid number of bits for reading.");
        Debug.assertTrue(count < 32, "Invalid number of bits for reading.");

        // Takes the top count bits, e.g. count 3 with 0xA0000000 buffered gives 5.
        int result = (int)((bitBuffer & 0xffffffffL) >> (32 - count));
        skipBits(count);
        return result;
    }

    public final boolean readBit()
    {
        if (validBits <= 0)
        {
            fillBuffer();
        }
        boolean bit = (bitBuffer & 0xffffffffL & 1L << 31 & 0xffffffffL) != 0;
        skipBits(1);
        return bit;
    }

    public final int peekByte()
    {
        if (validBits < 8)
        {
            fillBuffer();
        }
        return (int)((bitBuffer & 0xffffffffL) >> (32 - 8));
    }

    /**
     * Returns the number of zero bits before the next 1 bit and consumes the 1 as well; runs of up
     * to 15 zeros are found in one scan, and longer runs go bit by bit, e.g. 18 zeros then a 1
     * skip 15 bits and then need four readBit calls.
     */
    public final int readUnaryCode()
    {
        int zeros = countLeadingZeros();
        if (zeros >= 0)
        {
            skipBits(zeros + 1);
            return zeros;
        }

        skipBits(15);
        int count = 15;
        while (!readBit())
        {
            ++count;
        }
        return count;
    }

    /**
     * A refill aims for only 24 bits, so wider reads are split, e.g. count 30 reads 6 bits, shifts
     * them up 24 and adds the next 24.
     */
    public final int readBits32(int count)
    {
        if (count <= 24)
        {
            return readBits(count);
        }
        return (readBits(count - 24) << 24) + readBits(24);
    }

    public final void skipBits(int count)
    {
        validBits -= count;
        // Shifting left brings the next unread bit to bit 31; & 0x1f keeps the shift in 0..31.
        bitBuffer = ((bitBuffer & 0xffffffffL) << (count & 0x1f)) & 0xffffffffL;
    }

    private void compactBuffer()
    {

        if ((bufferEnd - bufferStart) > WORD_BITS * FILL_BYTES / 2)
        {
            return;
        }
        int remaining = bufferEnd - bufferStart;
        for (int j = 0; j < remaining; j++)
        {
            buffer[j] = buffer[bufferStart + j];
        }
        bufferEnd -= bufferStart;
        markerPos -= bufferStart;
        bufferStart = 0;
        int read = source.readInto(buffer, bufferEnd, buffer.length - remaining);
        bufferEnd += read;
    }

    private void fillBuffer()
    {
        Debug.assertTrue(validBits <= 24, "The number of valid bits should be less than or equal to 24.");
        if (tryFastFill())
        {
            return;
        }
        compactBuffer();

        do
        {
            if (bufferStart >= bufferEnd)
            {
                if (validBits > 0)
                {
                    return;
                }
                throw new XmpBaseException("InvalidCompressedData");
            }
            long value = buffer[bufferStart] & 0xff;
            // An 0xFF followed by a byte with its top bit set, or an 0xFF that is the last
            // buffered byte, is taken as a marker: filling stops and the byte stays unread.
            if ((value & 0xffffffffL) == 0xff && (bufferStart == bufferEnd - 1 || (buffer[bufferStart + 1] & 0xff & 0x80) != 0))
            {
                if (validBits <= 0)
                {
                    throw new XmpBaseException("InvalidCompressedData");
                }
                return;
            }
            // e.g. validBits 5 places the byte at bits 26 down to 19, just below the valid bits.
            bitBuffer = (bitBuffer | ((value & 0xffffffffL) << (24 - validBits & 0x1f))) & 0xffffffffL;
            ++bufferStart;
            validBits += 8;
            if ((value & 0xffffffffL) == 0xff)
            {
                --validBits;
            }
        }
        while (validBits < 24);
        markerPos = findNextMarker();
    }

    private int findNextMarker()
    {
        int pos = bufferStart;
        while (pos < bufferEnd && (buffer[pos] & 0xff) != 0xff)
        {
            ++pos;
        }
        return pos;
    }

    /**
     * Returns how many zeros come before the first 1 among the top 16 buffered bits, or -1 if all
     * 16 are zero.
     */
    private int countLeadingZeros()
    {
        if (validBits < 16)
        {
            fillBuffer();
        }
        long window = bitBuffer;
        for (int i = 0; i < 16; i++)
        {
            if ((window & 0xffffffffL & 1L << (WORD_BITS - 1) & 0xffffffffL) != 0)
            {
                return i;
            }
            window = ((window & 0xffffffffL) << 1) & 0xffffffffL;
        }
        return -1;
    }

    /**
     * Steps back from bufferStart over whole bytes whose bits are all still in bitBuffer, counting
     * 0xFF as 7 bits as fillBuffer does, e.g. validBits 20 over two ordinary bytes steps back 2
     * and leaves 4 bits.
     */
    private int findByteBoundary()
    {
        int remaining = validBits;
        int pos = bufferStart;
        while (pos > 0)
        {
            int width = (buffer[pos - 1] & 0xff) == 0xff ? 7 : 8;
            if (remaining < width)
            {
                break;
            }
            remaining -= width;
            --pos;
        }
        return pos;
    }

    private boolean tryFastFill()
    {
        // Runs only when the four bytes from bufferStart all lie before markerPos, so none of them
        // is 0xFF.
        if (bufferStart < markerPos - FILL_BYTES + 1)
        {
            bitBuffer = (bitBuffer | ((readWord(bufferStart) & 0xffffffffL) >> validBits)) & 0xffffffffL;
            // Whole bytes that fit, e.g. validBits 10 gives 2 bytes and 26 valid bits; the leading
            // bits of the third byte stay below them and match what the next fill ORs in.
            int bytes = (WORD_BITS - validBits) >> 3;
            bufferStart += bytes;
            validBits += bytes * 8;
            Debug.assertTrue(validBits >= 24, "Condition validBits >= 24 is violated.");
            return true;
        }
        return false;
    }

    private long readWord(int index)
    {
        return ((long)((buffer[index + 0] & 0xff) << 24) | (long)((buffer[index + 1] & 0xff) << 16) | (long)((buffer[index + 2] & 0xff) << 8) | (buffer[index + 3] & 0xff)) & 0xffffffffL;
    }
}
