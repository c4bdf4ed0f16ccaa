package com.aspose.omr.filters;

import com.aspose.omr.System.ArrayBase;
import com.aspose.omr.emfplus.ColorReader;
import com.aspose.omr.emfplus.RectReader;
import com.aspose.omr.parsing.RecordReader;
import com.aspose.omr.file.BinaryReader;
import com.aspose.omr.file.ByteStream;
import com.aspose.omr.records4.FlaggedRecord;
import com.aspose.omr.records4.ObjectIntRecord;

public class ObjectIntRecordParser extends RecordReader {

	@Override
	public boolean parseRecord(FlaggedRecord[] recordHolder, ByteStream m) {

		ObjectIntRecord record = new ObjectIntRecord(recordHolder[0]);
		BinaryReader reader = new BinaryReader(m);

		record.setIndex(reader.readInt32());
		record.setSize(reader.readInt32());

		if (record.isFlagB())
			record.setPayload(ArrayBase.getUnderlyingValue(ColorReader.readColors(record.getItemCount(), reader)));
		else
			record.setPayload(ArrayBase.getUnderlyingValue(RectReader.readRects(record.getItemCount(), reader)));

		recordHolder[0] = record;
		return true;
	}
}
