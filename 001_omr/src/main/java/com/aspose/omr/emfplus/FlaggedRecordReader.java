/*
 * Reads a FlaggedRecord whose optional parts are present according to the flags given at
 * construction, always in the order transform, fill source, bitmap header.
 */
package com.aspose.omr.emfplus;

import com.aspose.omr.file.BinaryReader;
import com.aspose.omr.records3.FillSource;
import com.aspose.omr.records3.FlaggedRecord;

/**
 * Reader responsible for <c>FlaggedRecord</c>.
 */
class FlaggedRecordReader {
    /**
     * The flags.
     */
    private final int flags;

    /**
     * Initializes a new instance of the FlaggedRecordReader class.
     *
     * @param flags The flags.
     */
    public FlaggedRecordReader(int flags) {
        this.flags = flags;
    }

    /**
     * Reads FlaggedRecord.
     *
     * @param reader The reader.
     * @return The record.
     */
    public final FlaggedRecord read(BinaryReader reader) {
        FlaggedRecord flag = new FlaggedRecord();

        if ((this.flags & 0x02) == 0x02) {
            flag.setTransform(TransformMatrixReader.read(reader));
        }

        FillSource source = null;
        // A fill source is read only when exactly one of bits 0x04 and 0x08 is set: 0x04 alone
        // gives a palette, 0x08 alone a gradient, and both or neither leave the source null.
        if ((this.flags & 0x04) != 0 && (this.flags & 0x08) == 0) {
            source = PaletteReader.read(reader);
        } else if ((this.flags & 0x04) == 0 && (this.flags & 0x08) != 0) {
            source = GradientReader.read(reader);
        }

        flag.setSource(source);

        if ((this.flags & 0x040) == 0x040) {
            flag.setHeader(BitmapHeaderParser.read(reader));
        }

        return flag;
    }
}
