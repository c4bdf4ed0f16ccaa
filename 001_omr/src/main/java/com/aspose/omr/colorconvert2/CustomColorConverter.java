/*
 * Hands each conversion to the pixelMapper inherited from ColorConverter, and fails during
 * initialisation when none was set.
 */
package com.aspose.omr.colorconvert2;

import com.aspose.omr.System.ArgumentNullException;

public class CustomColorConverter extends ColorConverter {
@Override
    protected void afterInit() {
        if (pixelMapper == null)
            throw new ArgumentNullException("customColorConverter");
    }

@Override
    protected void convertRow(byte[] src, int srcOffset, int srcStride, int width, int height, byte[] dst, int dstOffset, int dstStride) {
        // The whole block goes to the mapper in one call, and dstStride is not passed on.
        this.pixelMapper.transform(this.sourceFormat, src, srcOffset, srcStride, width, height, this.targetFormat, dst, dstOffset);
    }
}
