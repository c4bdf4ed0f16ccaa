/*
 * Stores a pair of longs built from ints or from a Size, each value passed through
 * MathHelper.toLong and then TypeUtil.fitBits with 9. Size is fixed at 8 bytes.
 */
package com.aspose.omr.records5;

import com.aspose.omr.System.MathHelper;
import com.aspose.omr.bitmap.Size;
import com.aspose.omr.flags.TypeUtil;

public class PointFixed extends Record
{
    public long x = 0;
    public long y = 0;

    public PointFixed()
    {
    }

    public PointFixed(int x, int y)
    {
        this.x = TypeUtil.fitBits(MathHelper.toLong(x), 9);
        this.y = TypeUtil.fitBits(MathHelper.toLong(y), 9);
    }

    public PointFixed(Size size)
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
