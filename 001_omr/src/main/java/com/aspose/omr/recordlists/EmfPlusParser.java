/*
 * Turns an EMF+ comment's data into parsed records. When the first four bytes match a fixed
 * signature, the rest is read by RecordStreamReader into a fresh PipelineState and that state's
 * items are returned; otherwise the result is null.
 */
package com.aspose.omr.recordlists;

import com.aspose.omr.comments.EmfPlusComment;
import com.aspose.omr.emfplus.reader.RecordStreamReader;
import com.aspose.omr.file.BinaryReader;
import com.aspose.omr.file.ByteBuffer2;
import com.aspose.omr.records4.FlaggedRecord;
import com.aspose.omr.state.PipelineState;

import java.util.List;

public class EmfPlusParser
{
	public static List<FlaggedRecord> parseRecords(EmfPlusComment record)
	{
		ByteBuffer2 buffer = new ByteBuffer2(record.getData());
		BinaryReader reader = new BinaryReader(buffer);
		int emfSignature = reader.readInt32();
		if (emfSignature == 726027589)
		{
			PipelineState state = new PipelineState();
			RecordStreamReader helper = new RecordStreamReader(state, buffer);
			helper.readRecords(record.getDataOffset());

			return state.getItems();
		}
		else
		{
			return null;
		}
	}
}
