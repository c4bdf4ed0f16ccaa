/*
 * Holds an index, two floats, a rectangle and two flags. Flag A reads bit 14 and flag B reads bit
 * 15, against letter order.
 */
package com.aspose.omr.records4;

import com.aspose.omr.bitmap.RectangleF;

public class FloatPairRecord extends BitFieldRecord {

	// #region Fields

	private int index;
	private float scale;
	private float rate;
	private RectangleF matrix = new RectangleF();

	// #endregion

	// #region Properties

	public final boolean isFlagA() {
		return getFlagBit(14);
	}

	public final void setFlagA(boolean value) {
		setFlagBit(14, value);
	}

	public final boolean isFlagB() {
		return getFlagBit(15);
	}

	public final void setFlagB(boolean value) {
		setFlagBit(15, value);
	}

	public final float getScale() {
		return scale;
	}

	public final void setScale(float value) {
		scale = value;
	}

	public final float getRate() {
		return rate;
	}

	public final void setRate(float value) {
		rate = value;
	}

	public final RectangleF getMatrix() {
		return matrix;
	}

	/**
	 * The held rectangle is handed to value.copyTo, so the field keeps its instance and getMatrix
	 * returns that live object. A null value throws NullPointerException.
	 */
	public final void setMatrix(RectangleF value) {
		value.copyTo(matrix);
	}

	public final int getIndex() {
		return index;
	}

	public final void setIndex(int value) {
		index = value;
	}

	// #endregion

	public FloatPairRecord(FlaggedRecord flagged) {
		super(flagged);
	}

}
