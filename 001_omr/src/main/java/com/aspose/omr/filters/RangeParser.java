/*
 * Rewraps r[0] as an IntPairRecord and reads two 32-bit integers from the stream, the first into
 * first and the second into second, consuming eight bytes.
 */
package com.aspose.omr.filters;

import com.aspose.omr.file.BinaryReader;
import com.aspose.omr.file.ByteStream;
import com.aspose.omr.emfplus.reader.RecordReader;
import com.aspose.omr.records4.FlaggedRecord;
import com.aspose.omr.records4.IntPairRecord;

public class RangeParser extends RecordReader {
	@Override
	public boolean parseRecord(FlaggedRecord[] r, ByteStream stream)
	{
		IntPairRecord target = new IntPairRecord(r[0]);
		BinaryReader reader = new BinaryReader(stream);
		target.setFirst(reader.readInt32());
		target.setSecond(reader.readInt32());
		r[0] = target;
		return true;
	}
}
