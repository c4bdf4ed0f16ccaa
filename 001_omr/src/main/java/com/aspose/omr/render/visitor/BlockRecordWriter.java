/*
 * Writes a type 108 record, cast to LabelRecord: the common header, its fixed integer and float
 * fields, an optional info rectangle, the text bytes and then zero padding.
 */
package com.aspose.omr.render.visitor;

import com.aspose.omr.constants.FlagConstants;
import com.aspose.omr.file.BinaryWriter;
import com.aspose.omr.records6.LabelRecord;
import com.aspose.omr.records6.Record;
import com.aspose.omr.flags.TypeUtil;

class BlockRecordWriter extends ElementWriter
{
	@Override
	public void write(Record record, BinaryWriter writer)
	{
		LabelRecord nested = TypeUtil.cast(record, LabelRecord.class);
		RecordWriters.writeRecord(nested, writer);
		writer.writeInt(nested.width);
		writer.writeInt(nested.height);
		writer.writeInt(TypeUtil.wrap(nested.timestamp, 10));
		writer.writeInt(nested.flags);
		writer.writeInt(nested.version);
		writer.writeSingle(nested.scaleX);
		writer.writeSingle(nested.scaleY);
		// the info block is only written when the flag is not set
		if (0L == (nested.flags & FlagConstants.INFO_FLAG))
		{
			RecordWriters.writeQuad(nested.info, writer);
		}
		writer.writeBytes(nested.text);
		// The new array is all zeros, so padding zero bytes follow the text; a padding of zero
		// writes nothing.
		writer.writeBytes(new byte[nested.padding]);
	}
}
