/*
 * Reads two rectangles and then one 32-bit integer into a DualRefRecord built from data[0], which
 * replaces data[0]; the method always returns true.
 */
package com.aspose.omr.filters;

import com.aspose.omr.emfplus.RectReader;
import com.aspose.omr.emfplus.reader.RecordReader;
import com.aspose.omr.file.BinaryReader;
import com.aspose.omr.file.ByteStream;
import com.aspose.omr.records4.DualRefRecord;
import com.aspose.omr.records4.FlaggedRecord;

public class OffsetFilter extends RecordReader {
    @Override
    public boolean parseRecord(FlaggedRecord[] data, ByteStream reader) {
        DualRefRecord rec = new DualRefRecord(data[0]);
        BinaryReader br = new BinaryReader(reader);
        {
            rec.setFirst(RectReader.readRect(br).copy());
            rec.setSecond(RectReader.readRect(br).copy());
            // The index comes after both rectangles in the stream, so reordering these reads would
            // misalign every field.
            rec.setIndex(br.readInt32());
        }
        data[0] = rec;
        return true;
    }
}
