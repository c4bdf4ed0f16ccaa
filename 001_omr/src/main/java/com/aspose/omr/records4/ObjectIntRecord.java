/*
 * Holds an index, an int size and an ArrayBase payload, plus flags in bits 15 and 14 of the
 * inherited flags word.
 */
package com.aspose.omr.records4;

import com.aspose.omr.System.ArrayBase;

public class ObjectIntRecord extends BitFieldRecord {

	// #region Fields

	private int index;
	private int size;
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

	public final int getIndex() {
		return index;
	}

	public final void setIndex(int value) {
		index = value;
	}

	public final int getSize() {
		return size;
	}

	/**
	 * The size is stored without being checked against the payload; the two fields are set
	 * independently.
	 */
	public final void setSize(int value) {
		size = value;
	}

	public final ArrayBase getPayload() {
		return payload;
	}

	/**
	 * The payload reference is kept as passed, null included.
	 */
	public final void setPayload(ArrayBase value) {
		payload = value;
	}

	// #endregion

	public ObjectIntRecord(FlaggedRecord flagged) {
		super(flagged);
	}

}
