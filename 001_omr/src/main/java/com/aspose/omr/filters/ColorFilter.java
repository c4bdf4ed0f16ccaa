/*
 * Decodes a count, an index and a rectangle, then one more shape, into a RefPairRecord wrapping
 * data[0]. The parsed record is written back into the same slot so the caller sees it.
 */
package com.aspose.omr.filters;

import com.aspose.omr.emfplus.ColorReader;
import com.aspose.omr.emfplus.RectReader;
import com.aspose.omr.emfplus.reader.RecordReader;
import com.aspose.omr.file.BinaryReader;
import com.aspose.omr.file.ByteStream;
import com.aspose.omr.records4.FlaggedRecord;
import com.aspose.omr.records4.RefPairRecord;

public class ColorFilter extends RecordReader {
    @Override
    public boolean parseRecord(FlaggedRecord[] data, ByteStream reader) {
        RefPairRecord rec = new RefPairRecord(data[0]);
        BinaryReader br = new BinaryReader(reader);
        {
            rec.setCount(br.readInt32());
            rec.setIndex(br.readInt32());
            rec.setSecond(RectReader.readRect(br).copy());
            // The reads follow stream order, so count, index and the first rectangle must be
            // consumed before this branch. When isEnabled is true a colour with alpha is read,
            // otherwise a second rectangle.
            if (rec.isEnabled())
                rec.setFirst(ColorReader.readColorAlpha(br).copy());
            else rec.setFirst(RectReader.readRect(br).copy());
        }
        data[0] = rec;
        return true;
    }
}
