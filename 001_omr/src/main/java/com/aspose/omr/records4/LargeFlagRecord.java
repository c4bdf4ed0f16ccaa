/*
 * Holds an index, a width, a count, a rectangle and an ArrayBase payload. It also has three flags
 * in bits 14, 13 and 11 and a byte in the low eight bits of the inherited flags word.
 */
package com.aspose.omr.records4;

import com.aspose.omr.System.ArrayBase;
import com.aspose.omr.bitmap.RectangleF;

public class LargeFlagRecord extends BitFieldRecord {

	// #region Fields

	private int index;
	private int width;
	private RectangleF matrix = new RectangleF();
	private int count;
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

	public final boolean isFlagB() {
		return getFlagBit(13);
	}

	public final void setFlagB(boolean value) {
		setFlagBit(13, value);
	}

	public final boolean isFlagC() {
		return getFlagBit(11);
	}

	public final void setFlagC(boolean value) {
		setFlagBit(11, value);
	}

	public final int getIndex() {
		return index;
	}

	public final void setIndex(int value) {
		index = value;
	}

	public final int getWidth() {
		return width;
	}

	public final void setWidth(int value) {
		width = value;
	}

	public final RectangleF getMatrix() {
		// Unlike the sibling records, the rectangle passes through copy() both ways. The getter
		// returns matrix.copy() rather than the field, and the setter replaces the field with
		// value.copy(), throwing NullPointerException when value is null.
		return matrix.copy();
	}

	public final void setMatrix(RectangleF value) {
		matrix = value.copy();
	}

	public final int getCount() {
		return count;
	}

	public final void setCount(int value) {
		count = value;
	}

	public final ArrayBase getPayload() {
		return payload;
	}

	public final void setPayload(ArrayBase value) {
		payload = value;
	}

	// #endregion

	public LargeFlagRecord(FlaggedRecord flagged) {
		super(flagged);
	}

}
