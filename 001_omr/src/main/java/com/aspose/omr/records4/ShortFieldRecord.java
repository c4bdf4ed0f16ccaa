/*
 * Abstract base that only forwards a source record to FlaggedRecord's copy constructor.
 */
package com.aspose.omr.records4;

public abstract class ShortFieldRecord extends FlaggedRecord {

	// #region Constructors

	protected ShortFieldRecord(FlaggedRecord flagged) {
		super(flagged);
	}

	// #endregion

}
