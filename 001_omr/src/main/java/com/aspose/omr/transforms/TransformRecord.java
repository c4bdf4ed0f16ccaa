/*
 * Carries a single AffineTransform stored in 24 bytes, the size getFlags reports, and serialize
 * returns the offset just past it. Rendering passes the matrix to the sink's one-argument
 * applyTransform unless the sink reports itself skipped.
 */
package com.aspose.omr.transforms;

import com.aspose.omr.emf.records.Record;
import com.aspose.omr.metafile2.Metafile2;
import com.aspose.omr.render.RecordSink;
import com.aspose.omr.util2.ByteUtils;
import com.aspose.omr.wmf.error.WmfException;

import java.awt.geom.AffineTransform;
import java.io.IOException;

public final class TransformRecord extends Record {
  AffineTransform matrix;

  public TransformRecord() {
  }

  /**
   * Builds the record from a matrix already in hand, without parsing bytes; the no-argument form
   * leaves the matrix null until write runs.
   */
  public TransformRecord(AffineTransform matrix) {
    this.matrix = matrix;
  }

  @Override
  public int getType() {
    return SETWORLDTRANSFORM;
  }

  @Override
  public int getFlags() {
    return 24;
  }

  @Override
  public void write(byte[] data, int offset, int size) throws WmfException, IOException {
    matrix = ByteUtils.readAffineTransform(data, offset);
  }

  @Override
  public int serialize(byte[] data, int offset) {
    ByteUtils.writeAffineTransform(data, offset, matrix);
    return offset + 24;
  }

  @Override
  protected void renderRecord(RecordSink sink, Metafile2 metafile, int unused) throws WmfException {
    if (!sink.isSkipped())
      sink.applyTransform(matrix);
  }
}
