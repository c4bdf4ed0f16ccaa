/*
 * Stores signed-byte values at one byte each, so up to four of them live in the entry's own field.
 * writeDataAt reads them with a single readBytes once seekValues has positioned the stream.
 */
package com.aspose.omr.tagvalue;

import com.aspose.omr.tiff2.TiffDataType;
import com.aspose.omr.tiffenums.TiffDataTypes;
import com.aspose.omr.tiffio.TiffReader;

/**
 * Represents [IFD_ENTRY] for signed 8-bit values.
 */
public final class SByteArrayValue extends ArrayValue<byte[]> {
    public SByteArrayValue(int tag) {
        super(tag, byte[].class);
    }

    @Override
    public long getElementSize() {
        return 1;
    }

    @Override
    public int getType() {
        return TiffDataTypes.SBYTE;
    }

    /**
     * Reads count values, from the entry's value field or from the offset it holds.
     */
    @Override
    protected void writeDataAt(TiffReader dataStream, long count) {
        seekValues(dataStream, count);
        values = dataStream.readBytes(count);
    }

    @Override
    protected void writeValues(TiffReader dataStream) {
        dataStream.write(values);
        // Pads one to three values with zero bytes up to the 4-byte field; this does nothing when
        // the data lives outside the entry.
        padValueField(dataStream);
    }

    @Override
    protected TiffDataType createEmpty() {
        // Only the tag is carried over here; copyTo below gives the copy its own clone of the
        // values.
        return new SByteArrayValue(this.getTag());
    }

    @Override
    protected void copyTo(TiffDataType item) {
        ((SByteArrayValue) item).values = values == null ? null : values.clone();
        super.copyTo(item);
    }
}
