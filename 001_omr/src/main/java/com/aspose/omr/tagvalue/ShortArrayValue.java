package com.aspose.omr.tagvalue;

import com.aspose.omr.System.ArgumentException;
import com.aspose.omr.System.ArgumentNullException;
import com.aspose.omr.System.ArrayBase;
import com.aspose.omr.flags.TypeUtil;
import com.aspose.omr.tiffenums.TiffDataTypes;
import com.aspose.omr.tiffio.TiffReader;
import com.aspose.omr.tiff2.TiffDataType;
import com.aspose.omr.imaging.ArrayUtils;

/**
 * Represents [IFD_ENTRY] for signed short array.
 */
public final class ShortArrayValue extends PrimitiveValue {
    /**
     * Shorts
     */
    private short[] shorts;
    
    /**
     * Initializes a new instance of this class
     *
     * @param tag [TIFF] tag.
     */
    public ShortArrayValue(int tag) {
        // The tag is passed to the base class unchanged; this class adds only the short array.
        super(tag);
    }
    
    /**
     * Gets the signed short array.
     *
     * @return signed short array.
     */
    public short[] getShorts() {
        return shorts;
    }
    
    /**
     * Sets the signed short array.
     *
     * @param value signed short array.
     */
    public void setShorts(short[] value) {
        shorts = value;
    }
    
    @Override
    public ArrayBase getArray() {
        return ArrayBase.getUnderlyingValue(shorts);
    }
    
    @Override
    public long getElementSize() {
        // Two bytes per value, so at most two values fit the 4-byte field.
        return 2;
    }
    
    /**
     * Gets integer type code.
     *
     * @return type code.
     */
    @Override
    public int getType() {
        // TIFF field type 8 is SSHORT, a signed 16-bit value.
        return TiffDataTypes.SSHORT;
    }
    
    
    /**
     * Gets value.
     *
     * @return value.
     */
    @Override
    public Object getValue() {
        return shorts;
    }
    
    /**
     * Sets value.
     *
     * @param value value.
     */
    @Override
    public void setValue(Object value) {
        if (value != null) {
            if (!TypeUtil.isInstance(value, short[].class)) {
                throw (new ArgumentException("Only signed short array is supported."));
            }
        }
        // A null value passes the check above and clears the stored array.
        shorts = TypeUtil.cast(value, short[].class);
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
        // Can store only 2 shorts per 4 bytes
        long length = 0;
        
        // Arrays of up to two shorts go in the value field through writeValues. They write nothing
        // here and return 0.
        if (shorts != null && shorts.length > 2) {
            dataStream.write(shorts);
            // The size in bytes is the count times 2. For example, 5 shorts give 10.
            length = TypeUtil.convertNumeric(TypeUtil.convertNumeric(TypeUtil.convertNumeric(shorts.length, 9), 10) * 2, 10);
        }
        
        return length;
    }
    
    /**
     * Reads the values from the specified {@code TiffReader}.
     *
     * @param dataStream Input data stream.
     * @param offset Number of values to read.
     */
    @Override
    protected void writeDataAt(TiffReader dataStream, long offset) {
        // Counts of 2 or less are read from the value field itself, without the position write
        // first.
        if (TypeUtil.convertNumeric(offset, 10) <= 2) {
            shorts = dataStream.readShorts(offset);
        } else {
            dataStream.seek(dataStream.readUInt32(), 0);
            // The offset argument is passed as the number of shorts to read.
            shorts = dataStream.readShorts(offset);
        }
    }
    
    /**
     * Writes the values into the 4-byte tag value field, padded with zeros.
     *
     * @param dataStream Output data stream.
     */
    @Override
    protected void writeValues(TiffReader dataStream) {
        // This needs a non-null array of at most two shorts, or the padding length below would be
        // negative.
        dataStream.write(shorts);
        // Pads to exactly 4 bytes. One short gives 2 data bytes and 2 zero bytes.
        dataStream.write(new byte[4 - (shorts.length * 2)]);
    }
    
    @Override
    protected TiffDataType createEmpty() {
        return new ShortArrayValue(this.getTag());
    }
    
    @Override
    protected void copyTo(TiffDataType item) {
        ((ShortArrayValue) item).shorts = ArrayUtils.cloneShortArray(shorts);
        super.copyTo(item);
    }
}
