/*
 * Rewraps the incoming record as an ObjectRefRecord and fills its reference with a transform
 * matrix read from the stream at its current position. The caller receives the new record through
 * r[0].
 */
package com.aspose.omr.filters;

import com.aspose.omr.emfplus.TransformMatrixReader;
import com.aspose.omr.file.BinaryReader;
import com.aspose.omr.file.ByteStream;
import com.aspose.omr.emfplus.reader.RecordReader;
import com.aspose.omr.records4.FlaggedRecord;
import com.aspose.omr.records4.ObjectRefRecord;

public class AnnotationParser extends RecordReader {
	@Override
	public boolean parseRecord(FlaggedRecord[] r, ByteStream stream)
	{
		ObjectRefRecord target = new ObjectRefRecord(r[0]);
		BinaryReader reader = new BinaryReader(stream);
		target.setRef(TransformMatrixReader.read(reader));
		r[0] = target;
		return true;
	}

}
