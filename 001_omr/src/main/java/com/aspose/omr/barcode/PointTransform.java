/*
 * Base for in-place transforms of packed x, y pairs; transform wraps one point in a two-element
 * array and reads it back.
 */
package com.aspose.omr.barcode;

import com.aspose.omr.bitmap.PointF;

public abstract class PointTransform 
{
    PointTransform() {}

    public abstract void transformInPlace(float[] points);

    public PointF transform(float x, float y)
    {
        float[] buffer = new float[]{x, y};
        transformInPlace(buffer);
        return new PointF(buffer[0], buffer[1]);
    }
}
