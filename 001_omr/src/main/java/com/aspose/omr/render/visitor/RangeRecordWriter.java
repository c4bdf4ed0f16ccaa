/*
 * Writes a type 43 record, cast to TransformRecord: the common header, then its data rectangle as
 * left, top, right, bottom.
 */
package com.aspose.omr.render.visitor;

import com.aspose.omr.file.BinaryWriter;
import com.aspose.omr.records6.Record;
import com.aspose.omr.records6.TransformRecord;
import com.aspose.omr.flags.TypeUtil;

class RangeRecordWriter extends ElementWriter
{
	@Override
	public void write(Record record, BinaryWriter writer)
	{
		RecordWriters.writeRecord((Record)TypeUtil.cast(record, TransformRecord.class), writer);
		RecordWriters.writeQuad(TypeUtil.cast(record, TransformRecord.class).data, writer);
	}
}
