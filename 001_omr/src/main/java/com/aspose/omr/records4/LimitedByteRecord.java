/*
 * Holds a byte in the low eight bits of the inherited flags word and an index capped at 63.
 */
package com.aspose.omr.records4;

import com.aspose.omr.System.ArgumentOutOfRangeException;

public class LimitedByteRecord extends BitFieldRecord {

	// #region Fields

	private int index;

	// #endregion

	// #region Properties

	public final byte getByteValue() {
		return getRawByte();
	}

	public final void setByteValue(byte value) {
		setRawByte(value);
	}

	public final int getIndex() {
		return index;
	}

	public final void setIndex(int value) {
		// There is only an upper bound: 63 is stored, while 64 throws ArgumentOutOfRangeException
		// and leaves index unchanged.
		if (value > 63)
			throw new ArgumentOutOfRangeException("value");
		index = value;
	}

	// #endregion

	public LimitedByteRecord(FlaggedRecord flagged) {
		super(flagged);
	}

}
