package com.aspose.omr.converter;

import com.aspose.omr.metafile.LockedBitmap;

/** The provider of bitmaps. */
public interface ImageProvider
{
    /** Creates the locked bitmap.
     * @param isForWrite The value indicating the bitmap is write enabled. */
    LockedBitmap createImage(boolean isForWrite);
}
