/*
 * Replaces the record in recordHolder[0] with a FloatValueRecord whose one field, set through
 * setWidth, is the next single-precision value in the stream. It always returns true.
 */
package com.aspose.omr.filters;

import com.aspose.omr.emfplus.reader.RecordReader;
import com.aspose.omr.file.BinaryReader;
import com.aspose.omr.file.ByteStream;
import com.aspose.omr.records4.FlaggedRecord;
import com.aspose.omr.records4.FloatValueRecord;

public class RotateWorldTransformReader extends RecordReader {

	@Override
	public boolean parseRecord(FlaggedRecord[] recordHolder, ByteStream m) {

		FloatValueRecord record = new FloatValueRecord(recordHolder[0]);
		BinaryReader reader = new BinaryReader(m);

		record.setWidth(reader.readSingle());

		recordHolder[0] = record;
		return true;
	}
}
