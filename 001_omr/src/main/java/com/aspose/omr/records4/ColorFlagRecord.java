/*
 * Holds an index, a rectangle and two flags kept in bits 15 and 14 of the inherited flags word.
 */
package com.aspose.omr.records4;

import com.aspose.omr.bitmap.RectangleF;

public class ColorFlagRecord extends BitFieldRecord {

	// #region Fields

	private int index;
	private RectangleF matrix = new RectangleF();

	// #endregion

	// #region Properties

	public final boolean isFlagA() {
		return getFlagBit(15);
	}

	public final void setFlagA(boolean value) {
		setFlagBit(15, value);
	}

	public final boolean isFlagB() {
		return getFlagBit(14);
	}

	public final void setFlagB(boolean value) {
		setFlagBit(14, value);
	}

	public final int getIndex() {
		return index;
	}

	public final void setIndex(int value) {
		index = value;
	}

	public final RectangleF getMatrix() {
		return matrix;
	}

	/**
	 * The field keeps its own RectangleF, which is handed to value.copyTo. Because getMatrix
	 * returns that same instance, any change made through the returned object alters the record.
	 */
	public final void setMatrix(RectangleF value) {
		value.copyTo(matrix);
	}

	// #endregion

	public ColorFlagRecord(FlaggedRecord flagged) {
		super(flagged);
	}

}
