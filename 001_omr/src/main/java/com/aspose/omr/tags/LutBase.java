/*
 * Shared state for LUT tags: channel counts, three curve arrays, a grid table, a matrix and a
 * range. Each array or object is created on its first get call and then kept, sized from the
 * channel counts and uniform, so parse must set the counts first. The peek methods return the
 * current value, or null if it was never created.
 */
package com.aspose.omr.tags;

import com.aspose.omr.color.Clut;
import com.aspose.omr.color.Matrix;

public abstract class LutBase extends TagData {
    /**
     * When true, the first curves get outputChannels slots and the second and third curves get
     * inputChannels; when false, the two counts are swapped.
     */
    protected boolean uniform = true;
    protected byte inputChannels = 0;
    protected byte outputChannels = 0;
    protected Curve[] firstCurves = null;
    protected Curve[] secondCurves = null;
    protected Curve[] thirdCurves = null;
    private Clut clut = null;
    private Matrix matrix = null;
    private long rangeStart = 1061109567L;
    private long rangeEnd = 1061109567L;

    public final Curve[] getFirstCurves() {
        if (firstCurves == null) {
            Curve[] array = new Curve[!uniform ? inputChannels : outputChannels];
            firstCurves = array;
        }
        return firstCurves;
    }

    /**
     * The arguments count only on the first call, and later calls return the existing table
     * whatever they pass.
     */
    public final Clut getClut(byte gridPoints, byte bytesPerSample) {
        Clut array = clut;
        if (array == null) {
            array = Clut.create(
                inputChannels, outputChannels, gridPoints, bytesPerSample);
            clut = array;
        }
        return array;
    }

    public final Curve[] getSecondCurves() {
        if (secondCurves == null) {
            Curve[] array = new Curve[uniform ? inputChannels : outputChannels];
            secondCurves = array;
        }
        return secondCurves;
    }

    /**
     * The same rule applies here: the values are used only when no matrix exists yet.
     */
    public final Matrix getMatrix(float[] values) {
        Matrix array = matrix;
        if (array == null) {
            array = new Matrix(values);
            matrix = array;
        }
        return array;
    }

    public final Curve[] getThirdCurves() {
        if (thirdCurves == null) {
            Curve[] array = new Curve[uniform ? inputChannels : outputChannels];
            thirdCurves = array;
        }
        return thirdCurves;
    }

    public void setRange(long min, long max) {
        rangeStart = min;
        rangeEnd = max;
    }

    public final boolean isUniform() { return uniform; }

    public final byte getInputChannels() { return inputChannels; }

    public final byte getOutputChannels() { return outputChannels; }

    public boolean isSixteenBit() { return false; }

    public final Curve[] peekFirstCurves() { return firstCurves; }

    public final Curve[] peekSecondCurves() { return secondCurves; }

    public final Curve[] peekThirdCurves() { return thirdCurves; }

    public final Clut peekClut() { return clut; }

    public final Matrix peekMatrix() { return matrix; }
}
