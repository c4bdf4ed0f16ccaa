/*
 * Keeps BYTE entry values as a byte array, one byte per element. getBytes and setBytes pass the
 * array itself with no copy, while copyTo clones it so that a copied entry is independent of this
 * one.
 */
package com.aspose.omr.tagvalue;

import com.aspose.omr.tiff2.TiffDataType;
import com.aspose.omr.tiffenums.TiffDataTypes;
import com.aspose.omr.tiffio.TiffReader;

/**
 * Represents [IFD_ENTRY] for BYTE values.
 */
public final class ByteArrayValue2 extends ArrayValue<byte[]> {
    public ByteArrayValue2(int tag) {
        super(tag, byte[].class);
    }

    public byte[] getBytes() {
        return values;
    }

    public void setBytes(byte[] value) {
        values = value;
    }

    @Override
    public long getElementSize() {
        return 1;
    }

    @Override
    public int getType() {
        return TiffDataTypes.BYTE;
    }

    /**
     * Reads count values, from the entry's value field or from the offset it holds.
     */
    @Override
    protected void writeDataAt(TiffReader dataStream, long count) {
        seekValues(dataStream, count);
        // count is used directly as the byte count, because each element is one byte.
        values = dataStream.readBytes(count);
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
        // Cloning here means later edits to either entry's bytes do not reach the other.
        super.copyTo(item);
    }
}
