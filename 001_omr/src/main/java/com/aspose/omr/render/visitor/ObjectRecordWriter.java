/*
 * Writes a type 3 record, cast to ContainerRecord, in the same layout as type 4: header,
 * rectangle, count, then each entry as two ints.
 */
package com.aspose.omr.render.visitor;

import com.aspose.omr.file.BinaryWriter;
import com.aspose.omr.records6.ContainerRecord;
import com.aspose.omr.records6.Record;
import com.aspose.omr.flags.TypeUtil;

class ObjectRecordWriter extends ElementWriter
{
	@Override
	public void write(Record record, BinaryWriter writer)
	{
		ContainerRecord nested = TypeUtil.cast(record, ContainerRecord.class);
		RecordWriters.writeRecord(nested, writer);
		RecordWriters.writeQuad(nested.header, writer);
		writer.writeInt(TypeUtil.wrap(nested.count, 10));
		RecordWriters.writeShortPairs(nested.entries, writer);
	}
}
