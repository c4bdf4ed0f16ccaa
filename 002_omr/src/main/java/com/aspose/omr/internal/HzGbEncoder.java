/*
 * Encodes chars with the HZ_GB2312 table and frames runs of two-byte codes between '~{' and '~}'.
 * inGbMode records whether the output is inside such a run. It persists across encodeChars calls
 * until a flush, which closes an open run and resets. getBytes measures the encoded length by
 * encoding into a scratch array of charCount * 4 + 6 bytes.
 */
package com.aspose.omr.internal;

class HzGbEncoder extends CodecBase
{
    private CodePageTable table;
    private boolean inGbMode = false;

    public HzGbEncoder()
    {
        this.table = CodePageTable.HZ_GB2312;
    }

    public int getBytes(char[] s, int charIndex, int charCount, boolean flush)
    {
        // Each char can add at most an escape pair plus two code bytes, and the spare 6 cover a
        // closing '~}'; for example, charCount 3 gives 18 bytes.
        return encodeChars(s, charIndex, charCount, new byte[charCount * 4 + 6], 0, flush);
    }

    public int encodeChars(char[] chars, int charIndex, int charCount, byte[] bytes, int byteIndex, boolean flush)
    {
        if(chars == null)
            throw new ArgumentNullException("chars");

        if(bytes == null)
            throw new ArgumentNullException("bytes");

        if(charIndex < 0 || charIndex > chars.length)
            throw new ArgumentOutOfRangeException("charIndex");

        if(charCount < 0 || charCount > chars.length - charIndex)
            throw new ArgumentOutOfRangeException("charCount");

        if(byteIndex < 0 || byteIndex > bytes.length)
            throw new ArgumentOutOfRangeException("byteIndex");

        final int raw = charIndex + charCount;
        final int ptr = byteIndex;
        for (int j = charIndex; j < raw; j++) {
            final char c = chars[j];
            final byte[] b = getCharBytes(c);

            // A two-byte result means the table had a nonzero lead byte for this char.
            if(b.length == 2)
            {
                // A '~' with a two-byte mapping is written outside two-byte mode. Any open run is
                // closed first, and then both table bytes follow.
                if(c == '~' )
                {
                    if(inGbMode)
                    {
                        bytes[byteIndex++] = '~';
                        bytes[byteIndex++] =  '}';
                        inGbMode = false;
                    }
                    for (byte b2 : b) {
                        bytes[byteIndex++] = b2;
                    }
                }
                else
                {
                    // '~{' is written only at the start of a run, so consecutive two-byte chars
                    // share one escape; for example, two such chars give '~{' plus four bytes.
                    if(!inGbMode)
                    {
                        bytes[byteIndex++] =  '~';
                        bytes[byteIndex++] =  '{';
                        inGbMode = true;
                    }
                    for (byte b2 : b) {
                        bytes[byteIndex++] = b2;
                    }
                }
            }
            else
            {
                // A single-byte char closes any open run first, so it is written in single-byte
                // mode.
                if(inGbMode)
                {
                    bytes[byteIndex++] = '~';
                    bytes[byteIndex++] = '}';
                    inGbMode = false;
                }
                for (byte b2 : b) {
                    bytes[byteIndex++] = b2;
                }
            }

            charCount--;
        }

        if(flush)
        {
            // Closing an open run here makes the output end in single-byte mode; reset() then
            // clears inGbMode.
            if(inGbMode)
            {
                bytes[byteIndex++] =  '~';
                bytes[byteIndex++] = '}';
            }

            reset();
        }

        return byteIndex - ptr;
    }

    /// Resets the state of the encoder.
    public void reset()
    {
        super.reset();
        inGbMode = false;
    }

    private byte[] getCharBytes(char c)
    {
        final byte b1 = table.charToByteData[c * 2];
        final byte b2 = table.charToByteData[c * 2 + 1];


        if(b1 != 0) {
            return new byte[]{b1, b2};
        } else {
            return new byte[]{b2};
        }
    }
}
