/*
 * A payload-free record tagged FLATTENPATH; its protected render step calls flush on the sink once
 * and does not touch the metafile.
 */
package com.aspose.omr.commands;

import com.aspose.omr.emf.records.EmptyRecord;
import com.aspose.omr.metafile2.Metafile2;
import com.aspose.omr.render.RecordSink;
import com.aspose.omr.wmf.error.WmfException;

public final class FlushCommand extends EmptyRecord {

	@Override
	public int getType() {
		return FLATTENPATH;
	}

  @Override
  protected void renderRecord(RecordSink sink, Metafile2 metafile, int unused) throws WmfException {
    sink.flush();
  }
}
