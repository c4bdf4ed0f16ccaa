/*
 * Stores a colour as red, green and blue bytes plus a reserved byte that the constructors leave at
 * 0. Size is a fixed 4 bytes, one per field.
 */
package com.aspose.omr.records5;

import com.aspose.omr.bitmap.BrushColor;

public class ColorRef extends Record
{
    public byte red;
    public byte green;
    public byte blue;
    public byte reserved = 0;

    public ColorRef()
    {
    }

    ColorRef(byte red, byte green, byte blue)
    {
        this.red = red;
        this.green = green;
        this.blue = blue;
    }

    public ColorRef(BrushColor color)
    {
        red = color.getRed();
        green = color.getGreen();
        blue = color.getBlue();
    }

    @Override
    public int size()
    {
        return 4;
    }
}
