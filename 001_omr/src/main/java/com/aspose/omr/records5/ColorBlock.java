/*
 * Holds a flag word, a colour and a version. The brush constructor sets flag bit 0 only when the
 * colour is transparent.
 */
package com.aspose.omr.records5;

import com.aspose.omr.bitmap.BrushColor;

public class ColorBlock extends Record
{
    public long flag = 0;
    public ColorRef color = new ColorRef();
    public long version = 6;

    public ColorBlock()
    {
    }

    public ColorBlock(BrushColor brushColor, boolean transparentColor)
    {
        flag = 0;
        if (transparentColor)
        {
            flag |= 1;
        }

        color = new ColorRef(brushColor.getColor());
        version = 6;
    }

    @Override
    public int size()
    {
        // With ColorRef's fixed size of 4, this returns 12.
        return 8 + color.size();
    }
}
