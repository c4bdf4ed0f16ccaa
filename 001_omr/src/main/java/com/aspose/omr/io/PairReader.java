/*
 * Reads points stored as consecutive pairs of 32-bit integers as one point, a flat array, or a
 * jagged array whose row lengths come from sizes, each point taking 8 bytes in reading order.
 */
package com.aspose.omr.io;

import com.aspose.omr.System.ArrayBase;
import com.aspose.omr.file.BinaryReader;
import com.aspose.omr.flags.TypeUtil;
import com.aspose.omr.bitmap.Point2;

class PairReader {

	public static Point2 readPair(BinaryReader reader) {
		// Java evaluates arguments left to right, so the first integer read becomes the first
		// constructor argument.
		return new Point2(reader.readInt32(), reader.readInt32());
	}

	public static Point2[] readPairs(int count, BinaryReader reader) {

		Point2[] result = (Point2[]) ArrayBase.getUnderlyingArray(ArrayBase.createArray(TypeUtil.typeOf(Point2.class), count));
		for (int i = 0; i < result.length; ++i) {
			result[i] = new Point2(reader.readInt32(), reader.readInt32());
		}

		return result;
	}

	public static Point2[][] readPairGrids(int[] sizes, BinaryReader reader) {

		// Rows fill in order, so sizes {2, 3} reads 5 points, 40 bytes, row 0 first.
		Point2[][] result = new Point2[sizes.length][];
		for (int i = 0; i < result.length; ++i) {
			Point2[] resultSub = (Point2[]) ArrayBase.getUnderlyingArray(ArrayBase.createArray(TypeUtil.typeOf(Point2.class), sizes[i]));
			for (int j = 0; j < resultSub.length; ++j) {
				resultSub[j] = new Point2(reader.readInt32(), reader.readInt32());
			}
			result[i] = resultSub;
		}

		return result;
	}
}
