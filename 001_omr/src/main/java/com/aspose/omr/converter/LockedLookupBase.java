/*
 * Copies raw 16-bit pixels into the bitmap's raster. writeDirect walks the locked region, and for
 * each pixel it joins two bytes from the source stream into one short and stores it at the output
 * position.
 */
package com.aspose.omr.converter;

import com.aspose.omr.bitmap.Bitmap;
import com.aspose.omr.bitmap3.LockInfo;
import com.aspose.omr.metafile.LockedBitmap;
import com.aspose.omr.pixel5.PixelStream;
import com.aspose.omr.pixel5.PixelWalker;

import java.awt.image.WritableRaster;

/**
 * Base of the writers of 16-bit packed pixels: equal formats copy each little-endian 16-bit
 * value into the bitmap as is; other formats are mapped pixel by pixel.
 */
public abstract class LockedLookupBase extends AbstractPixelWriter
{
    protected LockedLookupBase(Bitmap image, LockInfo lockInfo, LockedBitmap source)
    {
        super(image, lockInfo, source);
    }

    @Override
    protected void writeDirect()
    {
        final WritableRaster raster = getRaster2();
        // One array is reused for every pixel, so no allocation happens inside the walk. The
        // raster must accept short data elements.
        final short[] element = new short[1];
        toBitmapData(getRawBytes()).walk(new PixelWalker.PixelCallback()
        {
            @Override
            public void onPixel(int x, int y, int ox, int oy, PixelStream source)
            {
                // The low byte comes first: bytes 0x34 and then 0x12 form 0x1234.
                int low = source.read() & 0xff;
                int high = source.read() & 0xff;
                element[0] = (short) (high << 8 | low);
                raster.setDataElements(ox, oy, element);
            }
        });
    }
}
