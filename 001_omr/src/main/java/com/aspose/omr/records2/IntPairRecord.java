/*
 * Stores two 32-bit integers tagged RESIZEPALETTE. write reads them from consecutive 4-byte slots
 * at offset, and serialize writes them back and returns the offset 8 bytes further on, matching
 * getFlags.
 */
package com.aspose.omr.records2;

import com.aspose.omr.emf.records.Record;
import com.aspose.omr.util2.ByteUtils;
import com.aspose.omr.wmf.error.WmfException;

import java.io.IOException;

public final class IntPairRecord extends Record {
	int first;
	int second;

	@Override
	public int getType() {
		return RESIZEPALETTE;
	}

	@Override
	public int getFlags() {
	  return 8;
	}

	@Override
	public void write(byte[] data, int offset, int size) throws WmfException, IOException {
    first = ByteUtils.readInt(data, offset);
	  offset += 4;
    second = ByteUtils.readInt(data, offset);
	}

	@Override
	public int serialize(byte[] data, int offset) {
    ByteUtils.writeInt(data, offset, first);
	  offset += 4;
    ByteUtils.writeInt(data, offset, second);
	  offset += 4;
    return offset;
	}
}
