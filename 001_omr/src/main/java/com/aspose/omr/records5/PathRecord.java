/*
 * Holds three control words, a colour and a point list, sized at 24 plus four bytes per point. The
 * brush constructor sets first to 0x2200 and second to 1. The pen constructor combines the line
 * style code with fixed bits and derives second from the pen width.
 */
package com.aspose.omr.records5;

import com.aspose.omr.bitmap.BrushColor;
import com.aspose.omr.flags.TypeUtil;

public class PathRecord extends LineStyle
{
    public long first = 0;
    public long second = 0;
    public long third = 0;
    public ColorRef colorRef = new ColorRef();
    public long version = 6;
    public long flags = 0;
    public long[] points = new long[0];

    public PathRecord()
    {
    }

    public PathRecord(BrushColor brushColor)
    {
        first = 0x2200;
        second = 1;
        colorRef = new ColorRef(brushColor.getColor());
    }

    public PathRecord(BrushColor brushColor, int penWidth, com.aspose.omr.graphics2.LineStyle style)
    {
        // DASH gives 0x12201.
        first = 0x10000 | styleOf(style) | 0x200 | 0x2000;
        second = TypeUtil.fitBits(penWidth, 9);
        colorRef = new ColorRef(brushColor.getColor());
    }

    @Override
    public int size()
    {
        return SIZE + points.length * 4;
    }

    private static final int SIZE = 24;
}
