/*
 * Reads a single XYZ triple tag: after the signature and reserved word come three 32-bit values,
 * each divided by 65536, so a raw 65536 becomes 1.0. getXyz returns the same object on every call.
 */
package com.aspose.omr.icc;

import com.aspose.omr.flags.TypeUtil;

class XyzType extends ProfileStage {
	private XyzColor value;

	public XyzType() {
		value = new XyzColor();
	}

	@Override
	public void read(IccReader stream) {
		tagSignature = TypeUtil.toInt(stream.readUInt32(), 10);
		verifySignature();
		reserved = stream.readUInt32();
		value.xValue = TypeUtil.toFloat(stream.readUInt32(), 10) / 65536.0F;
		value.yValue = TypeUtil.toFloat(stream.readUInt32(), 10) / 65536.0F;
		value.zValue = TypeUtil.toFloat(stream.readUInt32(), 10) / 65536.0F;
	}

	@Override
	protected void verifySignature() {
		// "XYZ "
		if (tagSignature != 1482250784) {
			throw new ProfileException();
		}
	}

	public XyzColor getXyz() {
		return value;
	}
}
