/*
 * Reads rectangles from a binary reader, each record being four 32-bit integers in the order x, y,
 * width and height.
 */
package com.aspose.omr.io;

import com.aspose.omr.System.ArrayBase;
import com.aspose.omr.file.BinaryReader;
import com.aspose.omr.flags.TypeUtil;
import com.aspose.omr.imaging.Rectangle2;

public class RecordReader {

	public static Rectangle2 readRecord(BinaryReader reader) {

		Rectangle2 result = new Rectangle2();
		result.setX(reader.readInt32());
		result.setY(reader.readInt32());
		result.setWidth(reader.readInt32());
		result.setHeight(reader.readInt32());

		return result;
	}

	public static Rectangle2[] readRecords(int count, BinaryReader reader) {

		// The array is made with count entries through ArrayBase, and each record is read in turn
		// and passed to copyTo on its slot, so the reader advances by count records.
		Rectangle2[] result = (Rectangle2[]) ArrayBase.getUnderlyingArray(ArrayBase.createArray(TypeUtil.typeOf(Rectangle2.class), count));
		for (int i = 0; i < result.length; ++i) {
			readRecord(reader).copyTo(result[i]);
		}

		return result;
	}
}
