/*
 * Writes a type 39 record, cast to BrushRecord: the common header with index, then the brush block
 * as flag, four color bytes and version.
 */
package com.aspose.omr.render.visitor;

import com.aspose.omr.file.BinaryWriter;
import com.aspose.omr.records6.BrushRecord;
import com.aspose.omr.records6.Record;
import com.aspose.omr.flags.TypeUtil;

class ListRecordWriter extends ElementWriter
{
	@Override
	public void write(Record record, BinaryWriter writer)
	{
		RecordWriters.writeExtendedRecord(TypeUtil.cast(record, BrushRecord.class), writer);
		// Header and index, then the brush.
		RecordWriters.writeBlock(TypeUtil.cast(record, BrushRecord.class).brush, writer);
	}
}
