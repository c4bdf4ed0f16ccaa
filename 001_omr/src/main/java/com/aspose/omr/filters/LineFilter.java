/*
 * Parses two floats as the x and y scale, then one shape, into a SizeRecord that replaces data[0].
 */
package com.aspose.omr.filters;

import com.aspose.omr.emfplus.ColorReader;
import com.aspose.omr.emfplus.RectReader;
import com.aspose.omr.emfplus.reader.RecordReader;
import com.aspose.omr.file.BinaryReader;
import com.aspose.omr.file.ByteStream;
import com.aspose.omr.bitmap.RectangleF;
import com.aspose.omr.records4.FlaggedRecord;
import com.aspose.omr.records4.SizeRecord;

public class LineFilter extends RecordReader {
    @Override
    public boolean parseRecord(FlaggedRecord[] data, ByteStream reader) {
        SizeRecord rec = new SizeRecord(data[0]);
        BinaryReader br = new BinaryReader(reader);
        {
            rec.setScaleX(br.readSingle());
            rec.setScaleY(br.readSingle());
            // Both branches copy their result into this one RectangleF, so the record ends up
            // holding the same value type either way.
            RectangleF tmp = new RectangleF();
            // When isLarge is true a colour with alpha is read, otherwise a rectangle.
            if (rec.isLarge()) {
                ColorReader.readColorAlpha(br).copyTo(tmp);
            }
            else RectReader.readRect(br).copyTo(tmp);
            rec.setRef(tmp.copy());
        }
        data[0] = rec;
        return true;
    }
}
