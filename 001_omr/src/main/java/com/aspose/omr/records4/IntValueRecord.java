/*
 * Adds an unchecked int index to IntBaseRecord; getIndex returns whatever setIndex last stored.
 */
package com.aspose.omr.records4;

public class IntValueRecord extends IntBaseRecord {

	// #region Fields

	private int index;

	// #endregion

	// #region Properties

	public final int getIndex() {
		return index;
	}

	public final void setIndex(int value) {
		index = value;
	}

	// #endregion

	public IntValueRecord(FlaggedRecord flagged) {
		super(flagged);
	}

}
