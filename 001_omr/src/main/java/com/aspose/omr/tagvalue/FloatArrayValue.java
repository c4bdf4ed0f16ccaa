/*
 * Keeps FLOAT entry values as a float array with four bytes per element. Each value is read as a
 * raw 32-bit pattern, and the array is cloned when the entry is copied.
 */
package com.aspose.omr.tagvalue;

import com.aspose.omr.tiff2.TiffDataType;
import com.aspose.omr.tiffenums.TiffDataTypes;
import com.aspose.omr.tiffio.TiffReader;

/**
 * Represents [IFD_ENTRY] for 32-bit floating point values.
 */
public final class FloatArrayValue extends ArrayValue<float[]> {
    public FloatArrayValue(int tag) {
        super(tag, float[].class);
    }

    @Override
    public long getElementSize() {
        return 4;
    }

    @Override
    public int getType() {
        return TiffDataTypes.FLOAT;
    }

    /**
     * Reads count values, from the entry's value field or from the offset it holds.
     */
    @Override
    protected void writeDataAt(TiffReader dataStream, long count) {
        seekValues(dataStream, count);
        // count is cast to int, so it must fit in an array length.
        values = new float[(int) count];
        for (int i = 0; i < values.length; i++) {
            // Reinterprets the 32 raw bits rather than converting the number: the bits 0x3F800000
            // give 1.0f.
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
