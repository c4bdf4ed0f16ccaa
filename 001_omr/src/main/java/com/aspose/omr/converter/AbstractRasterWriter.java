package com.aspose.omr.converter;

import com.aspose.omr.bitmap.Bitmap;
import com.aspose.omr.bitmap3.LockInfo;
import com.aspose.omr.metafile.LockedBitmap;
import com.aspose.omr.pixel5.PixelStream;
import com.aspose.omr.pixel5.RasterAccessor;
import com.aspose.omr.pixel5.ScanlineReader;

/** Abstract raster writer */
public abstract class AbstractRasterWriter extends AbstractPixelWriter
{
    protected AbstractRasterWriter(Bitmap image, LockInfo lockInfo, LockedBitmap source)
    {
        super(image, lockInfo, source);
    }

    /** Writes pixel data, copying it as is. */
    @Override
    protected void writeDirect()
    {
        // The accessor and the raw view share offset, width and lockedHeight, so the scanline reader
        // walks both in step.
        RasterAccessor buffer = new RasterAccessor(offsetX, offsetY, lockedWidth, lockedHeight, getBitmap());
        PixelStream bitmaps = createRawView(getRawBytes());

        ScanlineReader reader = new ScanlineReader(offsetX, offsetY, lockedWidth, lockedHeight, buffer, bitmaps);
        reader.forEachPixel(createPixelVisitor());
    }

    /** Creates the visitor that moves the samples of each pixel. */
    protected abstract ScanlineReader.PixelVisitor createPixelVisitor();

    /** Maps the pixel value from the source to target bitmap. */
    @Override
    protected int mapValue(int value)
    {
        // Identity mapping: readPixel in subclasses already returns the packed value for the color
        // model.
        return value;
    }
}
