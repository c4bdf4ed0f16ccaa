/*
 * Reads a float scale and a count into a MixedRecord wrapping data[0], then reads count elements
 * into its pen.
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
import com.aspose.omr.records4.MixedRecord;

public class WidthFilter extends RecordReader {
    @Override
    public boolean parseRecord(FlaggedRecord[] data, ByteStream reader) {
        MixedRecord rec = new MixedRecord(data[0]);
        BinaryReader br = new BinaryReader(reader);
        {
            rec.setScale(br.readSingle());
            rec.setCount(br.readInt32());
            // isVisible is tested before isEnabled, so it decides when both are set: PointReader2
            // points, else SizeReader sizes, else PointReader points. The typed array is stored
            // untyped through ArrayBase.getUnderlyingValue.
            if (rec.isVisible()) {
                rec.setPen(ArrayBase.getUnderlyingValue((Object) PointReader2.readPoints(rec.getCount(), br)));
            }
            else if (rec.isEnabled()) {
                rec.setPen(ArrayBase.getUnderlyingValue((Object) SizeReader.readSizes(rec.getCount(), br)));
            }
            else rec.setPen(ArrayBase.getUnderlyingValue((Object) PointReader.readPoints(rec.getCount(), br)));
        }
        data[0] = rec;
        return true;
    }
}
