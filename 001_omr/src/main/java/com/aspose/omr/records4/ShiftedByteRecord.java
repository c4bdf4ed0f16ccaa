/*
 * Packs a seven-bit value into bits 1-7 of the flags word beside a flag in bit 0.
 */
package com.aspose.omr.records4;

import com.aspose.omr.util.ValueCast;

public class ShiftedByteRecord extends ShortFieldRecord {

	// #region Properties

	// Stored in bits 1-7 of the flags.
	public final byte getByteValue() {
		// Example: flags 0x00FF reads as 0x7F, because bit 0 is masked off before the shift.
		return (byte) ((getFlags4() & 0x00FE) >> 1);
	}

	public final void setByteValue(byte value) {
		// Clearing bits 1-7 first stops old bits from merging in; bit 0 and the high byte are
		// kept.
		setFlags((short) (getFlags4() & ~0x00FE));
		setFlags((short) (getFlags4()
				| ValueCast.encodeBits(Byte.valueOf((byte) (ValueCast.encodeBits(Byte.valueOf(value), 6) << 1)), 6)));
	}

	public final boolean isFlagA() {
		return getFlagBit(0);
	}

	public final void setFlagA(boolean value) {
		setFlagBit(0, value);
	}

	// #endregion

	public ShiftedByteRecord(FlaggedRecord flagged) {
		super(flagged);
	}

}
