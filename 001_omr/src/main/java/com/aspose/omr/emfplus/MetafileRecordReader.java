package com.aspose.omr.emfplus;

import com.aspose.omr.file.BinaryReader;
import com.aspose.omr.records3.MetafileRecord;
import com.aspose.omr.records3.ObjectType;

/**
 * Reading method for <c>MetafileRecord</c> objects.
 */
public class MetafileRecordReader {
    /**
     * Reads metafile record.
     *
     * @param reader The data reader.
     * @return The metafile record.
     */
    public static MetafileRecord read(BinaryReader reader) {
        MetafileRecord header = new MetafileRecord();
        header.setType(TypeTagParser.read(reader));
        header.setSize(reader.readInt32());

        // a single object header follows
        header.setObjects(new ObjectType[]{
                ObjectTypeReader.read(reader)
        });

        return header;
    }
}
