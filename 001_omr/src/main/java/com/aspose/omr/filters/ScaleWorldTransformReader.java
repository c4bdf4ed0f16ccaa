/*
 * Replaces the record in recordHolder[0] with a FloatPairRecord2 filled from two single-precision
 * values read in order, first into width and then into height. It always returns true.
 */
package com.aspose.omr.filters;

import com.aspose.omr.emfplus.reader.RecordReader;
import com.aspose.omr.file.BinaryReader;
import com.aspose.omr.file.ByteStream;
import com.aspose.omr.records4.FlaggedRecord;
import com.aspose.omr.records4.FloatPairRecord2;

public class ScaleWorldTransformReader extends RecordReader {

	@Override
	public boolean parseRecord(FlaggedRecord[] recordHolder, ByteStream m) {

		FloatPairRecord2 record = new FloatPairRecord2(recordHolder[0]);
		BinaryReader reader = new BinaryReader(m);

		record.setWidth(reader.readSingle());
		record.setHeight(reader.readSingle());

		recordHolder[0] = record;
		return true;
	}
}
