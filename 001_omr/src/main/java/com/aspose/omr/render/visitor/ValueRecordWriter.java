/*
 * Writes a type 17 record, cast to HandleRecord: the common header followed by its value as one
 * int.
 */
package com.aspose.omr.render.visitor;

import com.aspose.omr.file.BinaryWriter;
import com.aspose.omr.records6.HandleRecord;
import com.aspose.omr.records6.Record;
import com.aspose.omr.flags.TypeUtil;

class ValueRecordWriter extends ElementWriter
{
	@Override
	public void write(Record record, BinaryWriter writer)
	{
		HandleRecord nested = TypeUtil.cast(record, HandleRecord.class);
		RecordWriters.writeRecord(nested, writer);
		writer.writeInt(nested.value);
	}
}
