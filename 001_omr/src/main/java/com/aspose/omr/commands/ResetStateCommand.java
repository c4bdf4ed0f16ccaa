/*
 * A payload-free record tagged ABORTPATH; rendering it calls reset on the sink once and ignores
 * the metafile and the integer argument.
 */
package com.aspose.omr.commands;

import com.aspose.omr.emf.records.EmptyRecord;
import com.aspose.omr.metafile2.Metafile2;
import com.aspose.omr.render.RecordSink;
import com.aspose.omr.wmf.error.WmfException;

public final class ResetStateCommand extends EmptyRecord {

  @Override
  public int getType() {
    return ABORTPATH;
  }

  @Override
  public void renderRecord(RecordSink sink, Metafile2 metafile, int unused) throws WmfException {
    sink.reset();
  }
}
