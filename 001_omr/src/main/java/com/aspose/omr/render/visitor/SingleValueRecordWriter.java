/*
 * Writes a type 22 record, cast to OffsetRecord: the common header followed by one value written
 * with writeInt.
 */
package com.aspose.omr.render.visitor;

import com.aspose.omr.file.BinaryWriter;
import com.aspose.omr.records6.OffsetRecord;
import com.aspose.omr.records6.Record;
import com.aspose.omr.flags.TypeUtil;

class SingleValueRecordWriter extends ElementWriter
{
	@Override
	public void write(Record record, BinaryWriter writer)
	{
		OffsetRecord nested = TypeUtil.cast(record, OffsetRecord.class);
		RecordWriters.writeRecord(nested, writer);
		writer.writeInt(nested.value);
	}
}
