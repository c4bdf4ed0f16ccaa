/*
 * Writes a type 25 record, cast to MatrixRecord: the common type and size header, then four color
 * bytes in red, green, blue, reserved order.
 */
package com.aspose.omr.render.visitor;

import com.aspose.omr.file.BinaryWriter;
import com.aspose.omr.records6.MatrixRecord;
import com.aspose.omr.records6.Record;
import com.aspose.omr.flags.TypeUtil;

class PairRecordWriter extends ElementWriter
{
	@Override
	public void write(Record record, BinaryWriter writer)
	{
		// Registered for type 25: the color.
		MatrixRecord nested = TypeUtil.cast(record, MatrixRecord.class);
		RecordWriters.writeRecord(nested, writer);
		RecordWriters.writeBounds(nested.data, writer);
	}
}
