/*
 * Replaces r[0] with a ByteSlotRecord constructed from it, reading nothing from the stream and
 * always returning true.
 */
package com.aspose.omr.filters;

import com.aspose.omr.file.ByteStream;
import com.aspose.omr.emfplus.reader.RecordReader;
import com.aspose.omr.records4.ByteSlotRecord;
import com.aspose.omr.records4.FlaggedRecord;

public class StringWrapParser extends RecordReader {
	@Override
    public boolean parseRecord(FlaggedRecord[] r, ByteStream stream)
	{
		ByteSlotRecord target = new ByteSlotRecord(r[0]);
		r[0] = target;
		return true;
	  }
}
