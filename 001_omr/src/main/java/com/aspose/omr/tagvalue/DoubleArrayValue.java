package com.aspose.omr.tagvalue;

import com.aspose.omr.System.ArgumentException;
import com.aspose.omr.System.ArgumentNullException;
import com.aspose.omr.System.ArrayBase;
import com.aspose.omr.internal.NotSupportedException;
import com.aspose.omr.flags.TypeUtil;
import com.aspose.omr.tiffenums.TiffDataTypes;
import com.aspose.omr.tiffio.TiffReader;
import com.aspose.omr.tiff2.TiffDataType;
import com.aspose.omr.imaging.ArrayUtils;

/**
 * Represents [IFD_ENTRY] for signed double array.
 */
public final class DoubleArrayValue extends PrimitiveValue {
    /**
     * Doubles
     */
    private double[] doubles;
    
    /**
     * Initializes a new instance of this class with the specified tag.
     *
     * @param tag [TIFF] tag.
     */
    public DoubleArrayValue(int tag) {
        // The tag is passed to the base class unchanged; this class adds only the double array.
        super(tag);
    }
    
    /**
     * Gets the signed double array.
     *
     * @return signed double array.
     */
    public double[] getDoubles() {
        return doubles;
    }
    
    /**
     * Sets the signed double array.
     *
     * @param value signed double array.
     */
    public void setDoubles(double[] value) {
        doubles = value;
    }
    
    @Override
    public ArrayBase getArray() {
        return ArrayBase.getUnderlyingValue(doubles);
    }
    
    /**
     * Gets integer type code.
     *
     * @return type code.
     */
    @Override
    public int getType() {
        // TIFF field type 12 is DOUBLE, eight bytes per value, which matches getElementSize.
        return TiffDataTypes.DOUBLE;
    }
    
    @Override
    public long getElementSize() {
        // Double has a size of 8 bytes
        return 8;
    }
    
    /**
     * Gets value.
     *
     * @return value.
     */
    @Override
    public Object getValue() {
        return doubles;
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
            if (!TypeUtil.isInstance(value, double[].class)) {
                throw (new ArgumentException("Only double array is supported."));
            }
        }
        doubles = TypeUtil.cast(value, double[].class);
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
        double[] data = doubles;
        // A null or empty array still writes a single zero double, so the data is never zero
        // length and the returned size is 8.
        if (doubles == null || doubles.length == 0) {
            data = new double[] {0};
        }
        dataStream.write(data);
        // The size in bytes is the element count times 8. For example, 3 doubles give 24.
        return (TypeUtil.convertNumeric(TypeUtil.convertNumeric(TypeUtil.convertNumeric(data.length, 9), 10) * 8, 10));
    }
    
    /**
     * Reads the values from the specified {@code TiffReader}.
     *
     * @param dataStream Input data stream.
     * @param offset Number of values to read.
     */
    @Override
    protected void writeDataAt(TiffReader dataStream, long offset) {
        dataStream.seek(dataStream.readUInt32(), 0);
        // The offset argument is passed as the number of doubles to read.
        doubles = dataStream.readDoubles(offset);
    }
    
    /**
     * Not supported, the values cannot fit the 4-byte tag value field.
     *
     * @param dataStream Output data stream.
     */
    @Override
    protected void writeValues(TiffReader dataStream) {
        // One double already takes eight bytes, so this value never fits the 4-byte field and is
        // always written through readValueFrom.
        throw (new NotSupportedException("The tag value cannot fit 4 bytes."));
    }
    
    @Override
    protected TiffDataType createEmpty() {
        // The copy keeps the same tag but starts with no array.
        return new DoubleArrayValue(this.getTag());
    }
    
    @Override
    protected void copyTo(TiffDataType item) {
        ((DoubleArrayValue) item).doubles = ArrayUtils.cloneDoubleArray(doubles);
        super.copyTo(item);
    }
}
