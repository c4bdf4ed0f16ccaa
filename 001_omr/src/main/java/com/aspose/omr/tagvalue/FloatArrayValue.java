package com.aspose.omr.tagvalue;

import com.aspose.omr.System.ArgumentException;
import com.aspose.omr.System.ArrayBase;
import com.aspose.omr.flags.TypeUtil;
import com.aspose.omr.tiff2.TiffDataType;
import com.aspose.omr.tiffio.TiffReader;

/**
 * Represents [IFD_ENTRY] for 32-bit floating point values.
 */
public final class FloatArrayValue extends PrimitiveValue {
    private float[] values;

    public FloatArrayValue(int tag) {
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
        return 11;
    }

    @Override
    public Object getValue() {
        return values;
    }

    @Override
    public void setValue(Object value) {
        if (value != null && !TypeUtil.isInstance(value, float[].class)) {
            throw new ArgumentException("Only float array is supported.");
        }
        values = TypeUtil.cast(value, float[].class);
    }

    /**
     * Reads count values, from the entry's value field or from the offset it holds.
     */
    @Override
    protected void writeDataAt(TiffReader dataStream, long count) {
        seekValues(dataStream, count);
        values = new float[(int) count];
        for (int i = 0; i < values.length; i++) {
            values[i] = Float.intBitsToFloat((int) dataStream.readUInt32());
        }
    }

    @Override
    protected void writeValues(TiffReader dataStream) {
        dataStream.write(values);
        padValueField(dataStream);
    }

    @Override
    protected TiffDataType createEmpty() {
        return new FloatArrayValue(this.getTag());
    }

    @Override
    protected void copyTo(TiffDataType item) {
        ((FloatArrayValue) item).values = values == null ? null : values.clone();
        super.copyTo(item);
    }
}
