/*
 * Holds a long pair built from a Size's width and height through MathHelper.toLong and
 * TypeUtil.fitBits with 9. Size is fixed at 8 bytes.
 */
package com.aspose.omr.records5;

import com.aspose.omr.System.MathHelper;
import com.aspose.omr.bitmap.Size;
import com.aspose.omr.flags.TypeUtil;

public class PointLong extends Record
{
    public long x = 0;
    public long y = 0;

    public PointLong()
    {
    }

    public PointLong(Size size)
    {
        x = TypeUtil.fitBits(MathHelper.toLong(size.getWidth()), 9);
        y = TypeUtil.fitBits(MathHelper.toLong(size.getHeight()), 9);
    }

    @Override
    public int size()
    {
        return 8;
    }
}
