/*
 * Reads one shape, with no count or header before it, into a RefFlagRecord wrapping data[0], then
 * writes the record back.
 */
package com.aspose.omr.filters;

import com.aspose.omr.emfplus.ColorReader;
import com.aspose.omr.emfplus.RectReader;
import com.aspose.omr.emfplus.reader.RecordReader;
import com.aspose.omr.file.BinaryReader;
import com.aspose.omr.file.ByteStream;
import com.aspose.omr.records4.FlaggedRecord;
import com.aspose.omr.records4.RefFlagRecord;

public class PathFilter extends RecordReader {
    @Override
    public boolean parseRecord(FlaggedRecord[] data, ByteStream reader) {
        RefFlagRecord rec = new RefFlagRecord(data[0]);
        BinaryReader br = new BinaryReader(reader);
        {
            // No bytes have been read yet, so isFlagSet can only reflect the wrapped record. When
            // it is set a colour with alpha is read, otherwise a rectangle.
            if (rec.isFlagSet())
                rec.setRef(ColorReader.readColorAlpha(br).copy());
            else rec.setRef(RectReader.readRect(br).copy());
        }
        data[0] = rec;
        return true;
    }
}
