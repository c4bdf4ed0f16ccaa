package com.aspose.omr.converter;

import com.aspose.omr.bitmap.Bitmap;
import com.aspose.omr.bitmap3.LockInfo;

public class HsvShortWriter extends AbstractShortWriter
{
    public HsvShortWriter(Bitmap image, LockInfo lockInfo)
    {
        super(image, lockInfo);
    }

    @Override
    protected int toBit(int color)
    {
        // Each color is converted with ColorMath.pack16C before being stored.
        return com.aspose.omr.drawing.ColorMath.pack16C(color);
    }
}
