/*
 * Abstract base for TIFF pixel decoders, which get the options and image size at construction and
 * decode a rectangle of an image, guided by a cursor.
 */
package com.aspose.omr.tiff6;

import com.aspose.omr.bitmap.IntRectangle;
import com.aspose.omr.filter3.Cursor;
import com.aspose.omr.imaging4.RenderSettings;
import com.aspose.omr.tiff8.TiffOptions;

public abstract class BaseDecoder extends TiffDataReader {
    protected BaseDecoder(TiffOptions options, int imageWidth, int imageHeight) {
        super(options, imageWidth, imageHeight);
    }

    public abstract void decode(int[] pixels, IntRectangle bounds, Cursor cursor);

    /**
     * Variant of decode that fills a byte buffer instead of packed int pixels, and also takes
     * render settings for the output.
     */
    public abstract void decodeRaw(byte[] pixels, IntRectangle bounds, Cursor cursor, RenderSettings output);
}
