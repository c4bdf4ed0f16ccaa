/*
 * Copies a raw block of bytes from the stream into a ByteArrayRecord wrapping data[0], then puts
 * it back in data[0].
 */
package com.aspose.omr.filters;

import com.aspose.omr.emfplus.reader.RecordReader;
import com.aspose.omr.file.BinaryReader;
import com.aspose.omr.file.ByteStream;
import com.aspose.omr.records4.ByteArrayRecord;
import com.aspose.omr.records4.FlaggedRecord;

public class TagFilter extends RecordReader {
    @Override
    public boolean parseRecord(FlaggedRecord[] data, ByteStream reader) {
        ByteArrayRecord rec = new ByteArrayRecord(data[0]);
        BinaryReader br = new BinaryReader(reader);
        {
            // The byte count comes from the wrapped record's offset, not from the stream, so it is
            // known before any bytes are read.
            int offset = rec.getOffset();
            rec.setData(br.readBytes(offset));
        }
        data[0] = rec;
        return true;
    }
}
