/*
 * Decodes EUC_CN bytes with state that can span calls. Byte values 0x81 to 0xFE start a two-byte
 * sequence looked up in the EUC_CN table; every other byte is decoded on its own. A lead byte that
 * ends one getChars call is kept in hasLeadByte and leadByte and joined with the first byte of the
 * next call. A flush turns a leftover lead byte into '?' and resets.
 */
package com.aspose.omr.internal;

/// Decoder for the EUC-CN (code page 51936) encoding.
class GbDecoder extends Decoder {

    private CodePageTable table;


    public int getCharCount(byte[] bytes, int index, int count) {
            return getCharCount(bytes, index, count, false);
        }

    public int getCharCount(byte[] bytes, int index, int count, boolean flush)
    {
        if (bytes == null) {
            throw new ArgumentNullException("bytes");
        }

        if (index < 0 || index > bytes.length) {
            throw new ArgumentOutOfRangeException("index");
        }

        if (count < 0 || count > bytes.length - index) {
            throw new ArgumentOutOfRangeException("count");
        }

        // Counting runs a full decode into a scratch array. The lead byte state is
        // restored afterwards.
        boolean savedHasLeadByte = hasLeadByte;
        byte savedLeadByte = leadByte;
        try {
            // The scratch array holds one char per byte plus one spare. Restoring in finally also
            // undoes the reset() that a flush performs inside getChars.
            return getChars(bytes, index, count, new char[count + 1], 0, flush);
        } finally {
            hasLeadByte = savedHasLeadByte;
            leadByte = savedLeadByte;
        }
    }

    public	int getChars(byte[] bytes, int byteIndex, int byteCount, char[] chars, int charIndex) {
        return getChars(bytes, byteIndex, byteCount, chars, charIndex, false);
    }

    public	int getChars(byte[] bytes, int byteIndex, int byteCount, char[] chars, int charIndex, boolean flush)
    {
        if (bytes == null) {
            throw new ArgumentNullException("bytes");
        }

        if (chars == null) {
            throw new ArgumentNullException("chars");
        }

        if (byteIndex < 0 || byteIndex > bytes.length) {
            throw new ArgumentOutOfRangeException("byteIndex");
        }

        if (byteCount < 0 || byteIndex + byteCount > bytes.length) {
            throw new ArgumentOutOfRangeException("byteCount");
        }

        if (charIndex < 0 || charIndex > chars.length) {
            throw new ArgumentOutOfRangeException("charIndex");
        }

        final int start = charIndex;
        while (byteCount-- > 0) {
            byte b = bytes[byteIndex++];

            if (hasLeadByte) {
                chars[charIndex++] = decodeDouble(leadByte, b);
                hasLeadByte = false;
            } else if ((b & 0xff) > 0x80 && (b & 0xff) < 0xff) {
                hasLeadByte = true;
                leadByte = b;
            } else {
                chars[charIndex++] = decodeSingle(b);
            }
        }

        if (flush) {
            if (hasLeadByte) {
                // A lead byte that never got its trail byte becomes '?'.
                chars[charIndex++] = '?';
            }
            reset();
        }

        return charIndex - start;

    }


    /**
     * True between calls when the last byte seen was a lead byte; leadByte holds that byte.
     */
    boolean hasLeadByte = false;

    byte leadByte;

    /// Resets the state of the decoder.
    public void reset() {
        super.reset();
        // leadByte is left as is because it is read only while hasLeadByte is true.
        hasLeadByte = false;
    }

    private char decodeSingle(byte b) {
        if((b & 0xff) < 0x80) {
            return (char)(b & 0xff);
        } else if ((b & 0xff) == 0x80) {
            return (char)(0x20AC); // Euro sign
        } else if ((b & 0xff) == 0xFF) {
            return (char)(0xF8F5); // Missing in code pages
        }

        return '?';
    }

    private char decodeDouble(byte b, byte c) {
        return (char)table.byteToCharData[((b & 0xFF) << 8) | (c & 0xFF)];
    }

    public  GbDecoder() {
        table = CodePageTable.EUC_CN;
    }
}
