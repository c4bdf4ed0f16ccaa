/*
 * Exposes two bytes from the flags word. One is a slot byte taken from the inherited high nibble
 * and run through ValueCast.decodeBits; the other is the raw low byte.
 */
package com.aspose.omr.records4;

import com.aspose.omr.util.ValueCast;

public class ByteSlotRecord extends SubfieldBaseRecord {

	// #region Properties

	public final byte getSlotByte() {
		return (byte) ValueCast.decodeBits(Byte.valueOf(getHighNibble()), 6);
	}

	public final void setSlotByte(byte value) {
		setHighNibble(value);
	}

	public final byte getByteValue() {
		return getRawByte();
	}

	public final void setByteValue(byte value) {
		setRawByte(value);
	}

	// #endregion

	public ByteSlotRecord(FlaggedRecord flagged) {
		super(flagged);
	}

}
