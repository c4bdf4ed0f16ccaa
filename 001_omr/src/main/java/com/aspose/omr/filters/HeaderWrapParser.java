/*
 * Replaces r[0] with a ShiftedByteRecord constructed from it, reading no bytes from the stream and
 * always returning true to the caller.
 */
package com.aspose.omr.filters;

import com.aspose.omr.file.ByteStream;
import com.aspose.omr.emfplus.reader.RecordReader;
import com.aspose.omr.records4.FlaggedRecord;
import com.aspose.omr.records4.ShiftedByteRecord;

public class HeaderWrapParser extends RecordReader {
	@Override
    public boolean parseRecord(FlaggedRecord[] r, ByteStream stream)
	{
		  ShiftedByteRecord target = new ShiftedByteRecord(r[0]);
		  r[0] = target;
		  return true;
	  }
}
