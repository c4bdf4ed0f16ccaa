package com.aspose.omr.converter;

import com.aspose.omr.bitmap3.LockInfo;
import com.aspose.omr.drawing.ColorMath;
import com.aspose.omr.bitmap.Bitmap;
import com.aspose.omr.metafile.LockedBitmap;

public class ScaleConverter extends LockedLookupBase {

    public ScaleConverter(Bitmap bounds, LockInfo info, LockedBitmap image) {
        super(bounds, info, image);
    }

    @Override
    protected int mapValue(int index) {
        // The index is passed to ColorMath.unpack16C unchanged, so that method's range rules
        // apply.
        return ColorMath.unpack16C(index);
    }
}
