/*
 * Parses a path gradient brush. Flag 0x01 chooses one of two forms for the boundary, and the same
 * flags are then passed on to read the optional trailing data.
 */
package com.aspose.omr.emfplus;

import com.aspose.omr.file.BinaryReader;
import com.aspose.omr.imaging.ColorStop;
import com.aspose.omr.records3.PathGradient;

/**
 * Reads the path gradient brush data: flags, wrap mode, center color and point, the surrounding
 * colors, the boundary (a path when flag 0x01 is set, else points) and the optional data.
 */
class FontParser {
    /**
     * Reads <c>PathGradient</c> instance.
     *
     * @param reader The reader.
     * @return The brush.
     */
    public static PathGradient read(BinaryReader reader) {
        PathGradient brush = new PathGradient();
        int flags = reader.readInt32();
        brush.setWrapMode(reader.readInt32());
        brush.setCenterColor(IntReader.readInt(reader));
        float x = reader.readSingle();
        float y = reader.readSingle();
        brush.setCenterPoint(new ColorStop(x, y));
        // The count decides how many surround colors follow; zero reads none.
        int count = reader.readInt32();
        brush.setSurroundColors(IntReader.readInts(count, reader));

        // Flag 0x01 selects the length-prefixed path form, and otherwise the points form is read;
        // either result goes into the same source field.
        if ((flags & 0x01) != 0) {
            brush.setSource(LengthPrefixedReader.read(reader));
        } else {
            brush.setSource(OptionalItemReader.read(reader));
        }

        // FlaggedRecordReader receives the full flags so that it can pick which optional parts
        // follow the boundary.
        brush.setClip(new FlaggedRecordReader(flags).read(reader));

        return brush;
    }
}
