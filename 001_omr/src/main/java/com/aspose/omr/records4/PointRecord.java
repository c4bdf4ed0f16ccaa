/*
 * Adds an unchecked float x and y to SubfieldBaseRecord; both start at 0 until set.
 */
package com.aspose.omr.records4;

public class PointRecord extends SubfieldBaseRecord {

	// #region Fields

	private float x;
	private float y;

	// #endregion

	// #region Properties

	public final float getX() {
		return x;
	}

	public final void setX(float value) {
		x = value;
	}

	public final float getY() {
		return y;
	}

	public final void setY(float value) {
		y = value;
	}

	// #endregion

	public PointRecord(FlaggedRecord flagged) {
		super(flagged);
	}

}
