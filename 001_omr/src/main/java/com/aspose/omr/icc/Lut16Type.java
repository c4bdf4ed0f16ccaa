/*
 * Reads the 16-bit lookup-table tag through Lut8Type's read: the curve entry counts come from the
 * stream as 16-bit words instead of a fixed 256, and entries are 16-bit values scaled by 65535.
 */
package com.aspose.omr.icc;

import com.aspose.omr.flags.TypeUtil;

class Lut16Type extends Lut8Type {
	@Override
	protected int readGridCount(IccReader stream) {
		return stream.readUInt16();
	}

	@Override
	protected float[] readGridValues(IccReader stream, int length) {
		return stream.readUInt16Array(TypeUtil.toInt(Integer.valueOf(length), 8));
	}

	@Override
	protected byte getEntrySize() {
		return 2;
	}

	@Override
	public boolean isIdentity() {
		return true;
	}

	@Override
	protected void verifySignature() {
		// "mft2"
		if (tagSignature != 1835430962) {
			throw new ProfileException();
		}
	}
}
