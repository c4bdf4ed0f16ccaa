/*
 * Holds a rectangle and a slot byte taken from the inherited high nibble, which is run through
 * ValueCast.decodeBits on read.
 */
package com.aspose.omr.records4;

import com.aspose.omr.bitmap.RectangleF;
import com.aspose.omr.util.ValueCast;

public class ListRecord extends SubfieldBaseRecord {

	// #region Fields

	private RectangleF matrix = new RectangleF();

	// #endregion

	// #region Properties

	public final byte getSlotByte() {
		return (byte) ValueCast.decodeBits(Byte.valueOf(getHighNibble()), 6);
	}

	public final void setSlotByte(byte value) {
		setHighNibble(value);
	}

	public final RectangleF getMatrix() {
		return matrix;
	}

	/**
	 * The held rectangle is kept and handed to value.copyTo; a null value throws
	 * NullPointerException.
	 */
	public final void setMatrix(RectangleF value) {
		value.copyTo(matrix);
	}

	// #endregion

	public ListRecord(FlaggedRecord flagged) {
		super(flagged);
	}

}
