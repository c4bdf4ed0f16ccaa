/*
 * Reads a SizedRecord within a byte budget: an optional transform when flag bit 2 is set, then, if
 * enough budget is left, a payload decoded by ImageDataLoader.
 */
package com.aspose.omr.emfplus;

import com.aspose.omr.file.BinaryReader;
import com.aspose.omr.records3.SizedRecord;

/**
 * Instantiates sized records based on flags and record size.
 */
class SizedRecordReader {
    /**
     * The flags.
     */
    private final int flags;

    /**
     * The size.
     */
    private final int size;

    /**
     * Initializes a new instance of the SizedRecordReader class.
     *
     * @param flags The flags.
     * @param size  The size.
     */
    public SizedRecordReader(int flags, int size) {
        this.flags = flags;
        this.size = size;
    }

    /**
     * This method reads the sized record.
     *
     * @param reader The reader.
     * @return The sized record.
     */
    public final SizedRecord read(BinaryReader reader) {
        // this.size is the expected serialized object size
        long start = reader.getBaseStream().getPosition();

        SizedRecord header = new SizedRecord();

        if ((this.flags & 2) > 0) {
            header.setTransform(TransformMatrixReader.read(reader));
        }

        // The budget left is the size minus the bytes just read; with a size of 84 and a 24-byte
        // transform, 60 remain, which exceeds 24 and is passed to ImageDataLoader as both of its
        // sizes.
        int rest = this.size - ((int) (reader.getBaseStream().getPosition() - start));
        if (rest > 24) {
            ImageDataLoader loader = new ImageDataLoader(null, rest, rest);
            header.setPayload(loader.decode(reader));
        }

        return header;
    }
}
