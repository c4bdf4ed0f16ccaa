/*
 * Rewraps r[0] as a ByteOffsetRecord built from the same record. No payload bytes are consumed, so
 * the stream stays where it was.
 */
package com.aspose.omr.filters;

import com.aspose.omr.file.ByteStream;
import com.aspose.omr.emfplus.reader.RecordReader;
import com.aspose.omr.records4.ByteOffsetRecord;
import com.aspose.omr.records4.FlaggedRecord;

public class FontWrapParser extends RecordReader {
	@Override
	public boolean parseRecord(FlaggedRecord[] r, ByteStream stream) {
		ByteOffsetRecord target = new ByteOffsetRecord(r[0]);
        r[0] = target;
        return true;
    }

}
