/*
 * Decodes bytes that switch between single-byte text and two-byte codes looked up in the HZ_GB2312
 * table. Outside two-byte mode, '~' starts an escape: '~{' enters two-byte mode and '~~' yields
 * '~'. After '~', a newline or '}' yields nothing, and any other byte yields '~' plus that byte.
 * In two-byte mode, bytes below 0x20 decode alone, other bytes are held and paired with the next
 * byte, and '~}' returns to single-byte mode. The mode and a held byte survive between getChars
 * calls; a flush turns a held byte into '?' and resets.
 */
package com.aspose.omr.internal;

class HzGbDecoder extends Decoder {
    private CodePageTable table;
    /**
     * True between an opening '~{' and a closing '~}', and kept across getChars calls.
     */
    private boolean inGbMode = false;

    /**
     * Holds a byte waiting for the next one. Only index 0 is used, because a byte is held only
     * when pendingByteCount is 0.
     */
    private byte[] pendingBytes = new byte[2];
    private int pendingByteCount = 0;

    /**
     * Parallel to pendingBytes: the char a flush emits for a held byte, which this code sets to
     * '?' in both places it is written.
     */
    private char[] pendingChars = new char[2];
    private int pendingCharCount = 0;

    public HzGbDecoder() {
        table = CodePageTable.HZ_GB2312;
    }

    public int getCharCount(byte[] bytes, int index, int count) {
        return getCharCount(bytes, index, count, false);
    }

    public int getCharCount(byte[] bytes, int index, int count, boolean flush) {
        if (bytes == null) {
            throw new ArgumentNullException("bytes");
        }

        if (index < 0 || index > bytes.length) {
            throw new ArgumentOutOfRangeException("index");
        }

        if (count < 0 || count > bytes.length - index) {
            throw new ArgumentOutOfRangeException("count");
        }

        // Counting runs a full decode into a scratch array. The pending bytes and the mode are
        // restored afterwards.
        boolean savedInGbMode = inGbMode;
        // Saving the references is enough. Writes into these arrays happen only at or past the
        // saved count, and clearPending swaps in new arrays rather than clearing them.
        byte[] savedPendingBytes = pendingBytes;
        int savedPendingByteCount = pendingByteCount;
        char[] savedPendingChars = pendingChars;
        int savedPendingCharCount = pendingCharCount;
        try {
            // A '~' held from an earlier call can make the first byte yield two chars, and a flush
            // can add a '?', so the scratch array has two spare slots.
            return getChars(bytes, index, count, new char[count + 2], 0, flush);
        } finally {
            inGbMode = savedInGbMode;
            pendingBytes = savedPendingBytes;
            pendingByteCount = savedPendingByteCount;
            pendingChars = savedPendingChars;
            pendingCharCount = savedPendingCharCount;
        }
    }

    public int getChars(byte[] bytes, int byteIndex, int byteCount, char[] chars, int charIndex) {
        return getChars(bytes, byteIndex, byteCount, chars, charIndex, false);
    }

    public int getChars(byte[] bytes, int byteIndex, int byteCount, char[] chars, int charIndex, boolean flush) {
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

        final int ptr = charIndex;
        while (byteCount-- > 0) {
            byte b = bytes[byteIndex++];

            // A byte is already held, and b completes it.
            if (pendingByteCount == 1) {
                if (inGbMode) {
                    if (pendingBytes[0] == '~') {
                        // Inside two-byte mode, '~{' and '~' plus newline are dropped.
                        if ((b == '{') || (b == '\n')) {
                        } else if (b == '}') {
                            inGbMode = false;
                        } else {
                            // Any other byte after '~' is paired with '~' as a two-byte lookup;
                            // for example, '~' then 0x21 reads index 0x7E21.
                            chars[charIndex++] = decodeDouble(pendingBytes[0], b);
                        }
                    } else {
                        // For example, held 0x30 and then 0x21 reads index 0x3021.
                        chars[charIndex++] = decodeDouble(pendingBytes[0], b);
                    }

                    clearPending();
                } else {
                    // '~' plus newline and a stray '~}' produce nothing.
                    if ((b == '\n') ||
                            (b == '}')) {
                    } else if (b == '{') {
                        inGbMode = true;
                    } else if (b == '~') {
                        chars[charIndex++] = '~';
                    } else {
                        // An unknown escape keeps the '~' and decodes the following byte alone;
                        // for example, '~A' gives two chars, '~' and 'A'.
                        chars[charIndex++] = '~';
                        chars[charIndex++] = decodeSingle(b);
                    }

                    clearPending();
                }

            } else if (pendingByteCount == 0) {
                if (inGbMode) {
                    // Control bytes below 0x20, such as newline, stay single even in two-byte
                    // mode.
                    if ((b & 0xff) < 0x20) {
                        chars[charIndex++] = decodeSingle(b);
                    } else {
                        pendingBytes[pendingByteCount++] = b;
                        pendingChars[pendingCharCount++] = '?';
                    }
                } else {
                    // Outside two-byte mode, only '~' needs to wait for the next byte.
                    if (b == '~') {
                        pendingBytes[pendingByteCount++] = b;
                        pendingChars[pendingCharCount++] = '?';
                    } else {
                        chars[charIndex++] = decodeSingle(b);
                    }
                }
            }
        }

        if (flush) {
            if (pendingCharCount > 0) {
                chars[charIndex++] = pendingChars[0];
            }
            reset();
        }

        return charIndex - ptr;
    }


    private void clearPending() {
        // Fresh arrays rather than cleared ones, so the references saved by getCharCount keep
        // their old contents.
        pendingBytes = new byte[2];
        pendingByteCount = 0;

        pendingChars = new char[2];
        pendingCharCount = 0;

    }

    /// Resets the state of the decoder.
    public void reset() {
        super.reset();
        clearPending();
        inGbMode = false;
    }


    private char decodeSingle(byte b) {
        if (((b & 0xff) < 0x80) && ((b & 0xff) != '~')) {
            return (char) (b & 0xff);
        } else if ((b & 0xff) == 0x80) {
            return (char) (0x20AC); // Euro sign
        } else if ((b & 0xff) == 0xFF) {
            return (char) (0xF8F5); // Missing in code pages
        }

        return '?';
    }

    private char decodeDouble(byte b, byte c) {
        return (char) table.byteToCharData[((b & 0xFF) << 8) | (c & 0xFF)];
    }
}
