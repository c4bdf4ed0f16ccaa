/*
 * Rewraps r[0] as a FloatPairRecordB and reads two single-precision floats, width first and then
 * height, so eight bytes are consumed. Swapping the two reads would swap the dimensions.
 */
package com.aspose.omr.filters;

import com.aspose.omr.file.BinaryReader;
import com.aspose.omr.file.ByteStream;
import com.aspose.omr.emfplus.reader.RecordReader;
import com.aspose.omr.records4.FlaggedRecord;
import com.aspose.omr.records4.FloatPairRecordB;

public class MatrixParser extends RecordReader {
	@Override
	public boolean parseRecord(FlaggedRecord[] r, ByteStream stream)
	{
		FloatPairRecordB target = new FloatPairRecordB(r[0]);
		BinaryReader reader = new BinaryReader(stream);
		target.setWidth(reader.readSingle());
		target.setHeight(reader.readSingle());
		r[0] = target;
		return true;
	}
}
