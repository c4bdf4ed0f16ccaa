/*
 * Implements the Encoding contract for single-byte tables. Decoding maps each byte to one char:
 * bytes below 0xA0 map to themselves, and the rest go through the 96-entry upper-half table.
 * Encoding reverses this with a search of the table. Characters it cannot map go to the encoder
 * fallback, whose replacement characters are mapped in turn, with '?' as the last resort. Byte
 * counts come from running the full encode, so getByteCount and getBytes always agree.
 */
package com.aspose.omr.encoding;

import com.aspose.omr.System.Text.DecoderFallback;
import com.aspose.omr.System.Text.EncoderFallback;
import com.aspose.omr.System.Text.EncoderFallbackBuffer;
import com.aspose.omr.System.Text.Encoding;

/**
 * A single-byte ISO 8859 encoding: bytes 0x00-0x9F stand for the same code points, and bytes
 * 0xA0-0xFF for the characters of the part's table, so every byte decodes. Characters outside the
 * table go to the encoder fallback ("?" by default, or an exception).
 */
abstract class Iso8859Encoding extends Encoding
{
    private final String upperHalf;
    private final int codePage;
    private final String webName;
    private final EncoderFallback encoderFallback;

    Iso8859Encoding(String upperHalf, int codePage, String webName, EncoderFallback encoderFallback, DecoderFallback decoderFallback)
    {
        this.upperHalf = upperHalf;
        this.codePage = codePage;
        this.webName = webName;
        // Null selects the shared default fallback, so encoderFallback is never null after
        // construction.
        this.encoderFallback = encoderFallback == null ? EncoderFallback.getFallback() : encoderFallback;
    }

    /** The byte of c, or -1 when the table has no such character. */
    private int toByte(char c)
    {
        // Chars below 0xA0 map to the same byte; for example, 'A' (0x41) encodes as 0x41.
        if (c < 0xA0)
        {
            return c;
        }
        // A linear search of the table: a hit at index i gives byte 0xA0 + i, so index 3 yields
        // 0xA3.
        int i = upperHalf.indexOf(c);
        return i < 0 ? -1 : 0xA0 + i;
    }

    private byte[] encode(char[] chars, int index, int count)
    {
        // count is only an initial capacity, since fallback replacements can make the output
        // longer than the input.
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream(count);
        EncoderFallbackBuffer buffer = null;
        for (int i = index; i < index + count; i++)
        {
            int b = toByte(chars[i]);
            if (b >= 0)
            {
                out.write(b);
                continue;
            }
            // The fallback buffer is created on the first char that cannot be mapped and reused
            // for the rest of the call.
            if (buffer == null)
            {
                buffer = encoderFallback.createFallbackBuffer();
            }
            // A high surrogate followed by a low surrogate inside the range goes to the fallback
            // as one pair; a lone surrogate goes alone.
            boolean pair = Character.isHighSurrogate(chars[i]) && i + 1 < index + count && Character.isLowSurrogate(chars[i + 1]);
            // The index given to the fallback is relative to the start of the range, not to the
            // start of the array.
            if (pair ? buffer.fallback(chars[i], chars[i + 1], i - index) : buffer.fallback(chars[i], i - index))
            {
                // Replacement chars are drained until the buffer returns '\0'; each one is mapped
                // through the table, and any that still cannot be mapped is written as '?'.
                for (char r = buffer.getNextChar(); r != '\0'; r = buffer.getNextChar())
                {
                    int rb = toByte(r);
                    out.write(rb < 0 ? '?' : rb);
                }
            }
            if (pair)
            {
                // Skips the low surrogate that was already passed to the fallback as part of the
                // pair.
                i++;
            }
        }
        return out.toByteArray();
    }

    @Override
    public int getByteCount(char[] chars, int index, int count)
    {
        // Encodes the whole range just to count it, so an exception-throwing fallback fails here
        // as well.
        return encode(chars, index, count).length;
    }

    @Override
    public int getBytes(char[] chars, int charIndex, int charCount, byte[] bytes, int byteIndex)
    {
        byte[] encoded = encode(chars, charIndex, charCount);
        // The caller's array must have room from byteIndex for the whole encoded result; the copy
        // fails if it does not.
        System.arraycopy(encoded, 0, bytes, byteIndex, encoded.length);
        return encoded.length;
    }

    @Override
    public int getCharCount(byte[] bytes, int index, int count)
    {
        // Every byte decodes to exactly one char, so the char count equals the byte count.
        return count;
    }

    @Override
    public int getChars(byte[] bytes, int byteIndex, int byteCount, char[] chars, int charIndex)
    {
        for (int i = 0; i < byteCount; i++)
        {
            // Masking with 0xFF turns the signed byte into 0-255; for example, byte -1 becomes
            // 255, which is table index 95, the last entry.
            int b = bytes[byteIndex + i] & 0xFF;
            chars[charIndex + i] = b < 0xA0 ? (char) b : upperHalf.charAt(b - 0xA0);
        }
        return byteCount;
    }

    @Override
    public int getMaxByteCount(int charCount)
    {
        // Each char may expand to the fallback's longest replacement and takes at least one byte;
        // with a one-char replacement, 10 chars need at most 10 bytes.
        return charCount * Math.max(1, encoderFallback.getMaxCharCount());
    }

    @Override
    public int getMaxCharCount(int byteCount)
    {
        return byteCount;
    }

    @Override
    public int getCodePage()
    {
        return codePage;
    }

    @Override
    public String getWebName()
    {
        return webName;
    }
}
