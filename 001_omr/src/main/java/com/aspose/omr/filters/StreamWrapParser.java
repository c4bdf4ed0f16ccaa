/*
 * Rewraps r[0] as a ByteIndexRecord built from it, consuming no bytes, so the stream stays at the
 * same position.
 */
package com.aspose.omr.filters;

import com.aspose.omr.file.ByteStream;
import com.aspose.omr.emfplus.reader.RecordReader;
import com.aspose.omr.records4.ByteIndexRecord;
import com.aspose.omr.records4.FlaggedRecord;

public class StreamWrapParser extends RecordReader {
	@Override
	public boolean parseRecord(FlaggedRecord[] r, ByteStream stream)
	{
		ByteIndexRecord target = new ByteIndexRecord(r[0]);
		r[0] = target;
		return true;
	}
}
