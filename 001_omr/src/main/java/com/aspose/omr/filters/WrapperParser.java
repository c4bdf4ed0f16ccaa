/*
 * Replaces r[0] with a ByteMaskRecord built from it, reading no bytes and always returning true.
 */
package com.aspose.omr.filters;

import com.aspose.omr.file.ByteStream;
import com.aspose.omr.emfplus.reader.RecordReader;
import com.aspose.omr.records4.ByteMaskRecord;
import com.aspose.omr.records4.FlaggedRecord;

public class WrapperParser extends RecordReader {

	@Override
	public boolean parseRecord(FlaggedRecord[] r, ByteStream stream) {
		r[0] = new ByteMaskRecord(r[0]);
		return true;
	}
}
