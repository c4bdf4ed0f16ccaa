/*
 * Builds a NamedDataRecord from three ints, a rectangle, a string of height characters and the
 * trailing bytes, all measured against the record's offset from where parsing began.
 */
package com.aspose.omr.filters;

import com.aspose.omr.emfplus.RectReader;
import com.aspose.omr.emfplus.reader.RecordReader;
import com.aspose.omr.file.BinaryReader;
import com.aspose.omr.file.ByteStream;
import com.aspose.omr.io.DataReader;
import com.aspose.omr.records4.FlaggedRecord;
import com.aspose.omr.records4.NamedDataRecord;

public class DrawStringReader extends RecordReader {

	@Override
	public boolean parseRecord(FlaggedRecord[] recordHolder, ByteStream m) {

		NamedDataRecord record = new NamedDataRecord(recordHolder[0]);
		BinaryReader reader = new BinaryReader(m);

		long start = m.getPosition();
		record.setIndex(reader.readInt32());
		record.setWidth(reader.readInt32());
		record.setHeight(reader.readInt32());

		record.setMatrix(RectReader.readRect(reader).copy());
		long remaining = record.getOffset() - (m.getPosition() - start);
		// The check allows two bytes per character, and the long multiply keeps height*2 from
		// overflowing. With offset 40 and 28 bytes consumed, height 6 passes and 7 returns false,
		// leaving recordHolder[0] unchanged.
		if (record.getHeight() < 0 || (long) record.getHeight() * 2 > remaining)
			return false;
		record.setName(DataReader.readString(record.getHeight(), reader));
		// the remaining bytes of the record, counted from where this record started
		record.setData(reader.readBytes(record.getOffset() - (int) (m.getPosition() - start)));

		recordHolder[0] = record;
		return true;
	}
}
