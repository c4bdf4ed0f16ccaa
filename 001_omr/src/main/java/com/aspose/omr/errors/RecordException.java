package com.aspose.omr.errors;

import com.aspose.omr.System.ComparerException;

/**
 * Callers see only ComparerException: construction always throws the base type, so catching
 * RecordException never matches.
 */
public class RecordException extends ComparerException {

	// Never yields an instance: always throws the base exception with the message.
	public RecordException(String message) {
		throw new ComparerException(message);
	}

}
