/*
 * Converts r[0] into a ListRecord and stores, as its matrix, the rectangle read from the stream at
 * the current position.
 */
package com.aspose.omr.filters;

import com.aspose.omr.emfplus.RectReader;
import com.aspose.omr.file.BinaryReader;
import com.aspose.omr.file.ByteStream;
import com.aspose.omr.emfplus.reader.RecordReader;
import com.aspose.omr.records4.FlaggedRecord;
import com.aspose.omr.records4.ListRecord;

public class ColorSpaceParser extends RecordReader {
	@Override
	public boolean parseRecord(FlaggedRecord[] r, ByteStream stream)
	{
		ListRecord target = new ListRecord(r[0]);
		BinaryReader reader = new BinaryReader(stream);
		// The result of copy() is stored, not the rectangle instance that RectReader returned.
		target.setMatrix(RectReader.readRect(reader).copy());
		r[0] = target;
		return true;
	}
}
