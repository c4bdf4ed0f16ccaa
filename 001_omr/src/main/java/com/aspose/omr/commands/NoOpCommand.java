/*
 * A payload-free record tagged WIDENPATH that overrides only its type code.
 */
package com.aspose.omr.commands;

import com.aspose.omr.emf.records.EmptyRecord;

public final class NoOpCommand extends EmptyRecord {

	@Override
	public int getType() {
		return WIDENPATH;
	}

}
