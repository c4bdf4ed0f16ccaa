/*
 * Splits the flags word three ways: bit 15 is a flag, bits 8-14 a seven-bit value and the low byte
 * a second byte. Beside these it holds an index and a BaseRecord target.
 */
package com.aspose.omr.records4;

import com.aspose.omr.records3.BaseRecord;
import com.aspose.omr.util.ValueCast;

public class ColorIndexRecord extends ByteFieldRecord {

	// #region Fields

	private int index;
	private BaseRecord target;

	// #endregion

	// #region Properties

	public final boolean isFlagA() {
		return getFlagBit(15);
	}

	public final void setFlagA(boolean value) {
		setFlagBit(15, value);
	}

	// Stored in bits 8-14 of the flags.
	public final byte getByteValue() {
		// Example: flags 0x8300 gives 3, because the mask drops bit 15 before the shift.
		return (byte) ((getFlags4() & 0x7F00) >> 8);
	}

	public final void setByteValue(byte value) {
		// Bits 8-14 are cleared first so the new value is not ORed into the old one. Bit 15 and
		// the low byte are kept.
		setFlags((short) (getFlags4() & ~0x7F00));
		setFlags((short) (getFlags4() | (short) (ValueCast.encodeBits(Byte.valueOf(value), 6) << 8)));
	}

	public final byte getAltByte() {
		return getRawByte();
	}

	public final void setAltByte(byte value) {
		setRawByte(value);
	}

	public final int getIndex() {
		return index;
	}

	public final void setIndex(int value) {
		index = value;
	}

	public final BaseRecord getTarget() {
		return target;
	}

	public final void setTarget(BaseRecord value) {
		target = value;
	}

	// #endregion

	public ColorIndexRecord(FlaggedRecord flagged) {
		super(flagged);
	}

}
