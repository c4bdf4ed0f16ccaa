/*
 * Holds a style word in scale, the width as offset.x, and a colour. The constructor builds scale
 * the same way as PathRecord's first word, and size totals 4 + 8 + 4 = 16.
 */
package com.aspose.omr.records5;

import com.aspose.omr.bitmap.BrushColor;

public class PenRecord extends LineStyle
{
    public long scale = 65536;
    public PointInt offset = new PointInt();
    public ColorRef color = new ColorRef();

    public PenRecord()
    {
    }

    public PenRecord(BrushColor brushColor, int width, com.aspose.omr.graphics2.LineStyle style)
    {
        scale = 0x10000 | styleOf(style) | 0x200 | 0x2000;
        offset = new PointInt(width, 0);
        color = new ColorRef(brushColor.getColor());
    }

    @Override
    public int size()
    {
        return 4 + offset.size() + color.size();
    }
}
