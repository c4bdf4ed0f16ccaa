/*
 * Holds an index, an ArrayBase payload, a flag in bit 14 and a byte in the low eight bits of the
 * inherited flags word. The flag bit lies outside the 0xFF mask that the byte is read through, so
 * reading one never includes the other.
 */
package com.aspose.omr.records4;

import com.aspose.omr.System.ArrayBase;

public class ObjectByteRecord extends BitFieldRecord {

	// #region Fields

	private int index;
	private ArrayBase payload;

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

	public final int getIndex() {
		return index;
	}

	public final void setIndex(int value) {
		index = value;
	}

	public final ArrayBase getPayload() {
		return payload;
	}

	public final void setPayload(ArrayBase value) {
		payload = value;
	}

	// #endregion

	public ObjectByteRecord(FlaggedRecord flagged) {
		super(flagged);
	}

}
