/*
 * Converts between chars and bytes through subclass primitives: a subclass supplies the counts,
 * the maximum sizes and one conversion method per direction, and the array helpers size their
 * output from the counts before converting. Encoders and decoders made here forward to those same
 * methods, and the fallback fields decide what replaces text that cannot be converted. A subclass
 * sets the names, the flags and codePage.
 */
package com.aspose.omr.internal;

/**
 * Base of the encodings here: a subclass supplies the counting and converting primitives and
 * sets its names and code page; the fallbacks start as "?" replacement in both directions.
 */
public abstract class Encoding {
    /**
     * Set by the constructor; the name and flag fields stay null or false unless a subclass sets
     * them.
     */
    protected int codePage;
    protected String webName;
    protected String headerName;
    protected String bodyName;
    protected String encodingName;
    protected boolean isMailNewsDisplay;
    protected boolean isMailNewsSave;
    protected boolean isBrowserDisplay;
    protected boolean isBrowserSave;
    /**
     * There is no public setter; only setFallbacks changes it.
     */
    private EncodingProvider encodingProvider = EncodingProvider.getReplacementFallback();
    private DecoderFallback decoderFallback = DecoderFallback.getReplacementFallback();

    protected Encoding(int codePage) {
        this.codePage = codePage;
    }

    public abstract int getByteCount(char[] chars, int index, int count);

    /**
     * A subclass overrides getBytes or encodeChars; each forwards to the other.
     */
    public int getBytes(char[] chars, int charIndex, int charCount, byte[] bytes, int byteIndex) {
        return encodeChars(chars, charIndex, charCount, bytes, byteIndex);
    }

    public int encodeChars(char[] chars, int charIndex, int charCount, byte[] bytes, int byteIndex) {
        return getBytes(chars, charIndex, charCount, bytes, byteIndex);
    }

    public abstract int getCharCount(byte[] bytes, int index, int count);

    /**
     * A subclass overrides getChars or decodeBytes; each forwards to the other.
     */
    public int getChars(byte[] bytes, int byteIndex, int byteCount, char[] chars, int charIndex) {
        return decodeBytes(bytes, byteIndex, byteCount, chars, charIndex);
    }

    public int decodeBytes(byte[] bytes, int byteIndex, int byteCount, char[] chars, int charIndex) {
        return getChars(bytes, byteIndex, byteCount, chars, charIndex);
    }

    public abstract int getMaxByteCount(int charCount);

    public abstract int getMaxCharCount(int byteCount);

    public byte[] getBytes(char[] chars) {
        if (chars == null) {
            throw new ArgumentNullException("chars");
        }
        return getBytes(chars, 0, chars.length);
    }

    public byte[] getBytes(String s) {
        if (s == null) {
            throw new ArgumentNullException("s");
        }
        // The string's chars are converted as one whole array through the same two-pass path.
        return getBytes(s.toCharArray());
    }

    public byte[] getBytes(char[] chars, int index, int count) {
        // Two passes: count first, then write into an array of exactly that size. With a
        // one-byte-per-char encoding, the chars "ab" give a count of 2 and a 2-byte array filled
        // from index 0.
        byte[] bytes = new byte[getByteCount(chars, index, count)];
        getBytes(chars, index, count, bytes, 0);
        return bytes;
    }

    public char[] getChars(byte[] bytes, int index, int count) {
        // The same two passes for decoding: the char count sizes the array exactly, so no unused
        // chars are left at the end.
        char[] chars = new char[getCharCount(bytes, index, count)];
        getChars(bytes, index, count, chars, 0);
        return chars;
    }

    /**
     * An encoder without state of its own: each call encodes through this encoding.
     */
    public Encoder getEncoder() {
        return new Encoder() {
            // flush is ignored and reset does nothing, since nothing is kept from one call to the
            // next; each slice is converted on its own.
            public int encode(char[] chars, int charIndex, int charCount, boolean flush) {
                return getByteCount(chars, charIndex, charCount);
            }

            public int encode(char[] chars, int charIndex, int charCount, byte[] bytes, int byteIndex, boolean flush) {
                return getBytes(chars, charIndex, charCount, bytes, byteIndex);
            }

            public void reset() {
            }
        };
    }

    /**
     * A decoder without state of its own: each call decodes through this encoding.
     */
    public Decoder getDecoder() {
        return new Decoder() {
            public int getCharCount(byte[] bytes, int index, int count) {
                // Encoding.this is needed because the anonymous Decoder has methods with the same
                // names, which a bare call would reach instead.
                return Encoding.this.getCharCount(bytes, index, count);
            }

            public int getChars(byte[] bytes, int byteIndex, int byteCount, char[] chars, int charIndex) {
                return Encoding.this.getChars(bytes, byteIndex, byteCount, chars, charIndex);
            }
        };
    }

    /**
     * The bytes written before the text to mark its encoding; none by default.
     */
    public byte[] getPreamble() {
        // A new empty array each call, so a caller may change the result freely.
        return new byte[0];
    }

    public EncodingProvider getEncodingProvider() {
        return this.encodingProvider;
    }

    public DecoderFallback getDecoderFallback() {
        return this.decoderFallback;
    }

    public void setDecoderFallback(DecoderFallback value) {
        // Null is refused so that decoders always have a fallback to ask.
        if (value == null) {
            throw new ArgumentNullException("value");
        }
        this.decoderFallback = value;
    }

    /**
     * A null argument keeps that direction's current fallback.
     */
    protected void setFallbacks(EncodingProvider encoder, DecoderFallback decoder) {
        if (encoder != null) {
            this.encodingProvider = encoder;
        }
        if (decoder != null) {
            this.decoderFallback = decoder;
        }
    }
}
