/*
 * Reads a count into index, then that many items into an ObjectFlagRecord wrapping data[0]. The
 * element reader is chosen from the record's flags.
 */
package com.aspose.omr.filters;

import com.aspose.omr.System.ArrayBase;
import com.aspose.omr.emfplus.PointReader;
import com.aspose.omr.emfplus.PointReader2;
import com.aspose.omr.emfplus.SizeReader;
import com.aspose.omr.emfplus.reader.RecordReader;
import com.aspose.omr.file.BinaryReader;
import com.aspose.omr.file.ByteStream;
import com.aspose.omr.records4.FlaggedRecord;
import com.aspose.omr.records4.ObjectFlagRecord;

public class RunFilter extends RecordReader {
    @Override
    public boolean parseRecord(FlaggedRecord[] data, ByteStream reader) {
        ObjectFlagRecord rec = new ObjectFlagRecord(data[0]);
        BinaryReader br = new BinaryReader(reader);
        {
            // Index doubles as the element count for whichever reader runs below; a value of zero
            // asks for zero items.
            rec.setIndex(br.readInt32());
            // FlagB is tested before FlagA, so it wins when both are set: PointReader2 points,
            // else SizeReader sizes, else PointReader points. Each array is unwrapped by
            // ArrayBase.getUnderlyingValue into the payload.
            if (rec.isFlagB()) {
                rec.setPayload(ArrayBase.getUnderlyingValue((Object) PointReader2.readPoints(rec.getIndex(), br)));
            }
            else if (rec.isFlagA()) {
                rec.setPayload(ArrayBase.getUnderlyingValue((Object) SizeReader.readSizes(rec.getIndex(), br)));
            }
            else rec.setPayload(ArrayBase.getUnderlyingValue((Object) PointReader.readPoints(rec.getIndex(), br)));
        }
        data[0] = rec;
        return true;
    }
}
