/*
 * Holds an index, an ArrayBase payload, a byte in the low eight bits of the inherited flags word
 * and three flags in bits 14, 11 and 13.
 */
package com.aspose.omr.records4;

import com.aspose.omr.System.ArrayBase;

public class ObjectFlagRecord extends BitFieldRecord {

	// #region Fields

	private int index;
	private ArrayBase payload;

	// #endregion

	// #region Properties

	public final byte getByteValue() {
		return getRawByte();
	}

	public final void setByteValue(byte value) {
		setRawByte(value);
	}

	public final boolean isFlagA() {
		return getFlagBit(14);
	}

	public final void setFlagA(boolean value) {
		setFlagBit(14, value);
	}

	/**
	 * Flag B reads bit 11 and flag C reads bit 13, so the letters do not follow bit order.
	 */
	public final boolean isFlagB() {
		return getFlagBit(11);
	}

	public final void setFlagB(boolean value) {
		setFlagBit(11, value);
	}

	public final boolean isFlagC() {
		return getFlagBit(13);
	}

	public final void setFlagC(boolean value) {
		setFlagBit(13, value);
	}

	public final int getIndex() {
		return index;
	}

	public final void setIndex(int value) {
		index = value;
	}

	public final ArrayBase getPayload() {
		return payload;
	}

	/**
	 * The reference is stored exactly as passed, null included.
	 */
	public final void setPayload(ArrayBase value) {
		payload = value;
	}

	// #endregion

	public ObjectFlagRecord(FlaggedRecord flagged) {
		super(flagged);
	}

}
