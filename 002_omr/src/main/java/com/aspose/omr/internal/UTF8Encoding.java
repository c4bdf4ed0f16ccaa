/*
 * Implements UTF-8 by building a new Utf8Encoder or Utf8Decoder for each conversion, wired to this
 * encoding's fallbacks. The constructor flags choose whether a byte-order mark is returned by
 * getPreamble and whether invalid data throws or is replaced. Both flags take part in equals.
 */
package com.aspose.omr.internal;

public class UTF8Encoding extends Encoding {
    private boolean emitPreamble;
    private boolean throwOnInvalid;

    public UTF8Encoding() {
        this(false, false);
    }

    public UTF8Encoding(boolean emitPreamble) {
        this(emitPreamble, false);
    }

    public UTF8Encoding(boolean emitPreamble, boolean throwOnInvalid) {

        super(65001);
        this.emitPreamble = emitPreamble;
        this.throwOnInvalid = throwOnInvalid;

        // throwOnInvalid picks the throwing fallbacks for both directions; otherwise both
        // directions use the replacement fallbacks.
        if (throwOnInvalid) {
            setFallbacks(EncodingProvider.getThrowingFallback(), DecoderFallback.getThrowingFallback());
        } else {
            setFallbacks(EncodingProvider.getReplacementFallback(), DecoderFallback.getReplacementFallback());
        }
        this.headerName = "utf-8";
        this.webName = "utf-8";
        this.bodyName = "utf-8";
        this.encodingName = "Unicode (UTF-8)";
        this.isMailNewsDisplay = true;
        this.isMailNewsSave = true;
        this.isBrowserDisplay = true;
        this.isBrowserSave = true;
        this.codePage = 1200;
    }

    public int getByteCount(char[] chars, int index, int count) {
        // A fresh encoder per call means counting and encoding share no state.
        return new Utf8Encoder(getEncodingProvider()).encode(chars, index, count);
    }

    @Override
    public int getBytes(char[] chars, int charIndex, int charCount, byte[] bytes, int byteIndex) {
        return new Utf8Encoder(getEncodingProvider()).encode(chars, charIndex, charCount, bytes, byteIndex);
    }

    @Override
    public int getCharCount(byte[] bytes, int index, int count) {
        return new Utf8Decoder(getDecoderFallback()).convert(bytes, index, count);
    }

    @Override
    public int getChars(byte[] bytes, int byteIndex, int byteCount, char[] chars, int charIndex) {
        return new Utf8Decoder(getDecoderFallback()).convertInto(bytes, byteIndex, byteCount, chars, charIndex);
    }

    @Override
    public Encoder getEncoder() {
        return new UTF8Encoder(getEncodingProvider());
    }

    @Override
    public Decoder getDecoder() {
        return new UTF8Decoder(getDecoderFallback());
    }

    @Override
    public int getMaxByteCount(int charCount) {
        if (charCount < 0) throw new ArgumentOutOfRangeException("charCount",
                "Non-negative number required.");
        // One extra char is reserved, then 3 bytes per char, e.g. 2 chars gives (2 + 1) * 3 = 9.
        return ((charCount + 1) * 3);
    }

    @Override
    public int getMaxCharCount(int byteCount) {
        if (byteCount < 0) throw new ArgumentOutOfRangeException("byteCount",
                "Non-negative number required.");
        // One char per byte plus one spare, e.g. 4 bytes gives 5.
        return (byteCount + 1);
    }

    public byte[] getPreamble() {
        // EF BB BF is the UTF-8 byte-order mark; it is returned only when the encoding was built
        // with emitPreamble.
        if (emitPreamble) return new byte[] { (byte) 0xef, (byte) 0xbb, (byte) 0xbf };
        else return new byte[0];
    }

    public boolean equals(Object value) {
        UTF8Encoding that = value instanceof UTF8Encoding ? (UTF8Encoding) value : null;

        // Two instances are equal only when both flags and both fallbacks match.
        return (that != null && throwOnInvalid == that.throwOnInvalid && emitPreamble == that.emitPreamble
                && getDecoderFallback().equals(that.getDecoderFallback())
                && getEncodingProvider().equals(that.getEncodingProvider()));
    }

    public int hashCode() {
        return super.hashCode();
    }

    private static class UTF8Decoder extends DelegatingDecoder {
        protected UTF8Decoder(DecoderFallback fallback) {
            super(new Utf8Decoder(fallback));
        }
    }

    private static class UTF8Encoder extends DelegatingCodec {
        private UTF8Encoder(EncodingProvider fallback) {
            super(new Utf8Encoder(fallback));
        }
    }
}
