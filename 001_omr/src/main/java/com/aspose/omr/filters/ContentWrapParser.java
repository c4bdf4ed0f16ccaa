/*
 * Rewraps r[0] as a ByteValueRecord2 without reading anything, so the stream position is left
 * unchanged and the method always reports success.
 */
package com.aspose.omr.filters;

import com.aspose.omr.file.ByteStream;
import com.aspose.omr.emfplus.reader.RecordReader;
import com.aspose.omr.records4.ByteValueRecord2;
import com.aspose.omr.records4.FlaggedRecord;

public class ContentWrapParser extends RecordReader {
	@Override
	public boolean parseRecord(FlaggedRecord[] r, ByteStream stream)
	{
		ByteValueRecord2 target = new ByteValueRecord2(r[0]);
		r[0] = target;
		return true;
	}
}
