/*
 * Stores unsigned 16-bit values in an int array, so values from 0 to 65535 stay non-negative. Two
 * values fill the entry's 4-byte field exactly. Three or more values take 6 bytes or more and are
 * stored at an offset that seekValues follows before reading.
 */
package com.aspose.omr.tagvalue;

import com.aspose.omr.tiff2.TiffDataType;
import com.aspose.omr.tiffenums.TiffDataTypes;
import com.aspose.omr.tiffio.TiffReader;

/**
 * Represents [IFD_ENTRY] for unsigned 16-bit values.
 */
public final class UShortArrayValue extends ArrayValue<int[]> {
    public UShortArrayValue(int tag) {
        super(tag, int[].class);
    }

    public int[] getValues() {
        return values;
    }

    public void setValues(int[] value) {
        values = value;
    }

    @Override
    public long getElementSize() {
        return 2;
    }

    @Override
    public int getType() {
        return TiffDataTypes.SHORT;
    }

    /**
     * Reads count values, from the entry's value field or from the offset it holds.
     */
    @Override
    protected void writeDataAt(TiffReader dataStream, long count) {
        seekValues(dataStream, count);
        values = new int[(int) count];
        for (int i = 0; i < values.length; i++) {
            // readUInt16 gives the unsigned value as an int, which matches the int[] storage.
            values[i] = dataStream.readUInt16();
        }
    }

    @Override
    protected void writeValues(TiffReader dataStream) {
        dataStream.writeShortArray(values);
        // One value leaves 2 bytes of the field, which are zero-filled; two values fill it with no
        // padding.
        padValueField(dataStream);
    }

    @Override
    protected TiffDataType createEmpty() {
        return new UShortArrayValue(this.getTag());
    }

    @Override
    protected void copyTo(TiffDataType item) {
        ((UShortArrayValue) item).values = values == null ? null : values.clone();
        super.copyTo(item);
    }
}
