/*
 * Writes a type 95 record, cast to BlobRecord: the header with index, four bound values, the info
 * block through writeImage, then the raw bits.
 */
package com.aspose.omr.render.visitor;

import com.aspose.omr.file.BinaryWriter;
import com.aspose.omr.records6.BlobRecord;
import com.aspose.omr.records6.Record;
import com.aspose.omr.flags.TypeUtil;

class InfoRecordWriter extends ElementWriter
{
	@Override
	public void write(Record record, BinaryWriter writer)
	{
		BlobRecord image = TypeUtil.cast(record, BlobRecord.class);
		RecordWriters.writeExtendedRecord(image, writer);
		// Bounds are written as four uint32 values.
		writer.writeInt(TypeUtil.wrap(image.left, 10));
		writer.writeInt(TypeUtil.wrap(image.top, 10));
		writer.writeInt(TypeUtil.wrap(image.right, 10));
		writer.writeInt(TypeUtil.wrap(image.bottom, 10));
		RecordWriters.writeImage(image.info, writer);
		// An empty bits array adds nothing after the info block.
		if (0 < image.bits.length)
		{
			writer.writeBytes(image.bits);
		}
	}
}
