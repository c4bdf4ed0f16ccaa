/*
 * Writes a type 18 record, cast to FlagRecord: the common header, then its value as one int.
 */
package com.aspose.omr.render.visitor;

import com.aspose.omr.file.BinaryWriter;
import com.aspose.omr.records6.FlagRecord;
import com.aspose.omr.records6.Record;
import com.aspose.omr.flags.TypeUtil;

class SmallRecordWriter extends ElementWriter
{
	@Override
	public void write(Record record, BinaryWriter writer)
	{
		FlagRecord nested = TypeUtil.cast(record, FlagRecord.class);
		RecordWriters.writeRecord(nested, writer);
		writer.writeInt(nested.value);
	}
}
