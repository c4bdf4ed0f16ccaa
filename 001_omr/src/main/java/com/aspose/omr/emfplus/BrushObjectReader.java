/*
 * Reads a counted record: a type tag, then an int32 that picks which of five readers parses the
 * payload. Only the reader for selector 2 takes a size, the record size minus 8, while the others
 * read fixed layouts. Any other selector throws a RecordException that names it through BrushType.
 */
package com.aspose.omr.emfplus;

import com.aspose.omr.System.EnumBase;
import com.aspose.omr.System.StringHelper;
import com.aspose.omr.enums.BrushType;
import com.aspose.omr.errors.RecordException;
import com.aspose.omr.file.BinaryReader;
import com.aspose.omr.records3.PayloadRecord;
import com.aspose.omr.records3.Counted;

/**
 * Depending on <c>Type</c> definition reading operations are selected.
 */
public class BrushObjectReader {
    /**
     * The record size.
     */
    private final int recordSize;

    /**
     * Initializes a new instance of the BrushObjectReader class.
     *
     * @param recordSize The record size.
     */
    public BrushObjectReader(int recordSize) {
        this.recordSize = recordSize;
    }

    /**
     * Reads counted instance of <c>Object</c> type.
     *
     * @param reader The reader.
     * @return The counted instance.
     */
    public final Counted read(BinaryReader reader) {
        Counted counted = new Counted();
        counted.setPacked(TypeTagParser.read(reader));
        counted.setCount(reader.readInt32());

        PayloadRecord brush;
        // Takes 8 off the record size for the two leading fields before handing it on, so a record
        // size of 60 becomes 52 for ObjectRecordReader.
        int size = this.recordSize - 8;
        // The selector is the value stored as the count, not a separate type field.
        switch (counted.getCount()) {
            case 0:
                brush = BrushReader.read(reader);
                break;
            case 1:
                brush = AnnotationParser.read(reader);
                break;
            case 2:
                brush = new ObjectRecordReader(size).read(reader);
                break;
            case 3:
                brush = FontParser.read(reader);
                break;
            case 4:
                brush = ContentParser.read(reader);
                break;
            default:
                throw new RecordException(StringHelper.concat(new String[]{"Unknown brush type: ",
                        EnumBase.getName(BrushType.class, counted.getCount())}));
        }

        counted.setPayload(brush);
        return counted;
    }
}
