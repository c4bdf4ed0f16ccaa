/*
 * Replaces the record in recordHolder[0] with an ObjectByteRecord built from a 32-bit count and
 * that many colors or rectangles read from the stream. It always returns true.
 */
package com.aspose.omr.filters;

import com.aspose.omr.System.ArrayBase;
import com.aspose.omr.emfplus.ColorReader;
import com.aspose.omr.emfplus.RectReader;
import com.aspose.omr.emfplus.reader.RecordReader;
import com.aspose.omr.file.BinaryReader;
import com.aspose.omr.file.ByteStream;
import com.aspose.omr.records4.FlaggedRecord;
import com.aspose.omr.records4.ObjectByteRecord;

public class DrawRectsReader extends RecordReader {

	@Override
	public boolean parseRecord(FlaggedRecord[] recordHolder, ByteStream m) {

		ObjectByteRecord record = new ObjectByteRecord(recordHolder[0]);
		BinaryReader reader = new BinaryReader(m);

		record.setIndex(reader.readInt32());

		// The index doubles as the element count. Flag A picks colors, otherwise rectangles, and
		// the payload keeps ArrayBase.getUnderlyingValue of the result.
		if (record.isFlagA())
			record.setPayload(ArrayBase.getUnderlyingValue(ColorReader.readColors(record.getIndex(), reader)));
		else
			record.setPayload(ArrayBase.getUnderlyingValue(RectReader.readRects(record.getIndex(), reader)));

		recordHolder[0] = record;
		return true;
	}
}
