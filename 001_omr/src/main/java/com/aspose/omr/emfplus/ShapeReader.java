/*
 * Reads a ShapeRecord as an int32 kind followed by a full path chunk from EmfPlusPathReader,
 * including that chunk's alignment padding.
 */
package com.aspose.omr.emfplus;

import com.aspose.omr.file.BinaryReader;
import com.aspose.omr.records3.ShapeRecord;

/**
 * A shape record reading methods.
 */
class ShapeReader {
    /**
     * Converts input to <c>ShapeRecord</c> value.
     *
     * @param reader The reader.
     * @return The result.
     */
    public static ShapeRecord read(BinaryReader reader) {
        ShapeRecord shape = new ShapeRecord();
        shape.setKind(reader.readInt32());
        shape.setPath(EmfPlusPathReader.read(reader));

        return shape;
    }
}
