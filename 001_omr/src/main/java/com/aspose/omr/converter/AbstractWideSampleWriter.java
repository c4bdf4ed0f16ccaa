/*
 * Base for byte writers whose samples are wider than one byte: it keeps the inherited scanline
 * reading, adds a helper that splits a widened sample into two bytes, and leaves colors unchanged
 * in toBit.
 */
package com.aspose.omr.converter;

import com.aspose.omr.bitmap.Bitmap;
import com.aspose.omr.bitmap3.LockInfo;
import com.aspose.omr.imaging.ImageStreams;

/** Abstract wide sample writer */
public abstract class AbstractWideSampleWriter extends AbstractByteWriter
{
    protected AbstractWideSampleWriter(Bitmap image, LockInfo lockInfo)
    {
        super(image, lockInfo);
    }

    /**
     * Returns the widened value low byte first; a widened value of 300 gives bytes 44 and 1.
     */
    protected byte[] encodeWide(byte sample)
    {
        byte[] wide = new byte[2];
        int value = ImageStreams.widen(sample);

        // the high byte is only needed for values above 255

        if (value <= 255)
        {
            wide[0] = (byte) (value & 0xFF);
            wide[1] = 0;
        }
        else
        {
            wide[0] = (byte) (value & 0xFF);
            wide[1] = (byte) ((value >> 8) & 0xFF);
        }

        return wide;
    }

    @Override
    protected int toBit(int color)
    {
        return color;
    }
}
