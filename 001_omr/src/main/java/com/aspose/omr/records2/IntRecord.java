/*
 * A one-integer record tagged DELETEOBJECT. write reads 4 bytes, serialize writes them and returns
 * offset plus 4, setValues remaps the integer through mapIndex, and rendering passes it to the
 * sink's setMapMode.
 */
package com.aspose.omr.records2;

import com.aspose.omr.emf.records.Record;
import com.aspose.omr.metafile2.Metafile2;
import com.aspose.omr.render.RecordSink;
import com.aspose.omr.util2.ByteUtils;
import com.aspose.omr.wmf.error.WmfException;

import java.io.IOException;

public class IntRecord extends Record {
  int value;

  public IntRecord() {
  }

  /**
   * Sets the integer directly without parsing bytes; the no-argument form leaves it at 0.
   */
  public IntRecord(int val) {
    value = val;
  }

  @Override
  public int getType() {
    return DELETEOBJECT;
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
  public void renderRecord(RecordSink sink, Metafile2 metafile, int unused) throws WmfException {
    sink.setMapMode(value);
  }
}
