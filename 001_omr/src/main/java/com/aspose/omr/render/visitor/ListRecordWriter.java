package com.aspose.omr.render.visitor;

import com.aspose.omr.file.BinaryWriter;
import com.aspose.omr.records6.BrushRecord;
import com.aspose.omr.records6.Record;
import com.aspose.omr.flags.TypeUtil;

class ListRecordWriter extends ElementWriter
{
	@Override
	public void write(Record record, BinaryWriter writer)
	{
		RecordWriters.writeRecord(TypeUtil.cast(record, BrushRecord.class), writer);
		// Header, then the brush: signature, offset, and any values.
		RecordWriters.writeEntries(TypeUtil.cast(record, BrushRecord.class).brush, writer);
	}
}
