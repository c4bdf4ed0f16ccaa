/*
 * Adds nothing to SubfieldBaseRecord and only forwards the source record.
 */
package com.aspose.omr.records4;

public class PlainRecord extends SubfieldBaseRecord {

	// #region Constructors

	public PlainRecord(FlaggedRecord flagged) {
		super(flagged);
	}

	// #endregion

}
