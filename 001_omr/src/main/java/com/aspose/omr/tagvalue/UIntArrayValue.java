/*
 * Stores unsigned 32-bit values as longs, so values above the int range stay non-negative. A
 * single value fits the entry's 4-byte field, and two or more are stored at an offset that
 * seekValues follows before reading.
 */
package com.aspose.omr.tagvalue;

import com.aspose.omr.tiff2.TiffDataType;
import com.aspose.omr.tiffenums.TiffDataTypes;
import com.aspose.omr.tiffio.TiffReader;

/**
 * Represents [IFD_ENTRY] for unsigned 32-bit values.
 */
public final class UIntArrayValue extends ArrayValue<long[]> {
    public UIntArrayValue(int tag) {
        super(tag, long[].class);
    }

    public long[] getValues() {
        return values;
    }

    public void setValues(long[] value) {
        values = value;
    }

    @Override
    public long getElementSize() {
        return 4;
    }

    @Override
    public int getType() {
        return TiffDataTypes.LONG;
    }

    /**
     * Reads count values, from the entry's value field or from the offset it holds.
     */
    @Override
    protected void writeDataAt(TiffReader dataStream, long count) {
        seekValues(dataStream, count);
        values = new long[(int) count];
        for (int i = 0; i < values.length; i++) {
            // readUInt32 already yields the unsigned value, for example 0xFFFFFFFF reads as
            // 4294967295, so no cast is needed.
            values[i] = dataStream.readUInt32();
        }
    }

    @Override
    protected void writeValues(TiffReader dataStream) {
        // The bytes written must total getElementSize per value, or the offsets and the padding
        // computed from getDataSize no longer match the data.
        dataStream.write(values);
        padValueField(dataStream);
    }

    @Override
    protected TiffDataType createEmpty() {
        return new UIntArrayValue(this.getTag());
    }

    @Override
    protected void copyTo(TiffDataType item) {
        ((UIntArrayValue) item).values = values == null ? null : values.clone();
        super.copyTo(item);
    }
}
