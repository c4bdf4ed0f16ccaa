/*
 * Writes a type 19 record, cast to SizeRecord: the common type and size header followed by its
 * single value.
 */
package com.aspose.omr.render.visitor;

import com.aspose.omr.file.BinaryWriter;
import com.aspose.omr.records6.Record;
import com.aspose.omr.records6.SizeRecord;
import com.aspose.omr.flags.TypeUtil;

class SimpleRecordWriter extends ElementWriter
{
	@Override
	public void write(Record record, BinaryWriter writer)
	{
		SizeRecord nested = TypeUtil.cast(record, SizeRecord.class);
		RecordWriters.writeRecord(nested, writer);
		writer.writeInt(nested.value);
	}
}
