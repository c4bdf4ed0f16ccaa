/*
 * Adds three byte arrays to HeaderRecord. The settings constructor stores the name encoded into
 * 128 bytes and adds two 64-byte arrays of zeros.
 */
package com.aspose.omr.records5;

import com.aspose.omr.geometry4.PageSettings;

public class ExtendedHeader extends HeaderRecord
{
    public byte[] paletteBytes = new byte[0];
    public byte[] bitmapBytes = new byte[0];
    public byte[] maskBytes = new byte[0];

    @Override
    public int size()
    {
        // Built from settings, this gives 92 + 128 + 64 + 64 = 348.
        return super.size() + paletteBytes.length + bitmapBytes.length + maskBytes.length;
    }

    public ExtendedHeader()
    {
    }

    public ExtendedHeader(PageSettings settings)
    {
        super(settings);
        paletteBytes = encodeText(settings._name, 64);
        bitmapBytes = new byte[64];
        maskBytes = new byte[64];
    }
}
