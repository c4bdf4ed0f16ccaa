/*
 * A one-integer record tagged SELECTPALETTE that reads and writes 4 bytes. Unlike the other
 * integer records, it overrides neither setValues nor renderRecord and leaves both to the base
 * Record.
 */
package com.aspose.omr.records2;

import com.aspose.omr.emf.records.Record;
import com.aspose.omr.util2.ByteUtils;
import com.aspose.omr.wmf.error.WmfException;

import java.io.IOException;

public final class SingleIntRecord extends Record {
  int value;

  @Override
  public int getType() {
    return SELECTPALETTE;
  }

	@Override
	public int getFlags() {
	  return 4;
	}

  @Override
  public void write(byte[] data, int offset, int size) throws WmfException, IOException {
    value = ByteUtils.readInt(data, offset);
	}

	@Override
	public int serialize(byte[] data, int offset) {
    ByteUtils.writeInt(data, offset, value);
	  offset += 4;
	  return offset;
	}
}
