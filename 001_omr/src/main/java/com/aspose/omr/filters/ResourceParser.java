/*
 * Rewraps r[0] as a FloatRecord and reads a scale float only when the record's offset is positive.
 */
package com.aspose.omr.filters;

import com.aspose.omr.file.BinaryReader;
import com.aspose.omr.file.ByteStream;
import com.aspose.omr.emfplus.reader.RecordReader;
import com.aspose.omr.records4.FlaggedRecord;
import com.aspose.omr.records4.FloatRecord;

public class ResourceParser extends RecordReader {
	@Override
	public boolean parseRecord(FlaggedRecord[] r, ByteStream stream)
	{
		FloatRecord target = new FloatRecord(r[0]);
		BinaryReader reader = new BinaryReader(stream);
		// With an offset of zero or less, no bytes are read and setScale is not called.
		if (target.getOffset() > 0)
		{
			target.setScale(reader.readSingle());
		}
		r[0] = target;
		return true;
	}
}
