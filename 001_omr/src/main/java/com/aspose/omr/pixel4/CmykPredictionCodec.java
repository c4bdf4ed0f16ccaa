/*
 * PixelCodec for CMYK profiles. Pixels become CMYK sample bytes through CmykConverter, and a
 * profile is handled when StreamUtils.hasFirstFlag reports true for it.
 */
package com.aspose.omr.pixel4;

import com.aspose.omr.file.ByteStream;
import com.aspose.omr.imaging4.CmykConverter;
import com.aspose.omr.imaging4.PixelFormat;
import com.aspose.omr.imaging4.StreamUtils;

/**
 * Corrects the pixels of separated (CMYK) images with their CMYK ICC profile.
 */
public class CmykPredictionCodec extends PixelCodec
{
    @Override
    protected byte[] toBytes(int[] pixels)
    {
        return CmykConverter.toCmykBytes(pixels, 0, pixels.length);
    }

    @Override
    protected boolean accepts(ByteStream byteStream)
    {
        // decode rewinds the stream to position 0 before calling this.
        return StreamUtils.hasFirstFlag(byteStream);
    }

    @Override
    protected PixelFormat getPixelFormat()
    {
        return PixelFormat.getCmyk();
    }
}
