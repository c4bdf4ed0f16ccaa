/*
 * Holds an index, a width, a height, a rectangle, a name and a byte array. It adds a flag in bit
 * 15 and a byte in the low eight bits of the inherited flags word.
 */
package com.aspose.omr.records4;

import com.aspose.omr.bitmap.RectangleF;

public class NamedDataRecord extends BitFieldRecord {

	// #region Fields

	private int index;
	private int width;
	private int height;
	private RectangleF matrix = new RectangleF();
	private String name;
	private byte[] data;

	// #endregion

	// #region Properties

	public final boolean isFlagA() {
		return getFlagBit(15);
	}

	public final void setFlagA(boolean value) {
		setFlagBit(15, value);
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

	public final int getWidth() {
		return width;
	}

	public final void setWidth(int value) {
		width = value;
	}

	public final int getHeight() {
		return height;
	}

	public final void setHeight(int value) {
		height = value;
	}

	public final RectangleF getMatrix() {
		return matrix;
	}

	/**
	 * The held rectangle is handed to value.copyTo, so the field object never changes and
	 * getMatrix returns the same instance each time.
	 */
	public final void setMatrix(RectangleF value) {
		value.copyTo(matrix);
	}

	public final String getName() {
		return name;
	}

	public final void setName(String value) {
		name = value;
	}

	public final byte[] getData() {
		return data;
	}

	/**
	 * The array is stored by reference, with no copy or null check.
	 */
	public final void setData(byte[] value) {
		data = value;
	}

	// #endregion

	public NamedDataRecord(FlaggedRecord flagged) {
		super(flagged);
	}

}
