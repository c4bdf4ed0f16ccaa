/*
 * Implements the UTF-7 encoding by handing each conversion to a new Utf7Encoder or Utf7Decoder.
 * allowOptional is passed to every encoder and also takes part in equality and hashing. The
 * decoder fallback set in the constructor turns a single undecodable byte into the char with the
 * same numeric value, and skips a zero byte.
 */
package com.aspose.omr.internal;

@SuppressWarnings({ "serial", "boxing" })
public class UTF7Encoding extends Encoding {

    public UTF7Encoding() {
        this(false);
    }

    // Passed unchanged to every encoder this class creates, and compared in equals and hashCode.
    private boolean allowOptional;

    public UTF7Encoding(boolean allowOptional) {

        // 65000 is the UTF-7 code page
        super(65000);
        this.allowOptional = allowOptional;
        this.webName = "utf-7";
        this.encodingName = "Unicode (UTF-7)";
        this.headerName = "utf-7";
        this.isBrowserDisplay = true;
        this.isBrowserSave = true;
        this.bodyName = "utf-7";
        this.codePage = 1200;
        setDecoderFallback(new UTF7DecoderFallback());
    }

    // Holds at most one fallback char. m_remaining is -1 while idle, 1 after a fallback, and
    // counts down as getNextChar hands the char out.
    private static class UTF7DecoderFallbackBuffer extends DecoderFallbackBuffer {
        private char m_fallbackChar = '\0';

        private int m_remaining = -1;
        private int m_position;

        @Override
        public void reset() {
            this.m_remaining = -1;
        }

        @Override
        public int getRemaining() {
            return (this.m_remaining > 0) ? this.m_remaining : 0;
        }

        @Override
        public boolean fallback(byte[] bytesUnknown, int index) {
            if (bytesUnknown == null) throw new ArgumentNullException("bytesUnknown");
            if ((index < 0) || (bytesUnknown.length < index)) throw new ArgumentOutOfRangeException("index");

            // Fall back our char
            if (this.m_remaining >= 0) throw new ArgumentOutOfRangeException(
                    "[UTF7DecoderFallbackBuffer.Fallback] Can't have recursive fallbacks");
            else if (bytesUnknown.length != 1) throw new ArgumentOutOfRangeException(
                    "[UTF7DecoderFallbackBuffer.Fallback] Only possible fallback case should be 1 unknown byte");
            else {

                this.m_fallbackChar = (char) (bytesUnknown[0] & 0xff);
                if (this.m_fallbackChar == '\0') {

                    // Can't do anything with this, just
                    // skip it
                    return false;
                } else {
                    this.m_remaining = 1;
                    this.m_position = 1;
                    return true;
                }
            }
        }

        @Override
        public char getNextChar() {
            // Returns the stored char once, then '\0'; each call lowers m_remaining, which
            // getRemaining reports as never below 0.
            return (this.m_remaining-- > 0 ? this.m_fallbackChar : '\0');
        }
    }

    private static class UTF7DecoderFallback extends DecoderFallback {

        @Override
        public int getMaxCharCount() {
            return 1;
        }

        @Override
        public DecoderFallbackBuffer createFallbackBuffer() {
            return new UTF7DecoderFallbackBuffer();
        }
    }

    @Override
    public int getByteCount(char[] chars, int index, int count) {
        // A new encoder is built per call, so no conversion state carries over between calls.
        return new Utf7Encoder(allowOptional, getEncodingProvider()).encode(chars, index, count);
    }

    @Override
    public int getBytes(char[] chars, int charIndex, int charCount, byte[] bytes, int byteIndex) {
        return new Utf7Encoder(allowOptional, getEncodingProvider()).encode(chars, charIndex, charCount, bytes,
                byteIndex);
    }

    @Override
    public int getCharCount(byte[] bytes, int index, int count) {
        return new Utf7Decoder(getDecoderFallback()).convert(bytes, index, count);
    }

    @Override
    public int getChars(byte[] bytes, int byteIndex, int byteCount, char[] chars, int charIndex) {
        return new Utf7Decoder(getDecoderFallback()).convertInto(bytes, byteIndex, byteCount, chars, charIndex);
    }

    // Unlike the one-shot methods above, this returns a wrapper the caller keeps, around an
    // encoder built with the same allowOptional and provider.
    public Encoder getEncoder() {
        return new UTF7Encoder(allowOptional, getEncodingProvider());
    }

    public Decoder getDecoder() {
        return new UTF7Decoder(getDecoderFallback());
    }

    public int getMaxByteCount(int charCount) {
        if (charCount < 0) throw new ArgumentOutOfRangeException("charCount",
                "Non-negative number required.");
        // Worst case used by this class is 3 bytes per char plus 2, e.g. 4 chars gives 14 bytes.
        return charCount * 3 + 2;
    }

    public int getMaxCharCount(int byteCount) {
        if (byteCount < 0) throw new ArgumentOutOfRangeException("byteCount",
                "Non-negative number required.");
        // An empty input still reports room for 1 char.
        return ((byteCount == 0) ? 1 : byteCount);
    }

    public int hashCode() {
        int hashCode = super.hashCode();
        // Negating the base hash when allowOptional is set makes the two settings hash apart,
        // except when the base hash is 0.
        if (allowOptional) return -hashCode;
        else return hashCode;
    }

    public boolean equals(Object value) {
        UTF7Encoding that = value instanceof UTF7Encoding ? (UTF7Encoding) value : null;
        return that != null && allowOptional == that.allowOptional
                && getEncodingProvider().equals(that.getEncodingProvider())
                && getDecoderFallback().equals(that.getDecoderFallback());
    }

    private static class UTF7Decoder extends DelegatingDecoder {

        private UTF7Decoder(DecoderFallback fallback) {
            super(new Utf7Decoder(fallback));
        }
    }

    private static class UTF7Encoder extends DelegatingCodec {

        private UTF7Encoder(boolean allowOptional, EncodingProvider provider) {
            super(new Utf7Encoder(allowOptional, provider));
        }
    }

}
