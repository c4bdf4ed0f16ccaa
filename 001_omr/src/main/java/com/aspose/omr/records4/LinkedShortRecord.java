/*
 * Keeps a flags word that may only be set to zero. setFlags throws ArgumentOutOfRangeException on
 * any other value before storing, and getFlags4 just returns the inherited word.
 */
package com.aspose.omr.records4;

import com.aspose.omr.System.ArgumentOutOfRangeException;

public class LinkedShortRecord extends CommonBaseRecord {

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

	public LinkedShortRecord(FlaggedRecord flagged) {
		super(flagged);
	}

}
