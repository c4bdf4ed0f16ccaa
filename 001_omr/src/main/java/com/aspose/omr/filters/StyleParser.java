/*
 * Reads a fixed sequence of style fields into a StyleRecord that replaces r[0]: four single bytes,
 * three int16 values, two more bytes, then a transform matrix. Each single byte is passed through
 * TypeUtil.getBitFieldByte with 6.
 */
package com.aspose.omr.filters;

import com.aspose.omr.emfplus.ImageParser;
import com.aspose.omr.emfplus.TransformMatrixReader;
import com.aspose.omr.file.BinaryReader;
import com.aspose.omr.file.ByteStream;
import com.aspose.omr.emfplus.reader.RecordReader;
import com.aspose.omr.records4.FlaggedRecord;
import com.aspose.omr.records4.StyleRecord;
import com.aspose.omr.flags.TypeUtil;

public class StyleParser extends RecordReader {
	@Override
    public boolean parseRecord(FlaggedRecord[] r, ByteStream stream)
	{
		  StyleRecord target = new StyleRecord(r[0]);
		  BinaryReader reader = new BinaryReader(stream);
		  target.setAlign(TypeUtil.getBitFieldByte(reader.readByte(), 6));
		  target.setLineWidth(TypeUtil.getBitFieldByte(reader.readByte(), 6));
		  target.setFillMode(TypeUtil.getBitFieldByte(reader.readByte(), 6));
		  target.setStyleCode(TypeUtil.getBitFieldByte(reader.readByte(), 6));
		  target.setX(reader.readInt16());
		  target.setY(reader.readInt16());
		  target.setWidth(reader.readInt16());
		  target.setDepth(TypeUtil.getBitFieldByte(reader.readByte(), 6));
		  target.setFlags(TypeUtil.getBitFieldByte(reader.readByte(), 6));
		  target.setRef(TransformMatrixReader.read(reader));
		// An ImageParser payload follows the matrix only when isBold() reports true; otherwise
		// reading ends at the matrix and setOwner is not called.
		if ((target.isBold()))
		{
			target.setOwner(ImageParser.read(reader));
		}
		r[0] = target;
        return true;
	  }
}
