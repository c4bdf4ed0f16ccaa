/*
 * Stores signed 32-bit values. Each value takes the full 4 bytes, so a single value fits the
 * entry's field and two or more are stored at an offset. Reading goes through seekValues and then
 * takes each value as an unsigned word.
 */
package com.aspose.omr.tagvalue;

import com.aspose.omr.tiff2.TiffDataType;
import com.aspose.omr.tiffenums.TiffDataTypes;
import com.aspose.omr.tiffio.TiffReader;

/**
 * Represents [IFD_ENTRY] for signed 32-bit values.
 */
public final class SIntArrayValue extends ArrayValue<int[]> {
    public SIntArrayValue(int tag) {
        super(tag, int[].class);
    }

    @Override
    public long getElementSize() {
        return 4;
    }

    @Override
    public int getType() {
        return TiffDataTypes.SLONG;
    }

    /**
     * Reads count values, from the entry's value field or from the offset it holds.
     */
    @Override
    protected void writeDataAt(TiffReader dataStream, long count) {
        seekValues(dataStream, count);
        // count comes from the entry header and must fit an int for this cast.
        values = new int[(int) count];
        for (int i = 0; i < values.length; i++) {
            // readUInt32 returns the word as a non-negative long; the cast restores the sign, so
            // 0xFFFFFFFF becomes -1.
            values[i] = (int) dataStream.readUInt32();
        }
    }

    @Override
    protected void writeValues(TiffReader dataStream) {
        dataStream.writeIntArray(values);
        // With one value the field is already full and padding writes nothing; an empty array gets
        // 4 zero bytes.
        padValueField(dataStream);
    }

    @Override
    protected TiffDataType createEmpty() {
        return new SIntArrayValue(this.getTag());
    }

    @Override
    protected void copyTo(TiffDataType item) {
        ((SIntArrayValue) item).values = values == null ? null : values.clone();
        super.copyTo(item);
    }
}
