/*
 * Reads a RegionRecord as a type tag, an int32 size and exactly one ObjectType; that object may
 * recurse through ObjectTypeReader, so one call can consume a nested tree of objects.
 */
package com.aspose.omr.emfplus;

import com.aspose.omr.file.BinaryReader;
import com.aspose.omr.records3.RegionRecord;
import com.aspose.omr.records3.ObjectType;

/**
 * Reading method for <c>RegionRecord</c> objects.
 */
public class MetafileRecordReader {
    /**
     * Reads metafile record.
     *
     * @param reader The data reader.
     * @return The metafile record.
     */
    public static RegionRecord read(BinaryReader reader) {
        RegionRecord header = new RegionRecord();
        header.setPacked(TypeTagParser.read(reader));
        header.setSize(reader.readInt32());

        // a single object header follows
        header.setObjects(new ObjectType[]{
                ObjectTypeReader.read(reader)
        });

        return header;
    }
}
