/*
 * Replaces the record in r[0] with a MatrixRecord whose entry is a transform matrix read from the
 * stream. The one-element array acts as an out parameter, and true is always returned.
 */
package com.aspose.omr.filters;

import com.aspose.omr.emfplus.TransformMatrixReader;
import com.aspose.omr.file.BinaryReader;
import com.aspose.omr.file.ByteStream;
import com.aspose.omr.emfplus.reader.RecordReader;
import com.aspose.omr.records4.FlaggedRecord;
import com.aspose.omr.records4.MatrixRecord;

public class ArrayParser extends RecordReader {
	@Override
    public boolean parseRecord(FlaggedRecord[] r, ByteStream stream)
	{
		MatrixRecord target = new MatrixRecord(r[0]);
		target.setEntry(TransformMatrixReader.read(new BinaryReader(stream)));
        r[0] = target;
        return true;
    }
}
