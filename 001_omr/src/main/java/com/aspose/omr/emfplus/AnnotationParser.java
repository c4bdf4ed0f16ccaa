/*
 * Reads a hatch brush body into a Version, using its build, minor and major fields as slots for
 * the style and the two colors.
 */
package com.aspose.omr.emfplus;

import com.aspose.omr.file.BinaryReader;
import com.aspose.omr.records3.Version;

/**
 * Reads the hatch brush data: the hatch style, the foreground color and the background color.
 */
class AnnotationParser {
    /**
     * Reads <c>Version</c> instance.
     *
     * @param reader The reader.
     * @return The brush: the style in build, the foreground in minor, the background in major.
     */
    public static Version read(BinaryReader reader) {
        Version hatch = new Version();
        // The style is a raw 32-bit read, while the two colors after it go through IntReader in a
        // fixed order that the stream requires.
        hatch.setBuild(reader.readInt32());
        hatch.setMinor(IntReader.readInt(reader));
        hatch.setMajor(IntReader.readInt(reader));

        return hatch;
    }
}
