/*
 * A payload-free record whose type code is BEGINPATH; rendering it only calls clear on the sink
 * and ignores the metafile argument.
 */
package com.aspose.omr.commands;

import com.aspose.omr.emf.records.EmptyRecord;
import com.aspose.omr.metafile2.Metafile2;
import com.aspose.omr.render.RecordSink;
import com.aspose.omr.wmf.error.WmfException;

public class ClearCommand extends EmptyRecord {

	@Override
	public int getType() {
		return BEGINPATH;
	}

  @Override
  public void renderRecord(RecordSink sink, Metafile2 metafile, int unused) throws WmfException {
    sink.clear();
  }
}
