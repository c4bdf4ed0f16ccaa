/*
 * Handles the size and layout rules shared by array-valued TIFF directory entries. getCount and
 * getDataSize are computed from the subclass's getArray and getElementSize. writeValue then takes
 * one of three paths: it writes an offset when the data is larger than 4 bytes, a zero word when
 * there is no array, or the values in place through the subclass's writeValues. readValueFrom
 * later writes any out-of-entry data, and seekValues positions the stream before a subclass reads
 * its values.
 */
package com.aspose.omr.tagvalue;

import com.aspose.omr.System.ArgumentNullException;
import com.aspose.omr.System.ArrayBase;
import com.aspose.omr.tiff2.TiffDataType;
import com.aspose.omr.tiffio.TiffReader;

/**
 * Base for entries whose value is an array. A value of at most 4 bytes is packed into the entry's
 * own 4-byte field; a larger one is stored elsewhere and the field holds its offset.
 */
public abstract class PrimitiveValue extends TiffDataType {
    protected PrimitiveValue(int tag) {
        super(tag);
    }

    /**
     * Gets the values, or null when there are none.
     */
    public abstract ArrayBase getArray();

    /**
     * Gets the size of one value in bytes.
     */
    public abstract long getElementSize();

    @Override
    public long getCount() {
        // The length is masked to the unsigned 32-bit range, the width of the entry's count field,
        // and a null array counts as zero values.
        return getArray() == null ? 0 : getArray().getLongLength() & 0xffffffffL;
    }

    /**
     * Gets the size of the values stored out of the entry, or 0 when they fit its 4 bytes.
     */
    @Override
    public long getDataSize() {
        long size = getElementSize() * getCount();
        // Example: three 2-byte values make 6 bytes and are stored outside the entry, while two
        // make 4 bytes, fit the field and give 0.
        return size <= 4 ? 0 : size;
    }

    @Override
    protected void writeValue(TiffReader dataStream, long offset) {
        if (getDataSize() > 0) {
            dataStream.writeOffset(offset);
        } else if (getArray() == null) {
            // An empty but non-null array does not take this branch; it goes to writeValues, whose
            // padding fills the field.
            dataStream.writeUInt32(0);
        } else {
            writeValues(dataStream);
        }
    }

    /**
     * Writes the values that do not fit the entry.
     *
     * @return the number of bytes written.
     */
    @Override
    public long readValueFrom(TiffReader dataStream) {
        if (dataStream == null) {
            throw new ArgumentNullException("dataStream");
        }
        long length = getDataSize();
        // Data that fits the entry was already written by writeValue, so only larger data is
        // written here; the returned length tells the caller how many bytes followed.
        if (length > 0) {
            writeValues(dataStream);
        }
        return length;
    }

    /**
     * Moves to the values of count elements: they follow in the entry's value field, or stand at
     * the offset it holds when they do not fit it.
     */
    protected void seekValues(TiffReader dataStream, long count) {
        // Uses the count passed in rather than getCount, because the values are not loaded yet
        // while reading; the field's word is then read as the position to seek to.
        if (count * getElementSize() > 4) {
            dataStream.seek(dataStream.readUInt32(), 0);
        }
    }

    /**
     * Pads values written into the entry's value field to its 4 bytes.
     */
    protected void padValueField(TiffReader dataStream) {
        if (getDataSize() == 0) {
            // Example: one 2-byte value gets 2 zero bytes, so exactly 4 bytes of the field are
            // written.
            dataStream.write(new byte[(int) (4 - getCount() * getElementSize())]);
        }
    }

    /**
     * Writes the values into the 4-byte value field of the entry.
     */
    protected abstract void writeValues(TiffReader dataStream);
}
