/*
 * Replaces the record in recordHolder[0] with a FloatFlagRecord read in stream order: a 32-bit
 * index, a single-precision scale, a 32-bit level, then level elements. It always returns true.
 */
package com.aspose.omr.filters;

import com.aspose.omr.System.ArrayBase;
import com.aspose.omr.emfplus.PointReader;
import com.aspose.omr.emfplus.PointReader2;
import com.aspose.omr.emfplus.SizeReader;
import com.aspose.omr.emfplus.reader.RecordReader;
import com.aspose.omr.file.BinaryReader;
import com.aspose.omr.file.ByteStream;
import com.aspose.omr.records4.FloatFlagRecord;
import com.aspose.omr.records4.FlaggedRecord;

public class FillClosedCurveReader extends RecordReader {

	@Override
	public boolean parseRecord(FlaggedRecord[] recordHolder, ByteStream m) {

		FloatFlagRecord record = new FloatFlagRecord(recordHolder[0]);
		BinaryReader reader = new BinaryReader(m);

		record.setIndex(reader.readInt32());
		record.setScale(reader.readSingle());
		record.setLevel(reader.readInt32());

		// Flag D is tested before flag B, so D wins when both are set. With neither flag set,
		// PointReader reads the elements.
		if (record.isFlagD())
			record.setPayload(ArrayBase.getUnderlyingValue(PointReader2.readPoints(record.getLevel(), reader)));
		else if (record.isFlagB())
			record.setPayload(ArrayBase.getUnderlyingValue((SizeReader.readSizes(record.getLevel(), reader))));
		else
			record.setPayload(ArrayBase.getUnderlyingValue((PointReader.readPoints(record.getLevel(), reader))));

		recordHolder[0] = record;
		return true;
	}
}
