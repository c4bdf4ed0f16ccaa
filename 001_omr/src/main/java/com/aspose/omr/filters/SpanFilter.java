/*
 * Reads a float scale and three integers into a MultiValueRecord wrapping data[0], then an array
 * whose length is the third integer.
 */
package com.aspose.omr.filters;

import com.aspose.omr.System.ArrayBase;
import com.aspose.omr.emfplus.PointReader;
import com.aspose.omr.emfplus.SizeReader;
import com.aspose.omr.emfplus.reader.RecordReader;
import com.aspose.omr.file.BinaryReader;
import com.aspose.omr.file.ByteStream;
import com.aspose.omr.records4.FlaggedRecord;
import com.aspose.omr.records4.MultiValueRecord;

public class SpanFilter extends RecordReader {
    @Override
    public boolean parseRecord(FlaggedRecord[] data, ByteStream reader) {
        MultiValueRecord rec = new MultiValueRecord(data[0]);
        BinaryReader br = new BinaryReader(reader);
        {
            rec.setScale(br.readSingle());
            rec.setCount(br.readInt32());
            rec.setIndex(br.readInt32());
            // Limit, not count, sizes the array below; e.g. count 2 and limit 4 reads four
            // elements.
            rec.setLimit(br.readInt32());
            // Only two element types exist here: sizes when isEnabled is set, PointReader points
            // otherwise. There is no PointReader2 branch.
            if (rec.isEnabled()) {
                rec.setPen(ArrayBase.getUnderlyingValue((Object) SizeReader.readSizes(rec.getLimit(), br)));
            }
            else rec.setPen(ArrayBase.getUnderlyingValue((Object) PointReader.readPoints(rec.getLimit(), br)));
        }
        data[0] = rec;
        return true;
    }
}
