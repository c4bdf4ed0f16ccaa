/*
 * Carries an AffineTransform stored in 24 bytes followed by a 4-byte integer, 28 bytes in all as
 * getFlags reports, and write and serialize use that same order. Rendering hands both values to
 * the sink's applyTransform unless the sink reports itself skipped.
 */
package com.aspose.omr.transforms;

import com.aspose.omr.emf.records.Record;
import com.aspose.omr.metafile2.Metafile2;
import com.aspose.omr.render.RecordSink;
import com.aspose.omr.util2.ByteUtils;
import com.aspose.omr.wmf.error.WmfException;

import java.awt.geom.AffineTransform;
import java.io.IOException;

public final class TransformIndexRecord extends Record {
	AffineTransform transform;
	int	index;

	@Override
	public int getType() {
		return MODIFYWORLDTRANSFORM;
	}

	@Override
	public int getFlags() {
	  return 28;
	}

	@Override
	public void write(byte[] data, int offset, int size) throws WmfException, IOException {
    transform = ByteUtils.readAffineTransform(data, offset);
	  offset += 24;
    index = ByteUtils.readInt(data, offset);
	  offset += 4;
	}

  @Override
  public int serialize(byte[] data, int offset) {
    ByteUtils.writeAffineTransform(data, offset, transform);
	  offset += 24;
    ByteUtils.writeInt(data, offset, index);
	  offset += 4;
	  return offset;
  }

	@Override
	protected void renderRecord(RecordSink sink, Metafile2 metafile, int unused) throws WmfException {
	  // While the sink is skipped, the record changes nothing on it.
	  if (!sink.isSkipped())
		  sink.applyTransform(transform, index);
	}
}
