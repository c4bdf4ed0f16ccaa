/*
 * Builds no new record: it moves the stream past the record's payload, whose length is
 * r[0].getOffset(), and leaves r[0] as it was.
 */
package com.aspose.omr.filters;

import com.aspose.omr.file.ByteStream;
import com.aspose.omr.emfplus.reader.RecordReader;
import com.aspose.omr.records4.FlaggedRecord;

public final class EndParser extends RecordReader {
	@Override
	public boolean parseRecord(FlaggedRecord[] r, ByteStream stream) {
        // skip the payload relative to the current position
        stream.seek(r[0].getOffset(), 1);
		return true;
	}
}
