/*
 * Parses four integers, then a run of shorts sized by the fourth, optional text, a run of points
 * and an optional transform. The result is a TableRecord that replaces data[0].
 */
package com.aspose.omr.filters;

import com.aspose.omr.emfplus.PointReader;
import com.aspose.omr.emfplus.TransformMatrixReader;
import com.aspose.omr.emfplus.reader.RecordReader;
import com.aspose.omr.file.BinaryReader;
import com.aspose.omr.file.ByteStream;
import com.aspose.omr.io.DataReader;
import com.aspose.omr.records4.FlaggedRecord;
import com.aspose.omr.records4.TableRecord;

public class GlyphFilter extends RecordReader {
    @Override
    public boolean parseRecord(FlaggedRecord[] data, ByteStream reader) {
        TableRecord rec = new TableRecord(data[0]);
        BinaryReader br = new BinaryReader(reader);
        {
            rec.setCount(br.readInt32());
            rec.setIndex(br.readInt32());
            rec.setLength3(br.readInt32());
            rec.setOffset2(br.readInt32());
            // The short count is offset2, read just above, so setOffset2 must stay before this
            // read.
            rec.setCodes(DataReader.readShorts(rec.getOffset2(), br));
            // Bit 0x01 of index decides whether the shorts are also encoded into a string name;
            // without it the name is left unset.
            if ((rec.getIndex() & 0x01) == 0x01)
                rec.setName(DataReader.encodeString(rec.getCodes()));
            int count = 1;
            // With bit 0x04 of index set, only one point is read. Otherwise one point is read per
            // short, e.g. offset2 = 5 reads five points.
            if ((rec.getIndex() & 0x04) != 0x04)
                count = rec.getOffset2();
            rec.setItems(PointReader.readPoints(count, br));
            // A transform matrix follows only when getLength() returns 1.
            if (rec.getLength() == 1)
                rec.setRef(TransformMatrixReader.read(br));
        }
        data[0] = rec;
        return true;
    }
}
