/*
 * Reads the start of a CFF font in file order, all inside the constructor: the header bytes, then
 * the name INDEX, then the top DICT INDEX. The top DICT data is decoded into operator entries and
 * kept as font metrics. Writing is refused with an exception.
 */
package com.aspose.omr.font2;

import com.aspose.omr.internal.NotSupportedException;
import com.aspose.omr.format.BinaryReader;
import com.aspose.omr.format.BinaryWriter;

@SuppressWarnings({"StringEquality"})
public class CffFont extends TableBlock {
    private BinaryTableReader reader;

    public CffFont(BinaryReader reader) {
        this.reader = new BinaryTableReader(reader);
        this.readHeaders();
        // The name INDEX is not used, but it must still be read so the reader reaches the top DICT
        // INDEX after it.
        this.reader.newCursor(); //name index
        this.topIndex = this.reader.newCursor(); //top dict index

        DictParser p = new DictParser(topIndex.getData());
        this.topDict = new FontMetricsHolder(p.parse());

    }

    private final CffIndex topIndex;
    private final FontMetricsHolder topDict;

    public final boolean hasTopDict() {
        return topDict.getMetrics() != null;
    }

    private void readHeaders() {
        // header.
        reader.readUint8();  //systemversion major
        reader.readUint8(); //systemversion minor
        reader.readUint8();
        reader.readUint8Second(); //offsetsize
    }

    @Override
    public void write(BinaryWriter writer) {
        throw new NotSupportedException("Not supposed to write CFF yet because no subsetting for CFF is implemented.");
    }
}
