package com.aspose.omr.tagvalue;

import com.aspose.omr.System.ArgumentException;
import com.aspose.omr.System.ArgumentNullException;
import com.aspose.omr.System.ArrayBase;
import com.aspose.omr.internal.NotSupportedException;
import com.aspose.omr.flags.TypeUtil;
import com.aspose.omr.tiffenums.TiffDataTypes;
import com.aspose.omr.tiffio.TiffReader;
import com.aspose.omr.tiff2.Rational;
import com.aspose.omr.tiff2.TiffDataType;

/**
 * Represents [IFD_ENTRY] for [TiffRational] array.
 */
public final class RationalArrayValue extends PrimitiveValue {
    /**
     * Rationals
     */
    private Rational[] rationals;
    
    /**
     * The tag is passed to the base class unchanged; this class adds only the rational array.
     */
    public RationalArrayValue(int tag) {
        super(tag);
    }
    
    /**
     * Gets the [TiffRational] array.
     *
     * @return the [TiffRational] array.
     */
    public Rational[] getRationals() {
        return rationals;
    }
    
    /**
     * Sets the [TiffRational] array.
     *
     * @param value the [TiffRational] array.
     */
    public void setRationals(Rational[] value) {
        rationals = value;
    }
    
    @Override
    public ArrayBase getArray() {
        return ArrayBase.getUnderlyingValue((Object) rationals);
    }
    
    @Override
    public long getElementSize() {
        // Each rational is two 32-bit integers, so it takes eight bytes.
        return 8;
    }
    
    /**
     * Gets integer type code.
     *
     * @return type code.
     */
    @Override
    public int getType() {
        // TIFF field type 5 is RATIONAL.
        return TiffDataTypes.RATIONAL;
    }
    
    
    /**
     * Gets value.
     *
     * @return value.
     */
    @Override
    public Object getValue() {
        return rationals;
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
            if (!TypeUtil.isInstance(value, Rational[].class)) {
                throw (new ArgumentException("Only TiffRational array is supported."));
            }
        }
        rationals = TypeUtil.cast(value, Rational[].class);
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
        Rational[] data = rationals;
        if (rationals == null || rationals.length == 0) {
            // A null or empty array still writes one default Rational, so the data is never zero
            // length and the returned size is 8.
            data = new Rational[] {new Rational()};
        }
        // Write to data stream
        dataStream.write(data);
        // The size in bytes is the element count times 8. For example, 4 rationals give 32.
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
        // The offset argument is passed as the number of rationals to read.
        rationals = dataStream.readRationals(offset);
    }
    
    @Override
    protected void writeValues(TiffReader dataStream) {
        // One rational already takes eight bytes, so it can never be stored in the 4-byte field.
        throw (new NotSupportedException("The tag value cannot fit 4 bytes."));
    }
    
    @Override
    protected TiffDataType createEmpty() {
        return new RationalArrayValue(this.getTag());
    }
    
    @Override
    protected void copyTo(TiffDataType item) {
        ((RationalArrayValue) item).rationals = RationalArrayValue.copyRationals(rationals);
        super.copyTo(item);
    }
    
    private static Rational[] copyRationals(Rational[] rationals) {
        // A null source gives a null result rather than an empty array.
        Rational[] newRationals = null;
        if (rationals != null) {
            newRationals = new Rational[rationals.length];
            for (long i = 0; TypeUtil.convertNumeric(i, 10) < rationals.length; i++) {
                // This copies element references only, so both arrays share the same Rational
                // instances.
                newRationals[(int) i] = rationals[(int) i];
            }
        }
        return newRationals;
    }
}
