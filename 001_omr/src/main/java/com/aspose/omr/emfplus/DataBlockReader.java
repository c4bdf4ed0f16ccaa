/*
 * Reads a DataBlock as an int32 count followed by that many records; the count is stored first
 * because RecordReader.readRecords is given it to know how many records to consume.
 */
package com.aspose.omr.emfplus;

import com.aspose.omr.file.BinaryReader;
import com.aspose.omr.io.RecordReader;
import com.aspose.omr.records3.DataBlock;

public class DataBlockReader {
    /**
     * Converts input to <c>DataBlock</c> value.
     *
     * @param reader The reader.
     * @return The data block.
     */
    public static DataBlock read(BinaryReader reader) {
        DataBlock header = new DataBlock();
        header.setCount(reader.readInt32());
        header.setRecords(RecordReader.readRecords(header.getCount(), reader));

        return header;
    }
}
