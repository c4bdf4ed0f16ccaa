/*
 * Abstract base that only forwards a source record to FlaggedRecord's copy constructor.
 */
package com.aspose.omr.records4;

public abstract class ByteFieldRecord extends FlaggedRecord {

	// #region Constructors

	protected ByteFieldRecord(FlaggedRecord flagged) {
		super(flagged);
	}

	// #endregion

}
