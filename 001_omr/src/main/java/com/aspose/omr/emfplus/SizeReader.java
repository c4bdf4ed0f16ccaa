/*
 * Reads compressed points, two signed 16-bit values each, into Point2 objects.
 */
package com.aspose.omr.emfplus;

import com.aspose.omr.bitmap.Point2;
import com.aspose.omr.file.BinaryReader;

/**
 * Reads the compressed EMF+ points, stored as two signed 16-bit values.
 */
public class SizeReader {
    /**
     * Reads <c>count</c> compressed points.
     *
     * @param count  The count.
     * @param reader The reader.
     * @return The points.
     */
    public static Point2[] readSizes(int count, BinaryReader reader) {
        // Each point takes 4 bytes, so a count of n moves the stream 4n bytes; a count of zero
        // gives an empty array.
        Point2[] result = new Point2[count];
        for (int i = 0; i < count; i++) {
            short x = reader.readInt16();
            short y = reader.readInt16();
            result[i] = new Point2(x, y);
        }
        return result;
    }
}
