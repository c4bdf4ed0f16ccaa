/*
 * Replaces the record in recordHolder[0] with a ColorFlagRecord holding a 32-bit index and one
 * matrix value read after it. It always returns true.
 */
package com.aspose.omr.filters;

import com.aspose.omr.emfplus.ColorReader;
import com.aspose.omr.emfplus.RectReader;
import com.aspose.omr.emfplus.reader.RecordReader;
import com.aspose.omr.file.BinaryReader;
import com.aspose.omr.file.ByteStream;
import com.aspose.omr.records4.ColorFlagRecord;
import com.aspose.omr.records4.FlaggedRecord;

public class FillEllipseReader extends RecordReader {

	@Override
	public boolean parseRecord(FlaggedRecord[] recordHolder, ByteStream m) {

		ColorFlagRecord record = new ColorFlagRecord(recordHolder[0]);
		BinaryReader reader = new BinaryReader(m);

		record.setIndex(reader.readInt32());

		// Unlike the pie readers, flag B here picks ColorReader's alpha form. Otherwise a
		// rectangle is read, and a copy() of the result is stored.
		if (record.isFlagB())
			record.setMatrix(ColorReader.readColorAlpha(reader).copy());
		else
			record.setMatrix(RectReader.readRect(reader).copy());

		recordHolder[0] = record;
		return true;
	}
}
