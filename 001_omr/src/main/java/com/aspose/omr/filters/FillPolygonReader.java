/*
 * Replaces the record in recordHolder[0] with a BoundedRecord: a 32-bit index, a 32-bit count,
 * then count elements read from the stream. It always returns true.
 */
package com.aspose.omr.filters;

import com.aspose.omr.System.ArrayBase;
import com.aspose.omr.emfplus.PointReader;
import com.aspose.omr.emfplus.SizeReader;
import com.aspose.omr.emfplus.reader.RecordReader;
import com.aspose.omr.file.BinaryReader;
import com.aspose.omr.file.ByteStream;
import com.aspose.omr.records4.BoundedRecord;
import com.aspose.omr.records4.FlaggedRecord;

public class FillPolygonReader extends RecordReader {

	@Override
	public boolean parseRecord(FlaggedRecord[] recordHolder, ByteStream m) {

		BoundedRecord record = new BoundedRecord(recordHolder[0]);
		BinaryReader reader = new BinaryReader(m);

		record.setIndex(reader.readInt32());
		record.setCount(reader.readInt32());

		// Flag B reads the elements through SizeReader, otherwise through PointReader. The payload
		// keeps ArrayBase.getUnderlyingValue of what was read.
		if (record.isFlagB())
			record.setPayload(ArrayBase.getUnderlyingValue((SizeReader.readSizes(record.getCount(), reader))));
		else
			record.setPayload(ArrayBase.getUnderlyingValue((PointReader.readPoints(record.getCount(), reader))));

		recordHolder[0] = record;
		return true;
	}
}
