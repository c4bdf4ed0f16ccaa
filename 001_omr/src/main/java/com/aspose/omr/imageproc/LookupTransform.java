/*
 * Maps each unsigned byte through a 256-entry table that subclasses fill. With clone set, apply
 * writes to new storage; otherwise it overwrites the input in place.
 */
package com.aspose.omr.imageproc;

import com.aspose.omr.bitmap4.ByteBitmap;

public abstract class LookupTransform
{
    public byte[] table = new byte[256];
    
    public ByteBitmap apply(ByteBitmap raw, boolean clone)
    {
        ByteBitmap processed = (clone) ? new ByteBitmap(raw.width, raw.height) : raw;

        for (int i = 0; i < processed.data.length; i++)
            processed.data[i] = table[raw.data[i] & 0xFF];

        return processed;
    }
    
    public byte[] apply(byte[] raw, boolean clone)
    {
        byte[] data = (clone) ? new byte[raw.length] : raw;

        for (int i = 0; i < raw.length; i++)
            data[i] = table[raw[i] & 0xFF];

        return data;
    }
}
