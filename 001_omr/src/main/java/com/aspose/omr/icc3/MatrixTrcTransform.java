/*
 * Converts three-channel colors to and from the XYZ connection space with a 3x3 matrix and one
 * tone curve per channel. prepare must run before apply: it rejects other connection spaces,
 * builds the matrix from the three colorant tags, picks the curves and, when not inverse, inverts
 * the matrix in place. apply then either runs curves, matrix and encodeXyz, or decodeXyz, the
 * inverted matrix, rounding and curves, always between the forward and inverse scale-offset steps.
 */
package com.aspose.omr.icc3;

import com.aspose.omr.util.FixedPoint;
import com.aspose.omr.colormath.PcsMath;
import com.aspose.omr.errors.InvalidProfileException;
import com.aspose.omr.errors.InvalidTagException;
import com.aspose.omr.errors.MissingTagException;
import com.aspose.omr.tags.Curve;
import com.aspose.omr.tags.LinearCoefficients;

class MatrixTrcTransform extends ColorTransform {
    /**
     * Row-major 3x3: entries 0-2 give X, 3-5 give Y and 6-8 give Z, and each colorant tag fills
     * one column.
     */
    private float[] matrix;
    /**
     * Curves for red, green and blue, in that order.
     */
    private final Curve[] trcCurves;

    public MatrixTrcTransform() {
        matrix = new float[9];
        trcCurves = new Curve[3];
    }

    @Override
    public void prepare() {
        // Only the 'XYZ ' connection space is supported
        if (getSource().getHeader().pcs != 1482250784L) {
            // Thrown before super.prepare, so nothing else is set up.
            throw new InvalidProfileException();
        }
        super.prepare();
        // 'rXYZ', 'gXYZ' and 'bXYZ' colorant tags fill the matrix columns
        loadMatrixColumn(1918392666, (byte) 0, (byte) 3, (byte) 6);
        loadMatrixColumn(1733843290, (byte) 1, (byte) 4, (byte) 7);
        loadMatrixColumn(1649957210, (byte) 2, (byte) 5, (byte) 8);
        // 'rTRC', 'gTRC' and 'bTRC' tone curves
        if (isInverse()) {
            trcCurves[0] = getCurve(1918128707);
            trcCurves[1] = getCurve(1733579331);
            trcCurves[2] = getCurve(1649693251);
        } else {
            trcCurves[0] = getCurveTable(1918128707);
            trcCurves[1] = getCurveTable(1733579331);
            trcCurves[2] = getCurveTable(1649693251);
            // The inverse is written back into matrix, so apply uses it to map XYZ back to channel
            // values; a singular matrix raises InvalidTagException.
            if (!FixedPoint.invertMatrix(matrix)) {
                throw new InvalidTagException();
            }
        }
        trcCurves[0].reset();
        trcCurves[1].reset();
        trcCurves[2].reset();
    }

    @Override
    public void apply(float[] components) {
        applyScaleOffsetForward(components);
        if (isInverse()) {
            /* Tone curves first, then the matrix */
            float cR = trcCurves[0].evaluate(components[0]);
            float cG = trcCurves[1].evaluate(components[1]);
            float cB = trcCurves[2].evaluate(components[2]);
            // Example: gXYZ filled matrix[1], [4] and [7], so green adds matrix[1] * cG to X
            // before encoding.
            components[0] = PcsMath.encodeXyz(matrix[0] * cR + matrix[1] * cG + matrix[2] * cB);
            components[1] = PcsMath.encodeXyz(matrix[3] * cR + matrix[4] * cG + matrix[5] * cB);
            components[2] = PcsMath.encodeXyz(matrix[6] * cR + matrix[7] * cG + matrix[8] * cB);
        } else {
            /* Matrix first, then the tone curves */
            float lR = PcsMath.decodeXyz(components[0]);
            float lG = PcsMath.decodeXyz(components[1]);
            float lB = PcsMath.decodeXyz(components[2]);
            // The matrix product is rounded with FixedPoint.round before the curve lookup.
            components[0] = trcCurves[0].evaluate(FixedPoint.round(matrix[0] * lR + matrix[1] * lG + matrix[2] * lB));
            components[1] = trcCurves[1].evaluate(FixedPoint.round(matrix[3] * lR + matrix[4] * lG + matrix[5] * lB));
            components[2] = trcCurves[2].evaluate(FixedPoint.round(matrix[6] * lR + matrix[7] * lG + matrix[8] * lB));
        }
        applyScaleOffsetInverse(components);
    }

    /**
     * The byte indices are masked with 0xFF so they read as 0 to 8.
     */
    private void loadMatrixColumn(int tag, byte index0, byte index1, byte index2) {
        // The cast throws ClassCastException if the tag holds another type.
        LinearCoefficients tagValue = (LinearCoefficients) getSource().getTag(tag);
        if (tagValue == null) {
            throw new MissingTagException();
        }
        matrix[index0 & 0xFF] = tagValue.getCoefficients().xValue;
        matrix[index1 & 0xFF] = tagValue.getCoefficients().yValue;
        matrix[index2 & 0xFF] = tagValue.getCoefficients().zValue;
    }
}
