/*
 * Reads float rectangles field by field, either one at a time or as an array that repeats the
 * single read.
 */
package com.aspose.omr.emfplus;

import com.aspose.omr.bitmap.RectangleF;
import com.aspose.omr.file.BinaryReader;

/**
 * Reads EMF+ rectangles stored as four 32-bit floats: x, y, width, height.
 */
public class RectReader {
    /**
     * Reads one rectangle.
     *
     * @param reader The reader.
     * @return The rectangle.
     */
    public static RectangleF readRect(BinaryReader reader) {
        // Each field is a 4-byte float, so one rectangle moves the stream 16 bytes, always in the
        // order x, y, width, height.
        float x = reader.readSingle();
        float y = reader.readSingle();
        float width = reader.readSingle();
        float height = reader.readSingle();
        return new RectangleF(x, y, width, height);
    }

    /**
     * Reads <c>count</c> rectangles.
     *
     * @param count  The count.
     * @param reader The reader.
     * @return The rectangles.
     */
    public static RectangleF[] readRects(int count, BinaryReader reader) {
        // A count of 3 reads 48 bytes; a count of zero gives an empty array and reads nothing.
        RectangleF[] result = new RectangleF[count];
        for (int i = 0; i < count; i++) {
            result[i] = readRect(reader);
        }
        return result;
    }
}
