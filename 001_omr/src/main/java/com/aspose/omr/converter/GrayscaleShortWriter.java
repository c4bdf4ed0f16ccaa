/*
 * Maps a packed RGB color to an entry of ColorTables.grayTable for the 16-bit sample writer.
 */
package com.aspose.omr.converter;

import com.aspose.omr.bitmap.Bitmap;
import com.aspose.omr.bitmap3.LockInfo;
import com.aspose.omr.imaging.ColorTables;

/** Converts the bitmap to the grayscale values */
public class GrayscaleShortWriter extends AbstractShortWriter
{
    public GrayscaleShortWriter(Bitmap image, LockInfo lockInfo)
    {
        super(image, lockInfo);
    }

    @Override
    protected int toBit(int color)
    {
        int R = (color >> 16) & 0xFF;
        int G = (color >> 8) & 0xFF;
        int B = color & 0xFF;

        // The rounded mean of three 0..255 channels stays in 0..255, so it indexes the table; 10,
        // 20, 31 gives 20.33, rounded to 20.
        int gray = Math.round((R + G + B) / 3f);

        return ColorTables.grayTable[gray];
    }
}
