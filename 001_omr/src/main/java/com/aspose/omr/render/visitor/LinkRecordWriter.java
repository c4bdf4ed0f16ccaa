/*
 * Writes a type 38 record, cast to ImageRecord: the common header with index, then its data
 * through writeSection as scale, offset pair and color.
 */
package com.aspose.omr.render.visitor;

import com.aspose.omr.file.BinaryWriter;
import com.aspose.omr.records6.ImageRecord;
import com.aspose.omr.records6.Record;
import com.aspose.omr.flags.TypeUtil;

class LinkRecordWriter extends ElementWriter
{
	@Override
	public void write(Record record, BinaryWriter writer)
	{
		RecordWriters.writeExtendedRecord(TypeUtil.cast(record, ImageRecord.class), writer);
		// Header and index, then the pen.
		RecordWriters.writeSection(TypeUtil.cast(record, ImageRecord.class).data, writer);
	}
}
