/*
 * Turns compressed EMF+ rectangles, four signed 16-bit fields each, into either one float
 * rectangle or an array of integer rectangles.
 */
package com.aspose.omr.emfplus;

import com.aspose.omr.bitmap.IntRectangle;
import com.aspose.omr.bitmap.RectangleF;
import com.aspose.omr.file.BinaryReader;

/**
 * Reads the compressed EMF+ rectangles, stored as four signed 16-bit values: x, y, width, height.
 */
public class ColorReader {
    /**
     * Reads one compressed rectangle as a float rectangle.
     *
     * @param reader The reader.
     * @return The rectangle.
     */
    public static RectangleF readColorAlpha(BinaryReader reader) {
        // readInt16 returns signed shorts, so a stored 0xFFFF becomes -1 and negative coordinates
        // and sizes pass through.
        short x = reader.readInt16();
        short y = reader.readInt16();
        short width = reader.readInt16();
        short height = reader.readInt16();
        return new RectangleF(x, y, width, height);
    }

    /**
     * Reads <c>count</c> compressed rectangles.
     *
     * @param count  The count.
     * @param reader The reader.
     * @return The rectangles.
     */
    public static IntRectangle[] readColors(int count, BinaryReader reader) {
        // Each rectangle takes 8 bytes, so a count of n moves the stream 8n bytes; a count of zero
        // gives an empty array and reads nothing.
        IntRectangle[] result = new IntRectangle[count];
        for (int i = 0; i < count; i++) {
            short x = reader.readInt16();
            short y = reader.readInt16();
            short width = reader.readInt16();
            short height = reader.readInt16();
            result[i] = new IntRectangle(x, y, width, height);
        }
        return result;
    }
}
