package com.aspose.omr.converter;

import com.aspose.omr.bitmap.Bitmap;
import com.aspose.omr.bitmap3.LockInfo;
import com.aspose.omr.pixel5.PixelStream;
import com.aspose.omr.pixel5.RasterAccessor;
import com.aspose.omr.pixel5.ScanlineReader;

/** Abstract writer of 16-bit samples. */
public abstract class AbstractShortWriter extends AbstractByteWriter
{
    protected AbstractShortWriter(Bitmap image, LockInfo lockInfo)
    {
        super(image, lockInfo);
    }

    @Override
    protected ScanlineReader.PixelVisitor throwInvalidFormat()
    {
        return new ScanlineReader.PixelVisitor()
        {
            @Override
            public void visit(RasterAccessor dst, PixelStream src)
            {
                // read the sample of the bitmap and write it to the stream

                short sample = (short) dst.readSample();
                // The cast to short keeps only the low 16 bits of the sample.
                writePixel(sample, src);
            }
        };
    }

    /**
     * Low byte first; e.g. 0x1234 is written 0x34, 0x12. The 0xFF masks still give the right two
     * bytes for a negative short.
     */
    @Override
    protected void writePixel(int sample, PixelStream stream)
    {
        // write the 16-bit sample in little-endian order
        stream.write((byte) ((sample >> 0) & 0xFF));
        stream.write((byte) ((sample >> 8) & 0xFF));
    }

    /** Transforms the color to the appropriate signal value */
    @Override
    protected abstract int toBit(int color);
}
