/*
 * Holds an index, a flag in bit 15 of the inherited flags word and a byte kept in that word's low
 * eight bits.
 */
package com.aspose.omr.records4;

public class ByteFlagRecord extends BitFieldRecord {

	// #region Fields

	private int index;

	// #endregion

	// #region Properties

	public final boolean isFlagA() {
		return getFlagBit(15);
	}

	public final void setFlagA(boolean value) {
		setFlagBit(15, value);
	}

	/**
	 * Reads the same bits as getLowByte, flags masked with 0xFF.
	 */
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

	// #endregion

	public ByteFlagRecord(FlaggedRecord flagged) {
		super(flagged);
	}

}
