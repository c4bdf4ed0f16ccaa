/*
 * Computes one scale factor at construction and applies it to cap lengths. The factor is the
 * stroke's getWidth divided by either getSafeWidth (useInitial true, the default of the
 * two-argument constructor) or getWidth itself. scaleFor sizes a CustomLineCap by multiplying its
 * width scale by that factor.
 */
package com.aspose.omr.cap;

import com.aspose.omr.geometry2.CustomLineCap;
import com.aspose.omr.path.StrokeInfo;

import java.awt.geom.AffineTransform;

/**
 * Sizes line ends in proportion to the drawn stroke. A stroke raised to its minimum width makes its
 * ends grow by the same ratio; with useInitial false the ratio is taken against the raised width,
 * so it stays 1.
 */
public class CapScaler
{
    private final float ratio;

    public CapScaler(AffineTransform transform, StrokeInfo stroke)
    {
        this(transform, stroke, true);
    }

    public CapScaler(AffineTransform transform, StrokeInfo stroke, boolean useInitial)
    {
        float base = useInitial ? stroke.getSafeWidth() : stroke.getWidth();
        // For example, getWidth 2 and getSafeWidth 0.5 give 4, so scale(3) returns 12; with
        // useInitial false and a width of 0, float division gives NaN.
        this.ratio = stroke.getWidth() / base;
    }

    /**
     * Scales a length given in units of the pen width.
     */
    public float scale(float length)
    {
        return length * ratio;
    }

    /**
     * The size of a custom cap: its width scale, grown with the stroke.
     */
    public float scaleFor(CustomLineCap cap)
    {
        return scale(cap.getWidthScale());
    }
}
