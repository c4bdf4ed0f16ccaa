/*
 * Reads bitmap Point2 values as pairs of int32, X then Y, either one at a time or as an array of a
 * given length.
 */
package com.aspose.omr.emfplus;

import com.aspose.omr.System.ArrayBase;
import com.aspose.omr.file.BinaryReader;
import com.aspose.omr.flags.TypeUtil;
import com.aspose.omr.bitmap.Point2;

/**
 * Point reading helper.
 */
public class PointReader2 {
    /**
     * Converts input to <c>Point</c> value.
     *
     * @param reader The reader.
     * @return The result.
     */
    public final Point2 read(BinaryReader reader) {
        // Java evaluates arguments left to right, so the first int32 read becomes the first
        // constructor argument.
        return new Point2(reader.readInt32(), reader.readInt32());
    }

    /**
     * Reads <c>Point</c> instances.
     *
     * @param count  The count.
     * @param reader The reader.
     * @return The points.
     */
    public static Point2[] readPoints(int count, BinaryReader reader) {
        // Each pair is built as a temporary Point2 and copied into slot i with copyTo.
        Point2 result[] = (Point2[]) ArrayBase.getUnderlyingArray(ArrayBase.createArray(TypeUtil.typeOf(Point2.class), count));
        for (int i = 0; i < result.length; i++) {
            (new Point2(reader.readInt32(), reader.readInt32())).copyTo(result[i]);
        }

        return result;
    }
}
