/*
 * Reads a path gradient's focus scales into a Scale, with the leading count stored in the unit
 * code.
 */
package com.aspose.omr.emfplus;

import com.aspose.omr.file.BinaryReader;
import com.aspose.omr.records3.Scale;

/**
 * Reads the focus scales of a path gradient: their count (always 2), then the x and y scales.
 */
class BitmapHeaderParser {
    /**
     * Reads <c>Scale</c> instance.
     *
     * @param reader The reader.
     * @return The focus scales.
     */
    public static Scale read(BinaryReader reader) {
        Scale scale = new Scale();
        // The count is stored but not checked, so the two floats are always read whatever value it
        // holds.
        scale.setUnitCode(reader.readInt32());
        scale.setScaleX(reader.readSingle());
        scale.setScaleY(reader.readSingle());

        return scale;
    }
}
