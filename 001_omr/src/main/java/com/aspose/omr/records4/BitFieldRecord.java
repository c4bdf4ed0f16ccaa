/*
 * Abstract base that only forwards a source record to FlaggedRecord's copy constructor.
 */
package com.aspose.omr.records4;

public abstract class BitFieldRecord extends FlaggedRecord {

	// #region Constructors

	protected BitFieldRecord(FlaggedRecord flagged) {
		super(flagged);
	}

	// #endregion

}
