/*
 * Public entry point for code page 52936, built on HzGbEncoder and HzGbDecoder. Each call creates
 * a fresh encoder or decoder and flushes it, so the encoder mode and held decoder bytes never
 * carry between calls. Encoded output therefore ends with any open two-byte run closed, and a
 * trailing held byte decodes to '?'. encodeRange and decodeRange size a buffer with
 * getMaxByteCount or getMaxCharCount, convert into it, and copy out just the used length.
 */
package com.aspose.omr.internal;

public class HzGbEncoding extends Encoding {


    public HzGbEncoding() {
        super(52936);
    }




    @Override
    public int getMaxByteCount(int charCount)
    {
        if(charCount < 0)
        {
            throw new ArgumentOutOfRangeException("charCount");
        }

        // approximation
        return 4 * charCount + 6;
    }

    @Override
    public int getMaxCharCount(int byteCount)
    {
        if(byteCount < 0)
        {
            throw new ArgumentOutOfRangeException("byteCount");
        }

        // approximation
        return byteCount + 1;
    }

    @Override
    public int getByteCount(char[] s, int index, int count) {
        if(s == null)
        {
            throw new ArgumentNullException("chars");
        }

        if(index < 0 || index > s.length)
        {
            throw new ArgumentOutOfRangeException("index");
        }

        if(count < 0 || count > s.length - index)
        {
            throw new ArgumentOutOfRangeException("count");
        }

        // Encoding runs with flush, so the count includes the '~}' that closes an open run; for
        // example, one two-byte char counts 6.
        return createEncoder().getBytes(s, index, count, true);
    }

    public byte[] getBytes(char[] s) {
        if (s == null) {
            throw new ArgumentNullException("chars");
        }
        return encodeRange(s, 0, s.length);
    }

    public byte[] encodeRange(char[] s, int index, int count)
    {
        if (s == null) {
            throw new ArgumentNullException("chars");
        }
        if (index < 0 || index > s.length) {
            throw new ArgumentOutOfRangeException("charIndex");
        }
        if (count < 0 || count > s.length - index) {
            throw new ArgumentOutOfRangeException("charCount");
        }

        // For example, count 2 allocates 14 bytes, and only the used prefix is kept.
        byte[] b = new byte[getMaxByteCount(count)];
        int len = encodeChars(s, index, count, b, 0);

        byte[] c = new byte[len];
        System.arraycopy(b, 0, c, 0, len);


        return c;
    }

    public int encodeChars(char[] s, int charIndex, int charCount, byte[] b, int byteIndex) {
        return createEncoder().encodeChars(s, charIndex, charCount, b, byteIndex, true);
    }

    @Override
    public int getCharCount(byte[] bytes, int index, int count)
    {
        if(bytes == null)
        {
            throw new ArgumentNullException("bytes");
        }

        if(index < 0 || index > bytes.length)
        {
            throw new ArgumentOutOfRangeException("index");
        }

        if(count < 0 || index + count > bytes.length)
        {
            throw new ArgumentOutOfRangeException("count");
        }

        // Counting runs with flush, so a lone trailing byte counts as one '?' and escape pairs
        // such as '~{' count as none.
        return createDecoder().getCharCount(bytes, index, count, true);
    }

    public char[] decodeRange(byte[] bytes, int index, int count)
    {
        if (bytes == null) {
            throw new ArgumentNullException("bytes");
        }

        // An index equal to bytes.length is accepted here. So an empty array, or an empty range at
        // the end, gives no chars.
        if (index < 0 || bytes.length < index) {
            throw new ArgumentOutOfRangeException("byteIndex");
        }

        if (count < 0 || bytes.length < (index + count)) {
            throw new ArgumentOutOfRangeException("byteCount");
        }

        // For example, '~{' 0x30 0x21 '~}' is 6 bytes; the buffer holds 7 chars, and one char is
        // copied out.
        char[] c = new char[getMaxCharCount(count)];
        int len = decodeBytes(bytes, index, count, c, 0);
        char[] result = new char[len];
        System.arraycopy(c, 0, result, 0, len);
        return result;
    }

    /**
     * charCount is passed on as the number of bytes to decode, with flush set.
     */
    public int decodeBytes(byte[] bytes, int index, int charCount, char[] chars, int charIndex) {
        return createDecoder().getChars(bytes, index, charCount, chars, charIndex,true);
    }

    //region Overriden methods to create Codec objects for the GB encodings
    public CodecBase createEncoder() {
        return new HzGbEncoder();
    }


    public Decoder createDecoder() {
        return new HzGbDecoder();
    }
    //endregion
}
