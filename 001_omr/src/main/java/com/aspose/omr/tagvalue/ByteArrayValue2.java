package com.aspose.omr.tagvalue;

import com.aspose.omr.System.ArgumentException;
import com.aspose.omr.System.ArrayBase;
import com.aspose.omr.flags.TypeUtil;
import com.aspose.omr.tiff2.TiffDataType;
import com.aspose.omr.tiffio.TiffReader;

/**
 * Represents [IFD_ENTRY] for BYTE values.
 */
public final class ByteArrayValue2 extends PrimitiveValue {
    private byte[] values;

    public ByteArrayValue2(int tag) {
        super(tag);
    }

    public byte[] getBytes() {
        return values;
    }

    public void setBytes(byte[] value) {
        values = value;
    }

    @Override
    public ArrayBase getArray() {
        return ArrayBase.getUnderlyingValue((Object) values);
    }

    @Override
    public long getElementSize() {
        return 1;
    }

    @Override
    public int getType() {
        return 1;
    }

    @Override
    public Object getValue() {
        return values;
    }

    @Override
    public void setValue(Object value) {
        if (value != null && !TypeUtil.isInstance(value, byte[].class)) {
            throw new ArgumentException("Only byte array is supported.");
        }
        values = TypeUtil.cast(value, byte[].class);
    }

    /**
     * Reads count values, from the entry's value field or from the offset it holds.
     */
    @Override
    protected void writeDataAt(TiffReader dataStream, long count) {
        seekValues(dataStream, count);
        values = new byte[(int) count];
        for (int i = 0; i < values.length; i++) {
            values[i] = dataStream.readBytes(1)[0];
        }
    }

    @Override
    protected void writeValues(TiffReader dataStream) {
        dataStream.write(values);
        padValueField(dataStream);
    }

    @Override
    protected TiffDataType createEmpty() {
        return new ByteArrayValue2(this.getTag());
    }

    @Override
    protected void copyTo(TiffDataType item) {
        ((ByteArrayValue2) item).values = values == null ? null : values.clone();
        super.copyTo(item);
    }
}
