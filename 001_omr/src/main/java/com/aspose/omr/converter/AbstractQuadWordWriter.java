package com.aspose.omr.converter;

import com.aspose.omr.bitmap.Bitmap;
import com.aspose.omr.bitmap3.LockInfo;
import com.aspose.omr.pixel5.PixelStream;
import com.aspose.omr.pixel5.RasterAccessor;
import com.aspose.omr.pixel5.ScanlineReader;

/** Writer of RGBA data with the 64 bits per pixel:
 * 
 *  16 bits for red
 *  16 bits for green
 *  16 bits for blue
 *  16 bits for alpha
 */
public abstract class AbstractQuadWordWriter extends AbstractWideSampleWriter
{
    protected AbstractQuadWordWriter(Bitmap image, LockInfo lockInfo)
    {
        super(image, lockInfo);
    }

    @Override
    protected ScanlineReader.PixelVisitor throwInvalidFormat()
    {
        return new ScanlineReader.PixelVisitor()
        {
            @Override
            public void visit(RasterAccessor bitmap, PixelStream source)
            {
                // The bitmap yields R, G, B, A, while the stream receives B, G, R, A. Each sample
                // goes low byte first, so v1 0x1234 becomes 0x34, 0x12.
                int v1 = bitmap.readSample();
                int v2 = bitmap.readSample();
                int v3 = bitmap.readSample();
                int v4 = bitmap.readSample();

                // bgr - keep consistent with how we read 64bpp

                source.write((byte) (v3 & 0xFF));// blue

                source.write((byte) ((v3 >> 8) & 0xFF));

                source.write((byte) (v2 & 0xFF));// green

                source.write((byte) ((v2 >> 8) & 0xFF));

                source.write((byte) (v1 & 0xFF));// red

                source.write((byte) ((v1 >> 8) & 0xFF));

                source.write((byte) (v4 & 0xFF));// alpha

                source.write((byte) ((v4 >> 8) & 0xFF));
            }
        };
    }

}
