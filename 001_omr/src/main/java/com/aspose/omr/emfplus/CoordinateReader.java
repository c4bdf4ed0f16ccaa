/*
 * Reads a records3 Point2 as two int32 values, X first and then Y; ObjectPropertiesReader uses it
 * for each range entry.
 */
package com.aspose.omr.emfplus;

import com.aspose.omr.file.BinaryReader;
import com.aspose.omr.records3.Point2;

/**
 * Coordinate helper.
 */
class CoordinateReader {
    /**
     * Converts input to <c>Point2</c> value.
     *
     * @param reader The reader.
     * @return The result.
     */
    public static Point2 read(BinaryReader reader) {
        Point2 coordinate = new Point2();
        coordinate.setX(reader.readInt32());
        coordinate.setY(reader.readInt32());

        return coordinate;
    }
}
