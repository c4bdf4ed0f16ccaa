/*
 * Rewraps r[0] as a ByteFieldRecord2 without touching the stream, so the next reader starts at the
 * same position.
 */
package com.aspose.omr.filters;

import com.aspose.omr.file.ByteStream;
import com.aspose.omr.emfplus.reader.RecordReader;
import com.aspose.omr.records4.ByteFieldRecord2;
import com.aspose.omr.records4.FlaggedRecord;

public class ImageWrapParser extends RecordReader {
	@Override
	public boolean parseRecord(FlaggedRecord[] r, ByteStream stream)
	{
		ByteFieldRecord2 target = new ByteFieldRecord2(r[0]);
		r[0] = target;
		return true;
	}
}
