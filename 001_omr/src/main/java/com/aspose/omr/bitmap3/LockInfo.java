/*
 * Holds the region, lock mode and pixel format of one bitmap lock. Only code in this package can
 * create one, and nothing outside the class can change its values after construction.
 */
package com.aspose.omr.bitmap3;

import com.aspose.omr.bitmap.IntRectangle;

public class LockInfo {

    private IntRectangle bitmap;
    private int lockMode;
    private int pixelFormat;

    LockInfo(IntRectangle bitmap, int lockMode, int pixelFormat) {
        this.bitmap = bitmap;
        this.lockMode = lockMode;
        this.pixelFormat = pixelFormat;
    }

    public IntRectangle getBitmap() {
        return bitmap;
    }

    public int getLockMode() {
        return lockMode;
    }

    public int getPixelFormat() {
        return pixelFormat;
    }

}
