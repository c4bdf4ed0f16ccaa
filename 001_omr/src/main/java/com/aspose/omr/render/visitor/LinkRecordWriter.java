package com.aspose.omr.render.visitor;

import com.aspose.omr.file.BinaryWriter;
import com.aspose.omr.records6.ImageRecord;
import com.aspose.omr.records6.Record;
import com.aspose.omr.flags.TypeUtil;

class LinkRecordWriter extends ElementWriter
{
	@Override
	public void write(Record record, BinaryWriter writer)
	{
		RecordWriters.writeRecord(TypeUtil.cast(record, ImageRecord.class), writer);
		// Header, then the path record body. The count of points is not written.
		RecordWriters.writeImage(TypeUtil.cast(record, ImageRecord.class).data, writer);
	}
}
