/*
 * Writes a type 4 record, cast to GroupRecord: the common header, a header rectangle, the count,
 * then each entry as two ints.
 */
package com.aspose.omr.render.visitor;

import com.aspose.omr.file.BinaryWriter;
import com.aspose.omr.records6.GroupRecord;
import com.aspose.omr.records6.Record;
import com.aspose.omr.flags.TypeUtil;

class FrameRecordWriter extends ElementWriter
{
	@Override
	public void write(Record record, BinaryWriter writer)
	{
		GroupRecord nested = TypeUtil.cast(record, GroupRecord.class);
		RecordWriters.writeRecord(nested, writer);
		RecordWriters.writeQuad(nested.header, writer);
		// The count is written ahead of the entry pairs.
		writer.writeInt(TypeUtil.wrap(nested.count, 10));
		RecordWriters.writeShortPairs(nested.entries, writer);
	}
}
