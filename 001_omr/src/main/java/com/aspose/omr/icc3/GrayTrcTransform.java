package com.aspose.omr.icc3;

import com.aspose.omr.colormath.PcsMath;
import com.aspose.omr.tags.Curve;

/**
 * Maps one gray channel to or from a neutral color scaled by the D50 white point.
 */
class GrayTrcTransform extends ColorTransform {
    private Curve curve;
    private final float[] whitePoint2;

    public GrayTrcTransform() {
        whitePoint2 = new float[]{
                0.9642f, 1.0000f, 0.8249f     /* D50 white point in XYZ */
        };
        curve = null;
    }

    @Override
    public void prepare() {
        super.prepare();
        // 'kTRC' gray tone curve
        if (isInverse()) {
            curve = getCurve(1800688195);
        } else {
            curve = getCurveTable(1800688195);
        }
        curve.reset();
        // An identity curve is dropped so apply skips evaluating it, and a null curve means
        // pass-through.
        if (curve.isIdentity()) {
            curve = null;
        }
        PcsMath.normalizeXyz(whitePoint2);
        if (this.getSource().getHeader().pcs == 1281450528L) {
            /* 'Lab ' connection space: convert the white point */
            PcsMath.xyzToLab(whitePoint2, false, this.getWhitePoint());
        }
    }

    @Override
    public void apply(float[] components) {
        applyScaleOffsetForward(components);
        if (isInverse()) {
            float gL = components[0];
            if (curve != null) {
                gL = curve.evaluate(gL);
            }
            /* Scale the gray value by the white point */
            components[0] = gL * whitePoint2[0];
            components[1] = gL * whitePoint2[1];
            components[2] = gL * whitePoint2[2];
        } else {
            /* Take the gray value back out of the white point scaling */
            if (this.getSource().getHeader().pcs == 1281450528L) {
                components[0] /= whitePoint2[0];
            } else {
                // For XYZ the gray sits in Y, whose white value is the divisor. That is why
                // components[1] is read here rather than components[0].
                components[0] = components[1] / whitePoint2[1];
            }
            if (curve != null) {
                components[0] = curve.evaluate(components[0]);
            }
        }
        applyScaleOffsetInverse(components);
    }
}
