/*
 * Fills a caller's byte array with the pixels of the locked rectangle: a raster accessor on the
 * bitmap and a raw stream view of the array are walked together by a ScanlineReader. Subclasses
 * choose the byte layout through the visitor from throwInvalidFormat, or override readPixels to
 * copy rows directly.
 */
package com.aspose.omr.converter;

import com.aspose.omr.bitmap.Bitmap;
import com.aspose.omr.bitmap3.LockInfo;
import com.aspose.omr.pixel5.PixelStream;
import com.aspose.omr.pixel5.RasterAccessor;
import com.aspose.omr.pixel5.ScanlineReader;

/** Abstract byte writer */
public abstract class AbstractByteWriter extends AbstractRasterReader
{
    protected AbstractByteWriter(Bitmap image, LockInfo lockInfo)
    {
        super(image, lockInfo);
    }

    /** Reads pixels from the bitmap. */
    @Override
    protected void readPixels(byte[] rowBytes)
    {
        RasterAccessor buffer = new RasterAccessor(offsetX, offsetY, lockedWidth, lockedHeight, getBitmap());
        PixelStream bitmaps = createRawView(rowBytes);

        // Accessor and stream are built from the same offset and size, so they stay in step as the
        // reader moves pixel by pixel.
        ScanlineReader reader = new ScanlineReader(offsetX, offsetY, lockedWidth, lockedHeight, buffer, bitmaps);
        reader.forEachPixel(throwInvalidFormat());
    }

    /** Creates the visitor that moves the samples of each pixel. */
    protected abstract ScanlineReader.PixelVisitor throwInvalidFormat();
}
