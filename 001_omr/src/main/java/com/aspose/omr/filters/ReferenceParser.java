/*
 * Rewraps r[0] as a PointRecord and reads two single-precision floats, x before y, so the
 * coordinates follow the order in which they are stored.
 */
package com.aspose.omr.filters;

import com.aspose.omr.file.BinaryReader;
import com.aspose.omr.file.ByteStream;
import com.aspose.omr.emfplus.reader.RecordReader;
import com.aspose.omr.records4.FlaggedRecord;
import com.aspose.omr.records4.PointRecord;

public class ReferenceParser extends RecordReader {
	@Override
    public boolean parseRecord(FlaggedRecord[] r, ByteStream stream)
	{
		PointRecord target = new PointRecord(r[0]);
		BinaryReader reader = new BinaryReader(stream);
		target.setX(reader.readSingle());
		target.setY(reader.readSingle());
        r[0] = target;
        return true;
    }
}
