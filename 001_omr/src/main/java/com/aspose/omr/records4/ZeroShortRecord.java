/*
 * Refuses any nonzero flags word. setFlags throws ArgumentOutOfRangeException before storing,
 * while getFlags4 only returns the inherited value.
 */
package com.aspose.omr.records4;

import com.aspose.omr.System.ArgumentOutOfRangeException;

public class ZeroShortRecord extends CommonBaseRecord {

	// #region Public Methods

	@Override
	public short getFlags4() {
		return super.getFlags4();
	}

	@Override
	public void setFlags(short value) {
		if (value != 0)
			throw new ArgumentOutOfRangeException("value");
		super.setFlags(value);
	}

	// #endregion

	public ZeroShortRecord(FlaggedRecord flagged) {
		super(flagged);
	}

}
