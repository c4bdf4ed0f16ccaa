/*
 * Packs two values into one byte with high in the upper four bits; (3, 2) gives 0x32.
 */
package com.aspose.omr.records5;

public class NibblePair extends Record
{
    public byte packed = 0;

    public NibblePair()
    {
    }

    public NibblePair(byte high, byte low)
    {
        packed = (byte)(((high & 0xFF) << 4) | (low & 0xFF));
    }

    @Override
    public int size()
    {
        return 1;
    }
}
