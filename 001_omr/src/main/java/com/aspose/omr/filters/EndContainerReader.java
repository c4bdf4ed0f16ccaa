/*
 * Replaces the record in recordHolder[0] with an IntValueRecord whose index is the next 32-bit int
 * in the stream. The body holds nothing else, and parsing always succeeds.
 */
package com.aspose.omr.filters;

import com.aspose.omr.emfplus.reader.RecordReader;
import com.aspose.omr.file.BinaryReader;
import com.aspose.omr.file.ByteStream;
import com.aspose.omr.records4.FlaggedRecord;
import com.aspose.omr.records4.IntValueRecord;

public class EndContainerReader extends RecordReader {

	@Override
	public boolean parseRecord(FlaggedRecord[] recordHolder, ByteStream m) {

		IntValueRecord record = new IntValueRecord(recordHolder[0]);
		BinaryReader reader = new BinaryReader(m);

		record.setIndex(reader.readInt32());

		recordHolder[0] = record;
		return true;
	}
}
