/*
 * Writes a type 82 record, cast to PaletteRecord: the header with index, then its data cast to
 * FullHeader and written as base fields, byte arrays and entries.
 */
package com.aspose.omr.render.visitor;

import com.aspose.omr.file.BinaryWriter;
import com.aspose.omr.records6.PaletteRecord;
import com.aspose.omr.records6.Record;
import com.aspose.omr.records5.FullHeader;
import com.aspose.omr.flags.TypeUtil;

class ShapeRecordWriter extends ElementWriter
{
	@Override
	public void write(Record record, BinaryWriter writer)
	{
		PaletteRecord nested = TypeUtil.cast(record, PaletteRecord.class);
		RecordWriters.writeExtendedRecord(nested, writer);
		RecordWriters.writeFullHeader(TypeUtil.cast(nested.data, FullHeader.class), writer);
	}
}
