package com.aspose.omr.render.visitor;

import com.aspose.omr.file.BinaryWriter;
import com.aspose.omr.records6.ClipRecord;
import com.aspose.omr.records6.Record;
import com.aspose.omr.flags.TypeUtil;

class ReferenceRecordWriter extends ElementWriter
{
	@Override
	public void write(Record record, BinaryWriter writer)
	{
		// Registered for type 24. The rectangle is written as four ints: left, top, right, bottom.
		ClipRecord nested = TypeUtil.cast(record, ClipRecord.class);
		RecordWriters.writeRecord(nested, writer);
		RecordWriters.writeQuad(nested.data, writer);
	}
}
