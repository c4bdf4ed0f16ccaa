/*
 * Reads a PointArray as an int32 count and, only when it is positive, that many points through
 * PointReader; with a zero or negative count just the count field is consumed.
 */
package com.aspose.omr.emfplus;

import com.aspose.omr.file.BinaryReader;
import com.aspose.omr.records3.PointArray;

/**
 * Method that reads <c>PointArray</c> objects.
 */
class OptionalItemReader {
    /**
     * Reads PointArray instance.
     *
     * @param reader The reader.
     * @return The item.
     */
    public static PointArray read(BinaryReader reader) {
        PointArray header = new PointArray();
        header.setCount(reader.readInt32());

        // points
        if (header.getCount() > 0) {
            header.setPoints(PointReader.readPoints(header.getCount(), reader));
        }

        return header;
    }
}
