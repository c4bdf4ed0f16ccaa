/*
 * Converts between chars and bytes in the same way as the other array-based codecs here. The
 * public conversions check their arguments and pass the work to getEncoder and getDecoder with
 * flush set to true. Both array-returning getBytes overloads size a scratch buffer at six bytes
 * per char, encode into it, and trim the result to the bytes written. The maximum counts allow
 * four bytes per char plus one spare char for encoding, and one char per byte plus one for
 * decoding.
 */
package com.aspose.omr.internal;

class Utf32Codec extends Encoding {
    Utf32Codec(int codePage) {
        super(codePage);
    }

    @Override // com.aspose.omr.internal.Encoding
    public int getByteCount(char[] chars, int index, int count) {
        if (chars == null) {
            throw new ArgumentNullException("chars");
        }
        if (index < 0 || index > chars.length) {
            throw new ArgumentOutOfRangeException("index");
        }
        if (count < 0 || count > chars.length - index) {
            throw new ArgumentOutOfRangeException("count");
        }
        // Count-only encode, so no output buffer is needed.
        return getEncoder().encode(chars, index, count, true);
    }

    @Override // com.aspose.omr.internal.Encoding
    public byte[] getBytes(char[] chars) {
        if (chars == null) {
            throw new ArgumentNullException("chars");
        }
        // Six bytes per char; for example, 5 chars get a 30-byte buffer before trimming.
        byte[] byteBuffer = new byte[chars.length * 6];
        int byteCount = getBytes(chars, 0, chars.length, byteBuffer, 0);
        byte[] ret = new byte[byteCount];
        System.arraycopy(byteBuffer, 0, ret, 0, byteCount);
        return ret;
    }

    @Override // com.aspose.omr.internal.Encoding
    public byte[] getBytes(char[] chars, int charIndex, int charCount) {
        if (chars == null) {
            throw new ArgumentNullException("chars");
        }
        if (charIndex < 0 || charIndex > chars.length) {
            throw new ArgumentOutOfRangeException("charIndex");
        }
        if (charCount < 0 || charCount > chars.length - charIndex) {
            throw new ArgumentOutOfRangeException("charCount");
        }
        byte[] byteBuffer = new byte[charCount * 6];
        int byteCount = getBytes(chars, charIndex, charCount, byteBuffer, 0);
        byte[] ret = new byte[byteCount];
        System.arraycopy(byteBuffer, 0, ret, 0, byteCount);
        return ret;
    }

    @Override // com.aspose.omr.internal.Encoding
    public int getBytes(char[] chars, int charIndex, int charCount, byte[] bytes, int byteIndex) {
        // This overload checks none of its arguments before passing them on.
        return getEncoder().encode(chars, charIndex, charCount, bytes, byteIndex, true);
    }

    @Override // com.aspose.omr.internal.Encoding
    public int getCharCount(byte[] bytes, int index, int count) {
        if (bytes == null) {
            throw new ArgumentNullException("bytes");
        }
        // A valid index is tested first; otherwise the final throw reports index.
        if (index >= 0 && index <= bytes.length) {
            if (count < 0 || index + count > bytes.length) {
                throw new ArgumentOutOfRangeException("count");
            }
            return getDecoder().getCharCount(bytes, index, count, true);
        }
        throw new ArgumentOutOfRangeException("index");
    }

    @Override // com.aspose.omr.internal.Encoding
    public int getChars(byte[] bytes, int byteIndex, int byteCount, char[] chars, int charIndex) {
        return getDecoder().getChars(bytes, byteIndex, byteCount, chars, charIndex, true);
    }

    @Override // com.aspose.omr.internal.Encoding
    public int getMaxByteCount(int charCount) {
        if (charCount < 0) {
            throw new ArgumentOutOfRangeException("byteCount < 0");
        }
        // For example, 3 chars give (3 + 1) * 4 = 16 bytes.
        return (charCount + 1) * 4;
    }

    @Override // com.aspose.omr.internal.Encoding
    public int getMaxCharCount(int byteCount) {
        if (byteCount < 0) {
            throw new ArgumentOutOfRangeException("byteCount < 0");
        }
        // For example, 8 bytes give room for 9 chars.
        return byteCount + 1;
    }
}
