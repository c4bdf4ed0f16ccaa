/*
 * Holds an angle, a tilt limited to plus or minus 360 and a rectangle, beside a flag in bit 14 and
 * a byte in the low eight bits of the inherited flags word.
 */
package com.aspose.omr.records4;

import com.aspose.omr.System.ArgumentOutOfRangeException;
import com.aspose.omr.bitmap.RectangleF;

public class AngleRecord extends BitFieldRecord {

	// #region Fields

	private float angle;
	private float tilt;
	private RectangleF matrix = new RectangleF();

	// #endregion

	// #region Properties

	public final boolean isFlagA() {
		return getFlagBit(14);
	}

	public final void setFlagA(boolean value) {
		setFlagBit(14, value);
	}

	public final byte getByteValue() {
		return getRawByte();
	}

	public final void setByteValue(byte value) {
		setRawByte(value);
	}

	public final float getAngle() {
		return angle;
	}

	public final void setAngle(float value) {
		angle = value;
	}

	public final float getTilt() {
		return tilt;
	}

	public final void setTilt(float value) {
		// Both bounds are inclusive, so -360 and 360 are stored. A value of 360.5 throws and
		// leaves tilt unchanged. NaN passes because both comparisons are false for it.
		if (value < -360 || value > 360)
			throw new ArgumentOutOfRangeException("value");
		tilt = value;
	}

	public final RectangleF getMatrix() {
		return matrix;
	}

	public final void setMatrix(RectangleF value) {
		// The held rectangle is never replaced; it is handed to value.copyTo, and a null value
		// throws NullPointerException.
		value.copyTo(matrix);
	}

	// #endregion

	public AngleRecord(FlaggedRecord flagged) {
		super(flagged);
	}

}
