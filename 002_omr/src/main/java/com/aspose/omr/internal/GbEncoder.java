/*
 * Encodes chars with the shared EUC_CN table. Each char writes its two-byte pair from
 * charToByteData, or only the trail byte when the lead byte is zero. getBytes returns the encoded
 * length by encoding into a discarded array of 2 * charCount + 2 bytes. A flush resets the base
 * class; this class keeps only the table.
 */
package com.aspose.omr.internal;

class GbEncoder extends CodecBase
{
    private CodePageTable table;

    public GbEncoder()
    {
        this.table = CodePageTable.EUC_CN;
    }

    public int getBytes(char[] s, int charIndex, int charCount, boolean flush)
    {
        return encodeChars(s, charIndex, charCount, new byte[charCount * 2 + 2], 0, flush);
    }

    public int encodeChars(char[] s, int charIndex, int charCount, byte[] b, int byteIndex, boolean flush)
    {
        if(s == null)
            throw new ArgumentNullException("chars");

        if(b == null)
            throw new ArgumentNullException("bytes");

        if(charIndex < 0 || charIndex > s.length)
            throw new ArgumentOutOfRangeException("charIndex");

        // Written as a subtraction so the test cannot overflow for a large charIndex.
        if(charCount < 0 || charCount > s.length - charIndex)
            throw new ArgumentOutOfRangeException("charCount");

        if(byteIndex < 0 || byteIndex > b.length)
            throw new ArgumentOutOfRangeException("byteIndex");

        final int raw = charIndex + charCount;
        final int ptr = byteIndex;
        // There is no room check on b, so it needs space from byteIndex for up to two bytes per
        // char or the write throws ArrayIndexOutOfBoundsException.
        for (int j = charIndex; j < raw; j++) {
            for (byte b2 : getCharBytes(s[j])) {
                b[byteIndex++] = b2;
            }
            charCount--;
        }

        if(flush)
        {
            reset();
        }

        return byteIndex - ptr;
    }

    private byte[] getCharBytes(char c)
    {
        // A char's pair sits at c * 2 and c * 2 + 1; for example, char 0x4E00 reads indexes 0x9C00
        // and 0x9C01.
        final byte b1 = table.charToByteData[c * 2];
        final byte b2 = table.charToByteData[c * 2 + 1];


        if(b1 != 0) {
            return new byte[]{b1, b2};
        } else {
            return new byte[]{b2};
        }
    }

}
