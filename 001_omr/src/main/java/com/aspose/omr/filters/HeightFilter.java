/*
 * Reads an index, a width, a rectangle and a count into a LargeFlagRecord wrapping data[0], then
 * an array of count items whose element type is chosen by the record's flags. The record is stored
 * back into data[0].
 */
package com.aspose.omr.filters;

import com.aspose.omr.System.ArrayBase;
import com.aspose.omr.emfplus.PointReader;
import com.aspose.omr.emfplus.PointReader2;
import com.aspose.omr.emfplus.RectReader;
import com.aspose.omr.emfplus.SizeReader;
import com.aspose.omr.emfplus.reader.RecordReader;
import com.aspose.omr.file.BinaryReader;
import com.aspose.omr.file.ByteStream;
import com.aspose.omr.records4.FlaggedRecord;
import com.aspose.omr.records4.LargeFlagRecord;

public class HeightFilter extends RecordReader {
    @Override
    public boolean parseRecord(FlaggedRecord[] data, ByteStream reader) {
        LargeFlagRecord rec = new LargeFlagRecord(data[0]);
        BinaryReader br = new BinaryReader(reader);
        {
            rec.setIndex(br.readInt32());
            rec.setWidth(br.readInt32());
            rec.setMatrix(RectReader.readRect(br).copy());
            // Count must be read before the branch below, since it sizes the array that every
            // reader returns.
            rec.setCount(br.readInt32());
            // FlagC is tested first, so it wins over FlagA: PointReader2 points when FlagC is set,
            // sizes when only FlagA is set, PointReader points otherwise. The typed array is
            // stored untyped through ArrayBase.getUnderlyingValue.
            if (rec.isFlagC()) {
                rec.setPayload(ArrayBase.getUnderlyingValue((Object) PointReader2.readPoints(rec.getCount(), br)));
            }
            else if (rec.isFlagA()) {
                rec.setPayload(ArrayBase.getUnderlyingValue((Object) SizeReader.readSizes(rec.getCount(), br)));
            }
            else rec.setPayload(ArrayBase.getUnderlyingValue((Object) PointReader.readPoints(rec.getCount(), br)));
        }
        data[0] = rec;
        return true;
    }
}
