/*
 * Holds an index, a float scale, an int level and an ArrayBase payload, plus four flags in bits
 * 15, 14, 13 and 11 of the inherited flags word.
 */
package com.aspose.omr.records4;

import com.aspose.omr.System.ArrayBase;

public class FloatFlagRecord extends BitFieldRecord {

	// #region Fields

	private int index;
	private float scale;
	private int level;
	private ArrayBase payload;

	// #endregion

	// #region Properties

	public final boolean isFlagA() {
		return getFlagBit(15);
	}

	public final void setFlagA(boolean value) {
		setFlagBit(15, value);
	}

	public final boolean isFlagB() {
		return getFlagBit(14);
	}

	public final void setFlagB(boolean value) {
		setFlagBit(14, value);
	}

	public final boolean isFlagC() {
		return getFlagBit(13);
	}

	public final void setFlagC(boolean value) {
		setFlagBit(13, value);
	}

	public final boolean isFlagD() {
		// Bit 12 belongs to no flag here. Each setter changes only its own bit.
		return getFlagBit(11);
	}

	public final void setFlagD(boolean value) {
		setFlagBit(11, value);
	}

	public final int getIndex() {
		return index;
	}

	public final void setIndex(int value) {
		index = value;
	}

	public final float getScale() {
		return scale;
	}

	public final void setScale(float value) {
		scale = value;
	}

	public final int getLevel() {
		return level;
	}

	public final void setLevel(int value) {
		level = value;
	}

	public final ArrayBase getPayload() {
		return payload;
	}

	public final void setPayload(ArrayBase value) {
		// The reference is stored as given, with no copy, so later changes by the caller show
		// through the record.
		payload = value;
	}

	// #endregion

	public FloatFlagRecord(FlaggedRecord flagged) {
		super(flagged);
	}

}
