/*
 * Reads an ObjectRecord as int32 flags and type, then a sized body whose optional parts depend on
 * those flags.
 */
package com.aspose.omr.emfplus;

import com.aspose.omr.file.BinaryReader;
import com.aspose.omr.records3.ObjectRecord;

/**
 * Object instantiation helper.
 */
class ObjectRecordReader {
    /**
     * The record size.
     */
    private final int recordSize;

    /**
     * Initializes a new instance of the ObjectRecordReader class.
     *
     * @param recordSize The record size.
     */
    public ObjectRecordReader(int recordSize) {
        this.recordSize = recordSize;
    }

    /**
     * Reads object record.
     *
     * @param reader The reader.
     * @return The object record.
     */
    public final ObjectRecord read(BinaryReader reader) {
        ObjectRecord obj = new ObjectRecord();

        obj.setFlags(reader.readInt32());
        obj.setType(reader.readInt32());

        // The body budget excludes the 8 bytes of flags and type, so a size of 52 becomes 44 for
        // SizedRecordReader.
        int size = this.recordSize - 8;
        obj.setBody(new SizedRecordReader(obj.getFlags(), size).read(reader));

        return obj;
    }
}
