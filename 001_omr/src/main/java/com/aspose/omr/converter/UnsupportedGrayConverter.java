/*
 * A lookup converter whose mapValue always throws UnsupportedOperationException, so any conversion
 * that maps a value through it fails instead of producing colors.
 */
package com.aspose.omr.converter;

import com.aspose.omr.bitmap3.LockInfo;
import com.aspose.omr.bitmap.Bitmap;
import com.aspose.omr.metafile.LockedBitmap;

public class UnsupportedGrayConverter extends LockedLookupBase {

    public UnsupportedGrayConverter(Bitmap bounds, LockInfo info, LockedBitmap image) {
        super(bounds, info, image);
    }


    @Override
    protected int mapValue(int index) {
        throw new UnsupportedOperationException("Operation converting Grayscale to RGB is not supported");
    }
}
