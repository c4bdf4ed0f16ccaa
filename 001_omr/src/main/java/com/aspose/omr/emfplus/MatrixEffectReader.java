/*
 * Reads a color lookup table effect as four fixed 256-byte blocks, 1024 bytes in all, into the
 * four slots of a ByteBlocks.
 */
package com.aspose.omr.emfplus;

import com.aspose.omr.file.BinaryReader;
import com.aspose.omr.records3.ByteBlocks;

/**
 * Reads the color lookup table effect: four 256-byte tables, for blue, green, red and alpha.
 */
public class MatrixEffectReader {
    /**
     * Reads <c>ByteBlocks</c> instance.
     *
     * @param reader The reader.
     * @return The tables: blue in the header, green in the body, red in the footer, alpha in the
     * trailer.
     */
    public static ByteBlocks read(BinaryReader reader) {
        ByteBlocks tables = new ByteBlocks();
        // The tables arrive in the order blue, green, red, alpha, so these four calls must keep
        // this sequence.
        tables.setHeader(reader.readBytes(256));
        tables.setBody(reader.readBytes(256));
        tables.setFooter(reader.readBytes(256));
        tables.setTrailer(reader.readBytes(256));

        return tables;
    }
}
