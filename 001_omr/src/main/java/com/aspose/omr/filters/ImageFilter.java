/*
 * Reads a single 32-bit integer into the index of an IntSlotRecord made from data[0]. The new
 * record goes back into that slot, and the method always returns true.
 */
package com.aspose.omr.filters;

import com.aspose.omr.emfplus.reader.RecordReader;
import com.aspose.omr.file.BinaryReader;
import com.aspose.omr.file.ByteStream;
import com.aspose.omr.records4.FlaggedRecord;
import com.aspose.omr.records4.IntSlotRecord;

public class ImageFilter extends RecordReader {
    @Override
    public boolean parseRecord(FlaggedRecord[] data, ByteStream reader) {
        IntSlotRecord rec = new IntSlotRecord(data[0]);
        BinaryReader br = new BinaryReader(reader);
        {
            rec.setIndex(br.readInt32());
        }
        data[0] = rec;
        return true;
    }
}
