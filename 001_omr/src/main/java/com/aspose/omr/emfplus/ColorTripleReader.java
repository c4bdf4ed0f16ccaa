/*
 * Reads an IntTriple as three consecutive int32 values assigned to first, second and third in
 * stream order, so each call consumes twelve bytes.
 */
package com.aspose.omr.emfplus;

import com.aspose.omr.file.BinaryReader;
import com.aspose.omr.records3.IntTriple;

/**
 * Int triple helper.
 */
public class ColorTripleReader {
    /**
     * Converts input to <c>IntTriple</c> value.
     *
     * @param reader The reader.
     * @return The result.
     */
    public static IntTriple read(BinaryReader reader) {
        IntTriple result = new IntTriple();
        result.setFirst(reader.readInt32());
        result.setSecond(reader.readInt32());
        result.setThird(reader.readInt32());

        return result;
    }
}
