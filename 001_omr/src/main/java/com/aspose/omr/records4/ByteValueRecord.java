/*
 * Holds an index, a flag in bit 15 and a byte in the low eight bits of the inherited flags word,
 * so the flag and the byte share that one word.
 */
package com.aspose.omr.records4;

public class ByteValueRecord extends BitFieldRecord {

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

	public final boolean isFlagA() {
		return getFlagBit(15);
	}

	public final void setFlagA(boolean value) {
		setFlagBit(15, value);
	}

	public final int getIndex() {
		return index;
	}

	public final void setIndex(int value) {
		index = value;
	}

	// #endregion

	public ByteValueRecord(FlaggedRecord flagged) {
		super(flagged);
	}

}
