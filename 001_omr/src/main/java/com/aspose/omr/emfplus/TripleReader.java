/*
 * Reads an IntVector3 as three int32 values assigned to X, Y and Z in stream order, twelve bytes
 * per call.
 */
package com.aspose.omr.emfplus;

import com.aspose.omr.file.BinaryReader;
import com.aspose.omr.records3.IntVector3;

/**
 * Int vector helper.
 */
public class TripleReader {
    /**
     * Converts input to <c>IntVector3</c> value.
     *
     * @param reader The reader.
     * @return The result.
     */
    public static IntVector3 read(BinaryReader reader) {
        IntVector3 coordinate = new IntVector3();
        coordinate.setX(reader.readInt32());
        coordinate.setY(reader.readInt32());
        coordinate.setZ(reader.readInt32());

        return coordinate;
    }
}
