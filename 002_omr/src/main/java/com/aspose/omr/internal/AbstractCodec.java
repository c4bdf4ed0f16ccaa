/*
 * Implements the array-based byte and char conversions of Encoding. Each public method checks its
 * arguments and then hands the work to the encoder from getEncoder or the decoder from getDecoder.
 * Every one of those calls passes flush as true, so each conversion is complete on its own. The
 * array-returning getBytes and getChars size a scratch buffer with getMaxByteCount or
 * getMaxCharCount, fill it through the five-argument overload, and copy out only what was written.
 * Subclasses supply the code page and whatever encoder, decoder and maximum counts these calls
 * use.
 */
package com.aspose.omr.internal;

abstract class AbstractCodec extends Encoding {
    protected AbstractCodec(int codePage) {
        super(codePage);
    }

    @Override // com.aspose.omr.internal.Encoding
    public int getByteCount(char[] chars, int index, int count) {
        if (chars == null) {
            throw new ArgumentNullException("chars");
        }
        // index may equal chars.length, which together with count 0 names an empty range at the
        // end of the array.
        if (index < 0 || index > chars.length) {
            throw new ArgumentOutOfRangeException("index");
        }
        // Written as chars.length - index so index + count is never summed; index is already known
        // to lie in 0..chars.length here.
        if (count < 0 || count > chars.length - index) {
            throw new ArgumentOutOfRangeException("count");
        }
        // The encode overload without an output array returns only a count, so the length is found
        // without the caller giving a buffer.
        return getEncoder().encode(chars, index, count, true);
    }

    @Override // com.aspose.omr.internal.Encoding
    public byte[] getBytes(char[] chars) {
        if (chars == null) {
            throw new ArgumentNullException("chars");
        }
        return getBytes(chars, 0, chars.length);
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
        // The buffer has to hold the worst case, so its size comes from getMaxByteCount; the
        // five-argument getBytes then reports how many bytes it really wrote.
        byte[] byteBuffer = new byte[getMaxByteCount(charCount)];
        int byteCount = getBytes(chars, charIndex, charCount, byteBuffer, 0);
        // Trim to the real length: if 3 chars produce 3 bytes in a larger buffer, ret has length
        // 3.
        byte[] ret = new byte[byteCount];
        System.arraycopy(byteBuffer, 0, ret, 0, byteCount);
        return ret;
    }

    @Override // com.aspose.omr.internal.Encoding
    public int getBytes(char[] chars, int charIndex, int charCount, byte[] bytes, int byteIndex) {
        // Unlike the overloads above, this one checks none of its arguments before passing them
        // on.
        return getEncoder().encode(chars, charIndex, charCount, bytes, byteIndex, true);
    }

    @Override // com.aspose.omr.internal.Encoding
    public int getCharCount(byte[] bytes, int index, int count) {
        if (bytes == null) {
            throw new ArgumentNullException("bytes");
        }
        // A valid index is tested first and the count check is nested inside; an index outside
        // 0..bytes.length falls through to the throw at the end.
        if (index >= 0 && index <= bytes.length) {
            if (count < 0 || index + count > bytes.length) {
                throw new ArgumentOutOfRangeException("count");
            }
            return getDecoder().getCharCount(bytes, index, count, true);
        }
        throw new ArgumentOutOfRangeException("index");
    }

    @Override // com.aspose.omr.internal.Encoding
    public char[] getChars(byte[] bytes, int byteIndex, int byteCount) {
        if (bytes == null) {
            throw new ArgumentNullException("bytes");
        }
        // byteIndex equal to bytes.length is accepted for an empty range.
        if (byteIndex < 0 || bytes.length < byteIndex) {
            throw new ArgumentOutOfRangeException("byteIndex");
        }
        if (byteCount < 0 || bytes.length < byteIndex + byteCount) {
            throw new ArgumentOutOfRangeException("byteCount");
        }
        // Sized by the worst case from getMaxCharCount, then trimmed to the chars the
        // five-argument getChars reports.
        char[] charsBuffer = new char[getMaxCharCount(byteCount)];
        int charsCount = getChars(bytes, byteIndex, byteCount, charsBuffer, 0);
        char[] ret = new char[charsCount];
        System.arraycopy(charsBuffer, 0, ret, 0, charsCount);
        return ret;
    }

    @Override // com.aspose.omr.internal.Encoding
    public int getChars(byte[] bytes, int byteIndex, int byteCount, char[] chars, int charIndex) {
        return getDecoder().getChars(bytes, byteIndex, byteCount, chars, charIndex, true);
    }
}
