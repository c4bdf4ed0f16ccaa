/*
 * Rewraps r[0] as a ValueRangeRecord and reads no bytes, so the stream position is unchanged and
 * the method always returns true.
 */
package com.aspose.omr.filters;

import com.aspose.omr.file.BinaryReader;
import com.aspose.omr.file.ByteStream;
import com.aspose.omr.emfplus.reader.RecordReader;
import com.aspose.omr.records4.FlaggedRecord;
import com.aspose.omr.records4.ValueRangeRecord;

public class SeekParser extends RecordReader {
	@Override
	public boolean parseRecord(FlaggedRecord[] r, ByteStream stream) {
		ValueRangeRecord target = new ValueRangeRecord(r[0]);
		BinaryReader reader = new BinaryReader(stream);
		r[0] = target;
		return true;
	}
}
