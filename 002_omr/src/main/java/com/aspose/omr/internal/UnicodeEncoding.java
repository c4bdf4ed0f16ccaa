/*
 * Implements UTF-16 in either byte order, as code page 1201 for big-endian and 1200 for
 * little-endian, passing the chosen order to Utf16Encoder and Utf16Decoder. Counting and encoding
 * check their array arguments here; the byte count is always two bytes per char. Invalid input
 * decodes either to the replacement char U+FFFD or through NullDecoderFallback, depending on
 * throwOnInvalid. getPreamble returns the byte-order mark matching the byte order only when
 * byteOrderMark was set.
 */
package com.aspose.omr.internal;

@SuppressWarnings("boxing")
public class UnicodeEncoding extends CharsetCodec {

    private boolean bigEndian;
    private boolean emitPreamble;

    public UnicodeEncoding() {
        this(false, true);
        this.bigEndian = false;
        this.emitPreamble = true;
    }

    public UnicodeEncoding(boolean bigEndian, boolean byteOrderMark) {
        this(bigEndian, byteOrderMark, false);
    }

    public UnicodeEncoding(boolean bigEndian, boolean byteOrderMark, boolean throwOnInvalid) {
        super(bigEndian ? 1201 : 1200);
        // The encoder fallback is left null; only the decoder side depends on throwOnInvalid.
        if (throwOnInvalid) {
            setFallbacks(null, new NullDecoderFallback());
        } else {
            setFallbacks(null, new DecoderReplacementFallback("\uFFFD"));
        }

        this.bigEndian = bigEndian;
        this.emitPreamble = byteOrderMark;
        if (bigEndian) {
            this.webName = "unicodeFFFE";
            this.encodingName = "Unicode (Big-Endian)";
            this.headerName = "unicodeFFFE";
            this.isMailNewsDisplay = false;
            this.bodyName = "unicodeFFFE";
        } else {
            this.webName = "utf-16";
            this.encodingName = "Unicode";
            this.headerName = "utf-16";
            this.isMailNewsDisplay = true;
            this.bodyName = "utf-16";
        }
        this.codePage = 1200;
    }

    @Override
    public int getByteCount(char[] chars, int index, int count) {
        if (chars == null) throw new ArgumentNullException("chars");
        if (index < 0 || index > chars.length) throw new ArgumentOutOfRangeException("index",
                "ArgRange_Array");
        if (count < 0 || count > chars.length - index) throw new ArgumentOutOfRangeException("count",
                "ArgRange_Array");

        // The result depends only on count, e.g. 3 chars gives 6 bytes.
        return toByteCount(count);

    }

    private int toByteCount(int charCount) {
        // each char in 2 bytes
        return charCount * 2;
    }

    public int getMaxByteCount(int charCount) {

        if (charCount < 0) throw new ArgumentOutOfRangeException("charCount",
                "Non-negative number required.");
        // The cast applies before the shift, so this is (charCount + 1) * 2, e.g. 5 chars gives 12
        // bytes.
        return (int) (charCount + 1L) << 1;
    }

    @Override
    public int getBytes(char[] chars, int charIndex, int charCount, byte[] bytes, int byteIndex) {
        if (chars == null) throw new ArgumentNullException("chars");
        if (bytes == null) throw new ArgumentNullException("bytes");
        if (charIndex < 0 || charIndex > chars.length) throw new ArgumentOutOfRangeException("charIndex",
                "ArgRange_Array");
        if (charCount < 0 || charCount > chars.length - charIndex) throw new ArgumentOutOfRangeException("charCount",
                "ArgRange_Array");
        if (byteIndex < 0 || byteIndex > bytes.length) throw new ArgumentOutOfRangeException("byteIndex",
                "ArgRange_Array");

        // The free space is measured before an empty array is swapped for a one-byte array, so
        // that array reaches the encoder only when no bytes are needed.
        int byteCount = bytes.length - byteIndex;
        if (bytes.length == 0) bytes = new byte[1];

        return getBytesInternal(chars, charIndex, charCount, bytes, byteIndex, byteCount);
    }

    private int getBytesInternal(char[] chars, int charIndex, int charCount, byte[] bytes, int byteIndex, int byteCount) {
        int requiredByteCount = toByteCount(charCount);
        // Throws before writing anything when the remaining space is below 2 bytes per char, so
        // the output array is never half-filled.
        if (byteCount < requiredByteCount) throw new ArgumentOutOfRangeException(
                "Arg_InsufficientSpace");

        new Utf16Encoder(bigEndian, getEncodingProvider()).encode(chars, charIndex, charCount, bytes, byteIndex);
        return requiredByteCount;
    }

    @Override
    public Encoder getEncoder() {
        return new UnicodeEncoder(bigEndian, getEncodingProvider());
    }

    @Override
    public Decoder getDecoder() {
        return new UnicodeDecoder(bigEndian, getDecoderFallback());
    }

    @Override
    public int getCharCount(byte[] bytes, int index, int count) {
        if (bytes == null) throw new ArgumentNullException("bytes");
        if (index < 0 || index > bytes.length) throw new ArgumentOutOfRangeException("index",
                "ArgRange_Array");
        if (count < 0 || count > bytes.length - index) throw new ArgumentOutOfRangeException("count",
                "ArgRange_Array");

        return new Utf16Decoder(bigEndian, getDecoderFallback()).convert(bytes, index, count);
    }

    @Override
    public int getMaxCharCount(int byteCount) {
        if (byteCount < 0) throw new ArgumentOutOfRangeException("byteCount",
                "Non-negative number required.");

        // Half the bytes, plus one for an odd trailing byte, plus one spare, e.g. 5 bytes gives 2
        // + 1 + 1 = 4.
        return (int) ((byteCount >> 1) + (byteCount & 1) + 1L);
    }

    @Override
    public int getChars(byte[] bytes, int byteIndex, int byteCount, char[] chars, int charIndex) {
        // No range checks of its own; the arguments go straight to the decoder.
        return getCharsInternal(bytes, byteIndex, byteCount, chars, charIndex);
    }

    public String getString(byte[] bytes, int index, int count) {
        // An empty range returns at once without checking or reading the array.
        if (count == 0) return StringUtils.EMPTY;
        // The output array is sized by a first decoding pass with getCharCount; a second pass then
        // fills it.
        char[] chars = new char[getCharCount(bytes, index, count)];
        getCharsInternal(bytes, index, count, chars, 0);
        return StringUtils.newString(chars);
    }

    private int getCharsInternal(byte[] bytes, int byteIndex, int byteCount, char[] chars, int charIndex) {
        return new Utf16Decoder(bigEndian, getDecoderFallback()).convertInto(bytes, byteIndex, byteCount, chars,
                charIndex);
    }

    public byte[] getPreamble() {
        if (emitPreamble) {
            // FE FF marks big-endian and FF FE little-endian.
            if (bigEndian) return new byte[] { (byte) 0xFE, (byte) 0xFF };
            else return new byte[] { (byte) 0xFF, (byte) 0xFE };
        }

        else return new byte[0];
    }

    private static final class UnicodeDecoder extends DelegatingDecoder {

        public UnicodeDecoder(boolean bigEndian, DecoderFallback fallback) {
            super(new Utf16Decoder(bigEndian, fallback));
        }
    }

    private static class UnicodeEncoder extends DelegatingCodec {

        private UnicodeEncoder(boolean bigEndian, EncodingProvider provider) {
            super(new Utf16Encoder(bigEndian, provider));
        }
    }

}
