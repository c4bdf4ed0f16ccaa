/*
 * Turns one strip's LZW codes, pulled in chunks from an OptionsProvider, back into bytes. The
 * constructor fills the literal entries of a 4096-entry string table once. initialize must be
 * called before each strip to reset the read state and the added entries. decode reads codes
 * through readCode and grows the table with each code after the first. It expands each code into
 * pending and copies pending to the caller's buffer, over as many calls as needed.
 */
package com.aspose.omr.codec;

import com.aspose.omr.System.ArgumentNullException;
import com.aspose.omr.System.ArgumentOutOfRangeException;
import com.aspose.omr.imaging.ByteRecord;
import com.aspose.omr.imaging.ImageOptions;
import com.aspose.omr.palette.OptionsProvider;

/**
 * Decodes the LZW data of a TIFF strip (compression 5). Codes are packed from the most significant
 * bit, and the code width grows one code early, as TIFF writers do. The mode is the bit size of a
 * literal, 8 for TIFF. A string that does not fit the caller's buffer is finished on the next call.
 */
public class StripDecoder
{
    /**
     * Codes never grow past 12 bits, so the table has 4096 entries. Once it is full, codes are
     * still decoded but no entries are added.
     */
    private static final int MAX_BITS = 12;
    private static final int TABLE_SIZE = 1 << MAX_BITS;

    private final OptionsProvider source;
    private final int clearCode;
    private final int endCode;
    /**
     * Each entry keeps its prefix code, last byte, first byte and length, so a string can be
     * rebuilt by walking the prefixes back from its last byte.
     */
    private final int[] prefix = new int[TABLE_SIZE];
    private final byte[] suffix = new byte[TABLE_SIZE];
    private final byte[] firstByte = new byte[TABLE_SIZE];
    private final int[] length = new int[TABLE_SIZE];
    // the last decoded string; the bytes from pendingStart on are not written yet
    private final byte[] pending = new byte[TABLE_SIZE];
    private int pendingStart;
    private int pendingEnd;

    private byte[] data;
    private int dataPosition;
    private int dataLength;
    private boolean dataEnd;
    /**
     * Bits read but not yet used as a code; only the low bitCount bits are valid, the oldest
     * highest.
     */
    private int bitBuffer;
    private int bitCount;

    private int codeBits;
    private int nextCode;
    private int previousCode;
    private boolean finished;
    /**
     * The provider's message, set by readCode just before it returns -2.
     */
    private String readError;

    public StripDecoder(OptionsProvider source, int mode)
    {
        if (source == null)
        {
            throw new ArgumentNullException("source");
        }
        if (mode < 2 || mode > 8)
        {
            throw new ArgumentOutOfRangeException("mode", "The literal code size must be 2 to 8 bits.");
        }
        this.source = source;
        // For mode 8, the clear code is 256 and the end code 257, so the first added entry is 258.
        this.clearCode = 1 << mode;
        this.endCode = clearCode + 1;
        // Literal entries are set only here and never overwritten, since added entries start at
        // endCode + 1.
        for (int i = 0; i < clearCode; i++)
        {
            prefix[i] = -1;
            suffix[i] = (byte) i;
            firstByte[i] = (byte) i;
            length[i] = 1;
        }
    }

    /**
     * Prepares the decoder for the data of a new strip.
     */
    public void initialize()
    {
        data = null;
        dataPosition = 0;
        dataLength = 0;
        dataEnd = false;
        bitBuffer = 0;
        bitCount = 0;
        pendingStart = 0;
        pendingEnd = 0;
        finished = false;
        resetTable();
    }

    private void resetTable()
    {
        // The width starts at mode + 1 bits, 9 for mode 8. previousCode -1 marks that the next
        // code starts fresh and adds no entry.
        codeBits = Integer.numberOfTrailingZeros(clearCode) + 1;
        nextCode = endCode + 1;
        previousCode = -1;
    }

    /**
     * Decodes at most count bytes into buffer. Returns the number of bytes written in level; on
     * corrupt data, a read error or a request past the end of the data enabled is false and label
     * holds the message.
     */
    public ImageOptions decode(byte[] buffer, int count)
    {
        int written = 0;
        String error = null;
        while (written < count)
        {
            // Bytes left over from the previous string are written first, so a string cut off by a
            // full buffer continues on the next call.
            if (pendingStart < pendingEnd)
            {
                int n = Math.min(pendingEnd - pendingStart, count - written);
                System.arraycopy(pending, pendingStart, buffer, written, n);
                pendingStart += n;
                written += n;
                continue;
            }
            if (finished)
            {
                // Reaching the end with bytes already written is success; only a call that finds
                // nothing is an error.
                if (written == 0)
                {
                    error = "There is no more data to decode.";
                }
                break;
            }
            int code = readCode();
            if (code == -2)
            {
                error = readError;
                break;
            }
            // Running out of data and reading the end code both end the strip; the next pass
            // reports the end.
            if (code == -1 || code == endCode)
            {
                finished = true;
                continue;
            }
            if (code == clearCode)
            {
                resetTable();
                continue;
            }
            // A code may be at most nextCode, the entry about to be added, and right after a clear
            // only literals are allowed. For mode 8, code 258 straight after a clear is rejected,
            // while code 260 with nextCode 260 and a previous code is accepted.
            if (code > nextCode || (previousCode < 0 && code > clearCode))
            {
                error = "Corrupt LZW data: code " + code + " is not in the table.";
                break;
            }
            if (previousCode >= 0 && nextCode < TABLE_SIZE)
            {
                // for a code not yet in the table (KwKwK) the new string ends with its own first byte
                int entry = nextCode++;
                prefix[entry] = previousCode;
                // When code is the entry being added, its string starts with the first byte of
                // previousCode's string.
                suffix[entry] = code < entry ? firstByte[code] : firstByte[previousCode];
                firstByte[entry] = firstByte[previousCode];
                length[entry] = length[previousCode] + 1;
                // The width grows one code early: at 9 bits it becomes 10 once nextCode reaches
                // 511, not 512.
                if (nextCode >= (1 << codeBits) - 1 && codeBits < MAX_BITS)
                {
                    codeBits++;
                }
            }
            // the string is written backwards, from its last byte along the prefixes
            pendingEnd = length[code];
            pendingStart = 0;
            for (int c = code, i = pendingEnd - 1; i >= 0; c = prefix[c], i--)
            {
                pending[i] = suffix[c];
            }
            previousCode = code;
        }
        ImageOptions result = new ImageOptions();
        result.enabled = error == null;
        result.level = written;
        result.label = error;
        return result;
    }

    /**
     * Returns the next code, -1 at the end of the data or -2 on a read error.
     */
    private int readCode()
    {
        // Whole bytes are shifted in at the low end until at least codeBits bits are held. A new
        // chunk is fetched only when the current one is used up.
        while (bitCount < codeBits)
        {
            if (dataPosition >= dataLength)
            {
                if (dataEnd)
                {
                    return -1;
                }
                ByteRecord record = source.getOptions();
                // Height 1 marks the end of the data, and any other non-zero height an error; 0
                // means width bytes of data.
                if (record.height == 1)
                {
                    dataEnd = true;
                    // Bits at the end that are too few for a full code are dropped.
                    return -1;
                }
                if (record.height != 0)
                {
                    readError = record.label != null ? record.label : "Cannot read the strip data.";
                    return -2;
                }
                data = record.bytes;
                dataPosition = 0;
                dataLength = record.width;
                continue;
            }
            bitBuffer = (bitBuffer << 8) | (data[dataPosition++] & 0xFF);
            bitCount += 8;
        }
        // The code is the oldest codeBits of the bits held. For example, with 16 bits held and 9
        // wanted, the top 9 are taken and 7 stay for the next code.
        bitCount -= codeBits;
        return (bitBuffer >>> bitCount) & ((1 << codeBits) - 1);
    }
}
