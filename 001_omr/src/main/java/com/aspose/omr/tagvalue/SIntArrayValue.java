package com.aspose.omr.tagvalue;

import com.aspose.omr.System.ArgumentException;
import com.aspose.omr.System.ArrayBase;
import com.aspose.omr.flags.TypeUtil;
import com.aspose.omr.tiff2.TiffDataType;
import com.aspose.omr.tiffio.TiffReader;

/**
 * Represents [IFD_ENTRY] for signed 32-bit values.
 */
public final class SIntArrayValue extends PrimitiveValue {
    private int[] values;

    public SIntArrayValue(int tag) {
        super(tag);
    }

    @Override
    public ArrayBase getArray() {
        return ArrayBase.getUnderlyingValue((Object) values);
    }

    @Override
    public long getElementSize() {
        return 4;
    }

    @Override
    public int getType() {
        return 9;
    }

    @Override
    public Object getValue() {
        return values;
    }

    @Override
    public void setValue(Object value) {
        if (value != null && !TypeUtil.isInstance(value, int[].class)) {
            throw new ArgumentException("Only int array is supported.");
        }
        values = TypeUtil.cast(value, int[].class);
    }

    /**
     * Reads count values, from the entry's value field or from the offset it holds.
     */
    @Override
    protected void writeDataAt(TiffReader dataStream, long count) {
        seekValues(dataStream, count);
        values = new int[(int) count];
        for (int i = 0; i < values.length; i++) {
            values[i] = (int) dataStream.readUInt32();
        }
    }

    @Override
    protected void writeValues(TiffReader dataStream) {
        dataStream.writeIntArray(values);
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
