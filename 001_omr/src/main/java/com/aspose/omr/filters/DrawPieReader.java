/*
 * Replaces the record in recordHolder[0] with an AngleRecord filled from the stream in order: two
 * single-precision values, then one matrix value. It always returns true.
 */
package com.aspose.omr.filters;

import com.aspose.omr.emfplus.ColorReader;
import com.aspose.omr.emfplus.RectReader;
import com.aspose.omr.emfplus.reader.RecordReader;
import com.aspose.omr.file.BinaryReader;
import com.aspose.omr.file.ByteStream;
import com.aspose.omr.records4.AngleRecord;
import com.aspose.omr.records4.FlaggedRecord;

public class DrawPieReader extends RecordReader {

	@Override
	public boolean parseRecord(FlaggedRecord[] recordHolder, ByteStream m) {

		AngleRecord record = new AngleRecord(recordHolder[0]);
		BinaryReader reader = new BinaryReader(m);

		record.setAngle(reader.readSingle());
		record.setTilt(reader.readSingle());

		// Flag A selects ColorReader's alpha form for the matrix, otherwise a rectangle is read; a
		// copy() of either result is stored.
		if (record.isFlagA())
			record.setMatrix(ColorReader.readColorAlpha(reader).copy());
		else
			record.setMatrix(RectReader.readRect(reader).copy());

		recordHolder[0] = record;
		return true;
	}
}
