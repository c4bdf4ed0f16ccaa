/*
 * Holds an index, a count of at least 3 and an ArrayBase payload, with three flags read from bits
 * 15, 14 and 11 of the inherited flags word.
 */
package com.aspose.omr.records4;

import com.aspose.omr.System.ArgumentOutOfRangeException;

public class BoundedRecord extends BitFieldRecord {

	// #region Fields

	private int index;
	private int count;
	private com.aspose.omr.System.ArrayBase payload;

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

	public final boolean isFlagC() {
		return getFlagBit(11);
	}

	public final void setFlagC(boolean value) {
		setFlagBit(11, value);
	}

	public final int getIndex() {
		return index;
	}

	public final void setIndex(int value) {
		index = value;
	}

	public final int getCount() {
		return count;
	}

	public final void setCount(int value) {
		// Any value below 3 throws ArgumentOutOfRangeException and leaves count as it was, while 3
		// itself is accepted. A new record still starts at 0, because the field's default is never
		// checked.
		if (value < 3)
			throw new ArgumentOutOfRangeException("value");
		count = value;
	}

	public final com.aspose.omr.System.ArrayBase getPayload() {
		return payload;
	}

	public final void setPayload(com.aspose.omr.System.ArrayBase value) {
		payload = value;
	}

	// #endregion

	public BoundedRecord(FlaggedRecord flagged) {
		super(flagged);
	}

}
