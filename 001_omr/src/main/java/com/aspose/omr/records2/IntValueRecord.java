/*
 * A one-integer record tagged SELECTOBJECT. write reads 4 bytes, serialize writes them and returns
 * offset plus 4, setValues remaps the integer through mapIndex, and rendering hands it to the
 * sink's setPolyFillMode.
 */
package com.aspose.omr.records2;

import com.aspose.omr.emf.records.Record;
import com.aspose.omr.metafile2.Metafile2;
import com.aspose.omr.render.RecordSink;
import com.aspose.omr.util2.ByteUtils;
import com.aspose.omr.wmf.error.WmfException;

import java.io.IOException;

public final class IntValueRecord extends Record {
  int value;

  public IntValueRecord() {
  }

  /**
   * Sets the integer directly without parsing bytes; the no-argument form leaves it at 0.
   */
  public IntValueRecord(int val) {
    value = val;
  }

  @Override
  public int getType() {
    return SELECTOBJECT;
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
	public void setValues(int[] newOrdinals) {
		value = mapIndex(newOrdinals, value);
	}

	@Override
	public int serialize(byte[] data, int offset) {
    ByteUtils.writeInt(data, offset, value);
	  offset += 4;
	  return offset;
	}

  @Override
  protected void renderRecord(RecordSink sink, Metafile2 metafile, int unused) throws WmfException {
    sink.setPolyFillMode(value);
  }
}
