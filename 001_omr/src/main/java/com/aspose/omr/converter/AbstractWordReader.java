/*
 * Copies 16-bit single-sample pixels from a raw little-endian buffer into the bitmap. The
 * direct-copy visitor and readPixel, used by per-pixel conversion, share one decoding, so both
 * paths consume two bytes per pixel.
 */
package com.aspose.omr.converter;

import com.aspose.omr.bitmap.Bitmap;
import com.aspose.omr.bitmap3.LockInfo;
import com.aspose.omr.metafile.LockedBitmap;
import com.aspose.omr.pixel5.PixelStream;
import com.aspose.omr.pixel5.RasterAccessor;
import com.aspose.omr.pixel5.ScanlineReader;

abstract class AbstractWordReader extends AbstractRasterWriter
{
    protected AbstractWordReader(Bitmap image, LockInfo lockInfo, LockedBitmap source)
    {
        super(image, lockInfo, source);
    }

    @Override
    protected ScanlineReader.PixelVisitor createPixelVisitor()
    {
        return new ScanlineReader.PixelVisitor()
        {
            @Override
            public void visit(RasterAccessor bitmap, PixelStream source)
            {
                bitmap.writeSample(readPixel(source));
            }
        };
    }

    @Override
    protected int readPixel(PixelStream source)
    {
        int s1 = source.read() & 0xFF;
        int s2 = source.read() & 0xFF;

        // Low byte comes first: bytes 0x34 then 0x12 give 0x1234. The & 0xFF on each read keeps
        // sign extension of negative bytes out of the value.
        int value = s2 << 8 | s1;
        return value;
    }
}
