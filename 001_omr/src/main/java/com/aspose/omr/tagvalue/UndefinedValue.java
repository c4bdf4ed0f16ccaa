/*
 * Acts as a placeholder for an entry whose field type has no codec. The constructor keeps the
 * stream it came from, the raw type code, the count and the value field as read, and getCount and
 * getType report them. Every operation that needs the data's size or contents throws
 * NotSupportedException. Such entries can therefore be listed and copied, but not read, changed or
 * written.
 */
package com.aspose.omr.tagvalue;

import com.aspose.omr.internal.NotSupportedException;
import com.aspose.omr.tiff2.TiffDataType;
import com.aspose.omr.tiffio.TiffReader;

/**
 * An entry of a field type with no codec: only its header fields and raw value field are kept,
 * its data is not read.
 */
public final class UndefinedValue extends TiffDataType {
    private final TiffReader source;
    private final int type;
    private final long count;
    /**
     * Holds the raw 32-bit value field as read: either the values themselves or an offset, which
     * this class does not distinguish.
     */
    private final long undefinedValue;

    public UndefinedValue(TiffReader source, int type, int tag, long count, long undefinedValue) {
        super(tag);
        this.source = source;
        this.type = type;
        this.count = count;
        this.undefinedValue = undefinedValue;
    }

    public TiffReader getSource() {
        return source;
    }

    public long getUndefinedValue() {
        return undefinedValue;
    }

    @Override
    public long getCount() {
        return count;
    }

    @Override
    public int getType() {
        // The mask keeps the low 16 bits, the width of the type field in an entry, so a stored
        // code reads as unsigned.
        return type & 0xffff;
    }

    @Override
    public long getDataSize() {
        throw new NotSupportedException();
    }

    @Override
    public Object getValue() {
        throw new NotSupportedException();
    }

    @Override
    public void setValue(Object value) {
        throw new NotSupportedException();
    }

    @Override
    public long readValueFrom(TiffReader dataStream) {
        throw new NotSupportedException();
    }

    @Override
    protected void writeDataAt(TiffReader dataStream, long count) {
        throw new NotSupportedException();
    }

    @Override
    protected void writeValue(TiffReader dataStream, long offset) {
        throw new NotSupportedException();
    }

    @Override
    protected TiffDataType createEmpty() {
        // The copy is a new entry over the same source stream with the same header values; nothing
        // is read from the stream.
        return new UndefinedValue(source, type, getTag(), count, undefinedValue);
    }
}
