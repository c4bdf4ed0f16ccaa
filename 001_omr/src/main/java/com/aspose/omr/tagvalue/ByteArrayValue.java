package com.aspose.omr.tagvalue;

import com.aspose.omr.System.ArgumentException;
import com.aspose.omr.System.ArgumentNullException;
import com.aspose.omr.flags.TypeUtil;
import com.aspose.omr.tiffenums.TiffDataTypes;
import com.aspose.omr.tiffio.TiffReader;
import com.aspose.omr.tiff2.TiffDataType;
import com.aspose.omr.imaging.ArrayUtils;

/**
 * Represents [IFD_ENTRY] for {@code byte} value and value array.
 */
public final class ByteArrayValue extends TiffDataType {
    /**
     * Bytes
     */
    private byte[] bytes;
    
    /**
     * Initializes a new instance of this class with the specified tag.
     *
     * @param tag [TIFF] tag.
     */
    public ByteArrayValue(int tag) {
        // The tag is passed to the base class unchanged; this class adds only the byte array.
        super(tag);
    }
    
    /**
     * Gets the value array.
     *
     * @return the value array.
     */
    public byte[] getBytes() {
        return bytes;
    }
    
    /**
     * Sets the value array.
     *
     * @param value the value array.
     */
    public void setBytes(byte[] value) {
        bytes = value;
    }
    
    /**
     * Gets data value count.
     *
     * @return data value count.
     */
    @Override
    public long getCount() {
        // A null array counts as zero values.
        long count = 0;
        if (bytes != null) {
            count = TypeUtil.convertNumeric(bytes.length, 9);
        }
        return count;
    }
    
    /**
     * Gets integer type code.
     *
     * @return type code.
     */
    @Override
    public int getType() {
        // TIFF field type 7 is UNDEFINED, one byte per value, so the count equals the byte length.
        return TiffDataTypes.UNDEFINED;
    }
    
    /**
     * Gets data size.
     *
     * @return data size.
     */
    @Override
    public long getDataSize() {
        // Only counts above 4 need separate data. For example, 3 bytes give a data size of 0 and
        // 10 bytes give 10.
        long count = getCount();
        
        // 4 or less bytes are stored in tag value.
        if (TypeUtil.convertNumeric(count, 10) <= 4) {
            count = 0;
        }
        return count;
    }
    
    /**
     * Gets value.
     *
     * @return value.
     */
    @Override
    public Object getValue() {
        return bytes;
    }
    
    /**
     * Sets value.
     *
     * @param value value.
     */
    @Override
    public void setValue(Object value) {
        // A null value skips the type check and clears the stored array.
        if (value != null) {
            if (!TypeUtil.isInstance(value, byte[].class)) {
                throw (new ArgumentException("Only byte array is supported."));
            }
        }
        bytes = TypeUtil.cast(value, byte[].class);
    }
    
    /**
     * Writes the value data to the specified {@code TiffReader}.
     *
     * @param dataStream Output data stream.
     * @return value data size.
     */
    @Override
    public long readValueFrom(TiffReader dataStream) {
        if (dataStream == null) {
            throw (new ArgumentNullException("dataStream"));
        }
        
        long length = 0;
        // Four bytes or fewer are written in the value field by writeValue, so nothing is written
        // here and 0 is returned.
        if (bytes != null && bytes.length > 4) {
            dataStream.write(bytes);
            // Each value is one byte, so the returned size is the array length.
            length = TypeUtil.convertNumeric(bytes.length, 9);
        }
        
        return length;
    }
    
    /**
     * Reads the values from the specified {@code TiffReader}.
     * Up to 4 bytes are read in place, more are read from the stored data position.
     *
     * @param dataStream Input data stream.
     * @param offset Number of bytes to read.
     */
    @Override
    protected void writeDataAt(TiffReader dataStream, long offset) {
        if (TypeUtil.convertNumeric(offset, 10) <= 4) {
            // Short arrays are read directly into a buffer sized to the count, from 0 to 4 bytes.
            bytes = new byte[(int) TypeUtil.convertNumeric(offset, 10)];
            dataStream.readFully(bytes);
        } else {
            dataStream.seek(dataStream.readUInt32(), 0);
            // The offset argument is the number of bytes to read.
            bytes = dataStream.readBytes(offset);
        }
    }
    
    /**
     * Writes the specified 4 or fewer bytes, or the offset of the value data, in the {@code TiffReader}.
     *
     * @param dataStream Output data stream.
     * @param dataOffset Current offset.
     */
    @Override
    protected void writeValue(TiffReader dataStream, long dataOffset) {
        // Count > 4, write offset of the value
        if (TypeUtil.convertNumeric(getCount(), 10) > 4) {
            // This branch must use the same count above 4 as readValueFrom and getDataSize, so the
            // offset points at data that was actually written.
            dataStream.writeOffset(dataOffset);
        } else if (bytes != null) {
            dataStream.write(bytes);
            // Pads to exactly 4 bytes. Three bytes get one zero byte.
            dataStream.write(new byte[4 - bytes.length]);
        } else {
            // A null array still fills the field with four zero bytes.
            dataStream.write(new byte[4]);
        }
    }
    
    @Override
    protected TiffDataType createEmpty() {
        return new ByteArrayValue(this.getTag());
    }
    
    @Override
    protected void copyTo(TiffDataType item) {
        ((ByteArrayValue) item).bytes = ArrayUtils.cloneByteArray(bytes);
        super.copyTo(item);
    }
}
