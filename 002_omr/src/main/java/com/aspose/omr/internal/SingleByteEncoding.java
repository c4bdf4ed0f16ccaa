/*
 * Implements the counting and bulk conversion methods of Encoding for encodings with exactly one
 * byte per char, and leaves the per-character mapping to encodeChar and decodeChar. Because both
 * widths are one, every count equals the input count and each conversion loop walks source and
 * target in step.
 */
package com.aspose.omr.internal;

/**
 * An encoding with one byte per char; a subclass maps single chars and bytes.
 */
public abstract class SingleByteEncoding extends Encoding {
    protected SingleByteEncoding(int codePage) {
        super(codePage);
    }

    protected abstract byte encodeChar(char value);

    protected abstract char decodeChar(byte value);

    @Override
    public int getByteCount(char[] chars, int index, int count) {
        // checkRange validates the array and range first, and the answer is then just count: 5
        // chars need 5 bytes.
        checkRange(chars == null ? -1 : chars.length, index, count);
        return count;
    }

    @Override
    public int getBytes(char[] chars, int charIndex, int charCount, byte[] bytes, int byteIndex) {
        checkRange(chars == null ? -1 : chars.length, charIndex, charCount);
        if (bytes == null) {
            throw new ArgumentNullException("bytes");
        }
        // Room is measured as length minus start, which avoids overflow. For example, bytes of
        // length 10 with byteIndex 8 leave 2, so charCount 3 throws before anything is written.
        if (byteIndex < 0 || bytes.length - byteIndex < charCount) {
            throw new ArgumentOutOfRangeException("byteIndex");
        }
        for (int i = 0; i < charCount; i++) {
            bytes[byteIndex + i] = encodeChar(chars[charIndex + i]);
        }
        return charCount;
    }

    @Override
    public int getCharCount(byte[] bytes, int index, int count) {
        checkRange(bytes == null ? -1 : bytes.length, index, count);
        return count;
    }

    @Override
    public int getChars(byte[] bytes, int byteIndex, int byteCount, char[] chars, int charIndex) {
        checkRange(bytes == null ? -1 : bytes.length, byteIndex, byteCount);
        if (chars == null) {
            throw new ArgumentNullException("chars");
        }
        if (charIndex < 0 || chars.length - charIndex < byteCount) {
            throw new ArgumentOutOfRangeException("charIndex");
        }
        for (int i = 0; i < byteCount; i++) {
            chars[charIndex + i] = decodeChar(bytes[byteIndex + i]);
        }
        return byteCount;
    }

    @Override
    public int getMaxByteCount(int charCount) {
        if (charCount < 0) {
            throw new ArgumentOutOfRangeException("charCount");
        }
        // At one byte per char, the worst case is the char count itself.
        return charCount;
    }

    @Override
    public int getMaxCharCount(int byteCount) {
        if (byteCount < 0) {
            throw new ArgumentOutOfRangeException("byteCount");
        }
        return byteCount;
    }

    /**
     * length -1 stands for a null array.
     */
    private static void checkRange(int length, int index, int count) {
        // The checks run in the order null, index, count. index may equal length, so length 4 with
        // index 4 and count 0 is an accepted empty range.
        if (length < 0) {
            throw new ArgumentNullException("array");
        }
        if (index < 0 || index > length) {
            throw new ArgumentOutOfRangeException("index");
        }
        if (count < 0 || count > length - index) {
            throw new ArgumentOutOfRangeException("count");
        }
    }
}
