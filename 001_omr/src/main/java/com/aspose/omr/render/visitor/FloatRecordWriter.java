package com.aspose.omr.render.visitor;

import com.aspose.omr.file.BinaryWriter;
import com.aspose.omr.records6.Record;
import com.aspose.omr.records6.ScaleRecord;
import com.aspose.omr.flags.TypeUtil;

class FloatRecordWriter extends ElementWriter
{
	@Override
	public void write(Record record, BinaryWriter writer)
	{
		// Registered for type 58. The scale value goes through TypeUtil.wrap before it is written
		// as a uint32.
		ScaleRecord nested = TypeUtil.cast(record, ScaleRecord.class);
		RecordWriters.writeRecord(nested, writer);
		writer.writeInt(TypeUtil.wrap(nested.value, 13));
	}
}
