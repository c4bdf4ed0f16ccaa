/*
 * Consumes no stream bytes. It only replaces the record in recordHolder[0] with a PlainRecord
 * built from it and always returns true.
 */
package com.aspose.omr.filters;

import com.aspose.omr.emfplus.reader.RecordReader;
import com.aspose.omr.file.ByteStream;
import com.aspose.omr.records4.FlaggedRecord;
import com.aspose.omr.records4.PlainRecord;

public class ResetClipReader extends RecordReader {

	@Override
	public boolean parseRecord(FlaggedRecord[] recordHolder, ByteStream m) {

		PlainRecord record = new PlainRecord(recordHolder[0]);

		recordHolder[0] = record;
		return true;
	}
}
