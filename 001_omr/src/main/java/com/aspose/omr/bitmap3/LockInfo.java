package com.aspose.omr.bitmap3;

import com.aspose.omr.bitmap.IntRectangle;

/**
 * Instances are created only within this package, and their values never change afterwards.
 */
public class LockInfo {

    private IntRectangle bitmap;
    private int stride;
    private int height;

    LockInfo(IntRectangle bitmap, int stride, int height) {
        this.bitmap = bitmap;
        this.stride = stride;
        this.height = height;
    }

    public IntRectangle getBitmap() {
        return bitmap;
    }

    public int getStride() {
        return stride;
    }

    public int getHeight() {
        return height;
    }

}
