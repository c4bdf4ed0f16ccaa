package com.aspose.omr.converter;

import com.aspose.omr.bitmap.Bitmap;
import com.aspose.omr.bitmap3.LockInfo;

public class LabShortWriter extends AbstractShortWriter
{
    public LabShortWriter(Bitmap image, LockInfo lockInfo)
    {
        super(image, lockInfo);
    }

    @Override
    protected int toBit(int color)
    {
        // Each color is converted with ColorMath.pack16B before being stored.
        return com.aspose.omr.drawing.ColorMath.pack16B(color);
    }
}
