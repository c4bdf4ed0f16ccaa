/*
 * Writes a type 37 record, cast to IndexRecord: only the common header and index, with no further
 * payload.
 */
package com.aspose.omr.render.visitor;

import com.aspose.omr.file.BinaryWriter;
import com.aspose.omr.records6.IndexRecord;
import com.aspose.omr.records6.Record;
import com.aspose.omr.flags.TypeUtil;

class TypedRecordWriter extends ElementWriter
{
	@Override
	public void write(Record record, BinaryWriter writer)
	{
		RecordWriters.writeExtendedRecord(TypeUtil.cast(record, IndexRecord.class), writer);
	}
}
