/*
 * Writes palette indexes for a 4-bit locked region. Each pixel's index is read from the raster's
 * first band and passed to writePixel. The stream that receives it is the NibblePixelStream built
 * by createRawView over the row buffer.
 */
package com.aspose.omr.converter;

import com.aspose.omr.bitmap.Bitmap;
import com.aspose.omr.bitmap3.LockInfo;
import com.aspose.omr.pixel5.NibblePixelStream;
import com.aspose.omr.pixel5.PixelStream;
import com.aspose.omr.pixel5.PixelWalker;

import java.awt.image.WritableRaster;

/** Writer of palette indexes with 4 bits per pixel, two pixels a byte, the first in the high nibble */
public class ByteRasterWriter extends IndexedPixelWriter
{
    public ByteRasterWriter(Bitmap image, LockInfo lockInfo)
    {
        super(image, lockInfo);
    }

    @Override
    protected void readPixels(byte[] rowBytes)
    {
        final WritableRaster raster = getRaster2();

        toBitmapData(rowBytes).walk(new PixelWalker.PixelCallback()
        {
            @Override
            public void onPixel(int dx, int dy, int ix, int iy, PixelStream output)
            {
                // Band 0 of an indexed raster holds the palette index itself, not a colour.
                writePixel(raster.getSample(ix, iy, 0), output);
            }
        });
    }

    @Override
    protected PixelStream createRawView(byte[] data)
    {
        // Built with the locked width and row padding, so it walks the same row layout that the
        // buffer was sized for.
        return new NibblePixelStream(lockedWidth, lockedRowPadding, data);
    }
}
