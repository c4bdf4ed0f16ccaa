/*
 * Reads one integer through IntReader from the stream into an IntHolderRecord built from data[0].
 * That record then replaces data[0], and the method always reports success.
 */
package com.aspose.omr.filters;

import com.aspose.omr.emfplus.IntReader;
import com.aspose.omr.emfplus.reader.RecordReader;
import com.aspose.omr.file.BinaryReader;
import com.aspose.omr.file.ByteStream;
import com.aspose.omr.records4.FlaggedRecord;
import com.aspose.omr.records4.IntHolderRecord;

public class CloneFilter extends RecordReader {
    @Override
    public boolean parseRecord(FlaggedRecord[] data, ByteStream reader) {
        IntHolderRecord rec = new IntHolderRecord(data[0]);
        BinaryReader br = new BinaryReader(reader);
        {
            rec.setValue(IntReader.readInt(br));
        }
        data[0] = rec;
        return true;
    }
}
