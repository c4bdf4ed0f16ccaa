/*
 * Exposes the low byte of the flags word. It is read through ValueCast.decodeBits and written
 * through setLowByte, which applies ValueCast.encodeBits.
 */
package com.aspose.omr.records4;

import com.aspose.omr.util.ValueCast;

public class ByteOffsetRecord extends ShortFieldRecord {

	// #region Properties

	public final byte getByteValue() {
		return (byte) ValueCast.decodeBits(Byte.valueOf(getLowByte()), 6);
	}

	public final void setByteValue(byte value) {
		setLowByte(value);
	}

	// #endregion

	public ByteOffsetRecord(FlaggedRecord flagged) {
		super(flagged);
	}

}
