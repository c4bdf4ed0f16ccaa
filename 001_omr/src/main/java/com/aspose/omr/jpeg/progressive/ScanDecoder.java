/*
 * Base class for scan decoders. Subclasses call init to load the scan's entropy-coded bytes into
 * ScanData, then call decodeBlock once per MCU. The shared helpers read bits MSB-first and Huffman
 * symbols at a ScanPosition, and they refuse to read past the next restart boundary. Reaching a
 * boundary sets finished, and reset then jumps to the following interval and clears the DC
 * predictions. Restart markers and stuffed bytes are removed up front, so the bit readers deal
 * only with plain data and a list of interval offsets.
 */
package com.aspose.omr.jpeg.progressive;

import com.aspose.omr.file.ByteStream;
import com.aspose.omr.jpeg.HuffmanTable;
import com.aspose.omr.jpeg.ScanContext;
import com.aspose.omr.jpeg.SlotArray;
import com.aspose.omr.jpeg2.EncoderDefaults;

import java.util.Arrays;

/**
 * Base of the scan decoders: holds the entropy-coded data of the current scan and reads bits and
 * Huffman symbols from it, restart interval by restart interval.
 */
public abstract class ScanDecoder
{
    /**
     * Decoder context.
     */
    protected ScanContext context;

    /**
     * MCUs left before the next restart marker.
     */
    protected int restartCountdown;

    /**
     * Set when the data of the scan ran out.
     */
    protected boolean finished;

    /**
     * Read position in the scan data.
     */
    protected ScanPosition position = new ScanPosition();

    /**
     * The last DC value of each component.
     */
    protected int[] lastDc = new int[EncoderDefaults.LEVELS];

    /**
     * The entropy-coded data of the current scan.
     */
    protected final ScanData owner = new ScanData();

    protected ScanDecoder(ScanContext context)
    {
        this.context = context;
    }

    /**
     * Decodes the blocks of the next MCU.
     *
     * @return False when the data ran out.
     */
    public abstract boolean decodeBlock(SlotArray block);

    /**
     * Prepares the decoder for the current scan and reads its data.
     */
    public abstract void init();

    /**
     * Moves to the data after the next restart marker and clears the DC predictions.
     */
    protected void reset()
    {
        // At a byte boundary, searching from byteOffset - 1 lets an interval that starts exactly
        // at byteOffset be found. For example, at byte 100, bit 0, with a restart at 100, the
        // search returns 100. Mid-byte, the partly read byte is skipped.
        position.byteOffset = owner.nextRestart(position.bitOffset == 0 ? position.byteOffset - 1 : position.byteOffset);
        position.bitOffset = 0;
        Arrays.fill(lastDc, 0);
        // The countdown restarts at the full interval. An interval of 0 leaves it at 0.
        restartCountdown = context.getColumnCount();
        finished = false;
    }

    /**
     * Tells whether count bits are left in the current restart interval.
     */
    protected boolean fillBits(int count, ScanPosition[] pos)
    {
        ScanPosition p = pos[0];
        // This counts the bits left before the next interval boundary. For example, at byte 10,
        // bit 3, with the boundary at 12, that is (12 - 10) * 8 - 3 = 13 bits.
        if ((owner.nextRestart(p.byteOffset) - p.byteOffset) * 8 - p.bitOffset >= count)
        {
            return true;
        }
        finished = true;
        return false;
    }

    /**
     * Reads count bits, the first one as the highest.
     */
    protected int readBits(int count, ScanPosition[] pos)
    {
        ScanPosition p = pos[0];
        int value = 0;
        for (int i = 0; i < count; i++)
        {
            // The & 1 drops any sign extension from shifting the signed byte. The caller must call
            // fillBits first, because this method does no bounds check.
            value = value << 1 | (owner.data[p.byteOffset] >> (7 - p.bitOffset)) & 1;
            if (++p.bitOffset == 8)
            {
                p.bitOffset = 0;
                p.byteOffset++;
            }
        }
        return value;
    }

    /**
     * Reads one Huffman coded symbol.
     *
     * @return False when the data ran out or holds no code of the table.
     */
    protected boolean readSymbol(HuffmanTable table, int[] symbol, ScanPosition[] pos)
    {
        int code = 0;
        for (int length = 1; length <= 16; length++)
        {
            if (!fillBits(1, pos))
            {
                return false;
            }
            code = code << 1 | readBits(1, pos);
            // Codes are tried one length at a time, up to 16 bits. A code at or below the table's
            // maximum for its length is complete, and the value offset for that length turns it
            // into an index in the symbol list.
            if (code <= table.getMaxCode()[length])
            {
                symbol[0] = table.getSymbols()[code + table.getValueOffset()[length]] & 0xFF;
                return true;
            }
        }
        finished = true;
        return false;
    }

    /**
     * Turns the bits of a coefficient of the given size into its signed value.
     */
    protected static int extend(int value, int size)
    {
        // A value whose top bit is 0 is negative. For example, size 3 and value 2 give 2 - 8 + 1 =
        // -5, while value 5 stays 5. Size 0 returns the value unchanged.
        return size > 0 && value < 1 << (size - 1) ? value - (1 << size) + 1 : value;
    }

    /**
     * The entropy-coded bytes of a scan, stuffed zero bytes removed, with the offsets where the
     * restart intervals begin.
     */
    protected final class ScanData
    {
        byte[] data = new byte[0];
        private int length;
        private int[] restarts = new int[0];
        private int restartCount;

        /**
         * Reads the scan data up to the next marker that is not a restart marker, and leaves the
         * reader on that marker.
         */
        public void finish()
        {
            ByteStream stream = context.getReader().getStream();
            // Each scan starts from a fresh 4 KB buffer. append doubles it whenever it fills.
            data = new byte[4096];
            length = 0;
            restartCount = 0;
            while (true)
            {
                int b = stream.readByte();
                if (b < 0)
                {
                    break;
                }
                if (b != 0xFF)
                {
                    append(b);
                    continue;
                }
                int m = stream.readByte();
                // Repeated 0xFF bytes are fill bytes before a marker code and are skipped.
                while (m == 0xFF)
                {
                    m = stream.readByte();
                }
                // 0xFF 0x00 is a stuffed data byte, so only the 0xFF is kept.
                if (m == 0)
                {
                    append(0xFF);
                }
                else if (m >= 0xD0 && m <= 0xD7)
                {
                    // The list of restart offsets grows as count * 2 + 4, so its first growth from
                    // empty gives 4 slots.
                    if (restartCount == restarts.length)
                    {
                        restarts = Arrays.copyOf(restarts, restartCount * 2 + 4);
                    }
                    // The offset records where the next interval starts in the unstuffed data. The
                    // marker itself is dropped.
                    restarts[restartCount++] = length;
                }
                else
                {
                    if (m > 0)
                    {
                        // Stepping back two bytes leaves the stream on the last 0xFF before the
                        // marker code. At the end of the stream there is nothing to step back
                        // over.
                        stream.seek(-2, 1);
                    }
                    break;
                }
            }
        }

        private void append(int b)
        {
            if (length == data.length)
            {
                data = Arrays.copyOf(data, length * 2);
            }
            data[length++] = (byte) b;
        }

        /**
         * The offset of the first restart interval that begins after the given offset, or the
         * end of the data.
         */
        int nextRestart(int offset)
        {
            // Offsets are recorded in ascending order, so the first one past the offset is the
            // nearest.
            for (int i = 0; i < restartCount; i++)
            {
                if (restarts[i] > offset)
                {
                    return restarts[i];
                }
            }
            return length;
        }
    }
}
