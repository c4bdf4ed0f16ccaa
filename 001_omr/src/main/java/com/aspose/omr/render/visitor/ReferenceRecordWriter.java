/*
 * Writes a type 24 record, cast to ClipRecord, laid out like type 25: the common header, then four
 * color bytes from its data.
 */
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
		// Registered for type 24: the color.
		ClipRecord nested = TypeUtil.cast(record, ClipRecord.class);
		RecordWriters.writeRecord(nested, writer);
		RecordWriters.writeBounds(nested.data, writer);
	}
}
