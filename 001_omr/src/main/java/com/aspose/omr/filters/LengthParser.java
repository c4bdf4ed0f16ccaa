/*
 * Rewraps r[0] as an IntValueRecord2 and sets its value from one 32-bit integer read from the
 * stream, so exactly four bytes are consumed.
 */
package com.aspose.omr.filters;

import com.aspose.omr.file.BinaryReader;
import com.aspose.omr.file.ByteStream;
import com.aspose.omr.emfplus.reader.RecordReader;
import com.aspose.omr.records4.FlaggedRecord;
import com.aspose.omr.records4.IntValueRecord2;

public class LengthParser extends RecordReader {
	@Override
	public boolean parseRecord(FlaggedRecord[] r, ByteStream stream) {
		IntValueRecord2 target = new IntValueRecord2(r[0]);
		target.setValue( new BinaryReader(stream).readInt32() );
		r[0] = target;
		return true;
	}

}
