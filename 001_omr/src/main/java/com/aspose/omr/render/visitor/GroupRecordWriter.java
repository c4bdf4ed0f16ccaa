/*
 * Writes a type 35 record, cast to PayloadRecord: the common type and size header followed by the
 * six floats of its payload matrix.
 */
package com.aspose.omr.render.visitor;

import com.aspose.omr.file.BinaryWriter;
import com.aspose.omr.records6.PayloadRecord;
import com.aspose.omr.records6.Record;
import com.aspose.omr.flags.TypeUtil;

class GroupRecordWriter extends ElementWriter
{
	@Override
	public void write(Record record, BinaryWriter writer)
	{
		PayloadRecord nested = TypeUtil.cast(record, PayloadRecord.class);
		RecordWriters.writeRecord(nested, writer);
		RecordWriters.writeDimensions(nested.payload, writer);
	}
}
