/*
 * Base for encodings that map each char to one or two bytes through a CodePageTable. Subclasses
 * supply the table and a flag array marking which byte values start a two-byte sequence. Encoding
 * writes the char's byte pair and drops a zero lead byte. Decoding pairs a flagged byte with the
 * next byte and looks up lead << 8 | trail, while unflagged bytes are looked up directly. Counting
 * chars is handed to a fresh LeadByteDecoder built from the same table and flags.
 */
package com.aspose.omr.internal;

abstract class DoubleByteEncoding extends Encoding
{
    abstract CodePageTable getCodePageTable();

    /**
     * Indexed by the unsigned byte value, so it must hold 256 entries; true marks a lead byte.
     */
    abstract boolean[] getLeadByteFlags();

    public DoubleByteEncoding(int codePage) {
        super(codePage);
    }
    @Override
    public int getByteCount(char[] chars, int index, int count) {
        if (chars == null) {
            throw new ArgumentNullException("chars");
        }

        if (index < 0 || index > chars.length) {
            throw new ArgumentOutOfRangeException("index");
        }

        if (count < 0 || index + count > chars.length) {
            throw new ArgumentOutOfRangeException("count");
        }

        int byteCount = 0;
        CodePageTable codePageTable = getCodePageTable();
        while (count-- > 0) {
            final char c = chars[index++];
            // A zero lead byte means a single-byte mapping; for example, a pair (0, 0x41) counts 1
            // and a pair (0x82, 0xA0) counts 2.
            if(codePageTable.charToByteData[c * 2] == 0)
                byteCount++;
            else
                byteCount += 2;
        }

        return byteCount;
    }

    /**
     * Unlike the other methods here it checks no arguments. bytes must have room from byteIndex
     * for up to two bytes per char. Returns the number of bytes written.
     */
    public int encodeChars(char[] chars, int charIndex, int charCount, byte[] bytes, int byteIndex)
    {
        final int raw = charIndex + charCount;
        CodePageTable codePageTable = getCodePageTable();
        final int ptr = byteIndex;
        for (int j = charIndex; j < raw; j++) {
            final char c = chars[j];
            final byte b1 = codePageTable.charToByteData[c * 2];
            final byte b2 = codePageTable.charToByteData[c * 2 + 1];
            if(b1 != 0) {
                bytes[byteIndex++] = b1;
            }
            // The trail byte is written every time and the lead byte only when nonzero, which
            // matches the counting rule in getByteCount.
            bytes[byteIndex++] = b2;
            charCount--;
        }

        return byteIndex - ptr;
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

        // A new decoder per call, so no lead byte carries over between calls. A trailing lead byte
        // counts as one char, matching decodeBytes, which decodes it on its own.
        return new LeadByteDecoder(getCodePageTable(), getLeadByteFlags()).getCharCount(bytes, index, count);

    }

    @Override
    public int decodeBytes(byte[] bytes, int byteIndex, int byteCount, char[] chars, int charIndex)
    {
        if(bytes == null)
        {
            throw new ArgumentNullException("bytes");
        }

        if(chars == null)
        {
            throw new ArgumentNullException("chars");
        }

        if(byteIndex < 0 || byteIndex > bytes.length)
        {
            throw new ArgumentOutOfRangeException("byteIndex");
        }

        if(byteCount < 0 || byteIndex + byteCount > bytes.length)
        {
            throw new ArgumentOutOfRangeException("byteCount");
        }

        if(charIndex < 0 || charIndex > chars.length)
        {
            throw new ArgumentOutOfRangeException("charIndex");
        }

        // hasLeadHalf and firstByte carry a lead byte from one loop step to the next. They are
        // local, so nothing is kept for a later call.
        boolean hasLeadHalf = false;
        byte firstByte = 0;
        int nChars = 0;

        for (int i = byteIndex; i < byteIndex + byteCount; i++) {

            if (hasLeadHalf) {
                // For example, lead 0x81 and trail 0x40 give index 0x8140.
                final char tempChar = (char)getCodePageTable().byteToCharData[(firstByte & 0xFF) << 8 | (bytes[i] & 0xFF)];
                chars[charIndex++] = tempChar;
                nChars++;
                hasLeadHalf = false;
            } else {
                firstByte = bytes[i];

                // The flag for the unsigned byte value decides whether to wait for a trail byte
                // instead of decoding now.
                if (getLeadByteFlags()[firstByte & 0xFF])
                {
                    hasLeadHalf = true;
                }
                else
                {
                	chars[charIndex++] = (char)getCodePageTable().byteToCharData[firstByte & 0xFF];
                    nChars++;
                }
            }
        }
        // a trailing lead byte without its second half is decoded on its own
        if (hasLeadHalf) {
            chars[charIndex++] = (char)getCodePageTable().byteToCharData[firstByte & 0xFF];
            nChars++;
        }

        return nChars;
    }

    @Override
    public int getMaxByteCount(int charCount)
    {
    	if(charCount < 0)
            throw new ArgumentOutOfRangeException("charCount");
    		// Two bytes per char is the most a charToByteData entry can produce.
    		return charCount * 2;
    }

    @Override
    public int getMaxCharCount(int byteCount)
    {
        if (byteCount < 0)
            throw new ArgumentOutOfRangeException("byteCount");

        // A lead and trail pair gives one char, so no byte yields more than one char.
        return byteCount;
    }
}
