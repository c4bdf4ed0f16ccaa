/*
 * Carries a NodeRef entry and a flag read from bit 13 of the flags word. No setter for that bit is
 * declared in this class.
 */
package com.aspose.omr.records4;

import com.aspose.omr.imaging.NodeRef;

public class MatrixRecord extends FieldRecord {

	// #region Fields

	private NodeRef entry;

	// #endregion

	// #region Properties

	public final boolean isFlagA() {
		return getFlagBit(13);
	}

	public final NodeRef getEntry() {
		return entry;
	}

	public final void setEntry(NodeRef value) {
		entry = value;
	}

	// #endregion

	public MatrixRecord(FlaggedRecord flagged) {
		super(flagged);
	}

}
