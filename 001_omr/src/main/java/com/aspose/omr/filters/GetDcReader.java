/*
 * Reads nothing from the stream: the record in recordHolder[0] is rewrapped as a LinkedShortRecord
 * and put back, and true is always returned.
 */
package com.aspose.omr.filters;

import com.aspose.omr.emfplus.reader.RecordReader;
import com.aspose.omr.file.ByteStream;
import com.aspose.omr.records4.FlaggedRecord;
import com.aspose.omr.records4.LinkedShortRecord;

public class GetDcReader extends RecordReader {

	@Override
	public boolean parseRecord(FlaggedRecord[] recordHolder, ByteStream m) {

		LinkedShortRecord record = new LinkedShortRecord(recordHolder[0]);

		recordHolder[0] = record;
		return true;
	}
}
