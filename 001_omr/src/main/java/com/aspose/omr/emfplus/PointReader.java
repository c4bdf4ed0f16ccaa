/*
 * Reads a run of float points, x before y, into ColorStop objects that serve here as plain point
 * holders.
 */
package com.aspose.omr.emfplus;

import com.aspose.omr.file.BinaryReader;
import com.aspose.omr.imaging.ColorStop;

/**
 * Reads EMF+ points stored as two 32-bit floats.
 */
public class PointReader {
    /**
     * Reads <c>count</c> points.
     *
     * @param count  The count.
     * @param reader The reader.
     * @return The points.
     */
    public static ColorStop[] readPoints(int count, BinaryReader reader) {
        // Each point takes 8 bytes, so a count of n moves the stream 8n bytes; a count of zero
        // returns an empty array without reading.
        ColorStop[] result = new ColorStop[count];
        for (int i = 0; i < count; i++) {
            float x = reader.readSingle();
            float y = reader.readSingle();
            result[i] = new ColorStop(x, y);
        }
        return result;
    }
}
