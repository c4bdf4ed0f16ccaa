/*
 * Adds nothing to FieldRecord; its constructor only forwards the source record.
 */
package com.aspose.omr.records4;

public class SimpleRecord extends FieldRecord {

	// #region Constructors

	public SimpleRecord(FlaggedRecord flagged) {
		super(flagged);
	}

	// #endregion

}
