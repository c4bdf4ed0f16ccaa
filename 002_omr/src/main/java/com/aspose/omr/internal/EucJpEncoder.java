/*
 * Encodes chars with the shared EUC_JP table, writing one or two bytes per char from that char's
 * pair in charToByteData. getBytes only measures: it encodes into a scratch array of charCount * 2
 * + 2 bytes and returns the count. A flush calls reset(); this class keeps no state of its own
 * besides the table.
 */
package com.aspose.omr.internal;

class EucJpEncoder extends CodecBase
{
    private CodePageTable table;

    public EucJpEncoder()
    {
        this.table = CodePageTable.EUC_JP;
    }

    public int getBytes(char[] s, int charIndex, int charCount, boolean flush)
    {
        return encodeChars(s, charIndex, charCount, new byte[charCount * 2 + 2], 0, flush);
    }

    public int encodeChars(char[] chars, int charIndex, int charCount, byte[] bytes, int byteIndex, boolean flush)
    {
        if(chars == null)
            throw new ArgumentNullException("chars");

        if(bytes == null)
            throw new ArgumentNullException("bytes");

        if(charIndex < 0 || charIndex > chars.length)
            throw new ArgumentOutOfRangeException("charIndex");

        // Written as a subtraction so the bounds test cannot overflow when charIndex and charCount
        // are both large.
        if(charCount < 0 || charCount > chars.length - charIndex)
            throw new ArgumentOutOfRangeException("charCount");

        if(byteIndex < 0 || byteIndex > bytes.length)
            throw new ArgumentOutOfRangeException("byteIndex");

        final int raw = charIndex + charCount;
        final int ptr = byteIndex;
        for (int j = charIndex; j < raw; j++) {
            for (byte b : getCharBytes(chars[j])) {
                bytes[byteIndex++] = b;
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
        final byte b1 = table.charToByteData[c * 2];
        final byte b2 = table.charToByteData[c * 2 + 1];


        // A zero lead byte marks a single-byte mapping, so only the trail byte is returned; for
        // example, a pair (0, 0x41) yields one byte.
        if(b1 != 0) {
            return new byte[]{b1, b2};
        } else {
            return new byte[]{b2};
        }
    }



}
