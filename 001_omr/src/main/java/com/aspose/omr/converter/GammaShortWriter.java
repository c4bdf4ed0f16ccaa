package com.aspose.omr.converter;

import com.aspose.omr.bitmap.Bitmap;
import com.aspose.omr.bitmap3.LockInfo;

public class GammaShortWriter extends AbstractShortWriter
{
    public GammaShortWriter(Bitmap image, LockInfo lockInfo)
    {
        super(image, lockInfo);
    }

    @Override
    protected int toBit(int value)
    {
        // Each color is converted with ColorMath.pack16A before being stored.
        return com.aspose.omr.drawing.ColorMath.pack16A(value);
    }
}
