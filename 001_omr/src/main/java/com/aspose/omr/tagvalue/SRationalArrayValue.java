/*
 * Stores signed rationals, each a numerator and denominator pair of 32-bit words, so 8 bytes per
 * value. Any non-empty array is therefore larger than the entry's field and is stored at an
 * offset. Reading seeks to that offset and builds one Rational2 per pair.
 */
package com.aspose.omr.tagvalue;

import com.aspose.omr.tiff2.Rational2;
import com.aspose.omr.tiff2.TiffDataType;
import com.aspose.omr.tiffenums.TiffDataTypes;
import com.aspose.omr.tiffio.TiffReader;

/**
 * Represents [IFD_ENTRY] for signed rationals.
 */
public final class SRationalArrayValue extends ArrayValue<Rational2[]> {
    public SRationalArrayValue(int tag) {
        super(tag, Rational2[].class);
    }

    public Rational2[] getValues() {
        return values;
    }

    public void setValues(Rational2[] value) {
        values = value;
    }

    @Override
    public long getElementSize() {
        return 8;
    }

    @Override
    public int getType() {
        return TiffDataTypes.SRATIONAL;
    }

    /**
     * Reads count values, from the entry's value field or from the offset it holds.
     */
    @Override
    protected void writeDataAt(TiffReader dataStream, long count) {
        seekValues(dataStream, count);
        values = new Rational2[(int) count];
        for (int i = 0; i < values.length; i++) {
            // Java evaluates arguments left to right, so the first word read is the numerator and
            // the second the denominator; the casts keep their sign.
            values[i] = new Rational2((int) dataStream.readUInt32(), (int) dataStream.readUInt32());
        }
    }

    @Override
    protected void writeValues(TiffReader dataStream) {
        for (Rational2 rational : values) {
            // Each rational is written as two words, numerator first, which matches the read order
            // above.
            dataStream.writeIntArray(new int[] { rational.getNumerator(), rational.getDenominator() });
        }
        // Only an empty array reaches this point with a data size of 0, and then 4 zero bytes fill
        // the field.
        padValueField(dataStream);
    }

    @Override
    protected TiffDataType createEmpty() {
        return new SRationalArrayValue(this.getTag());
    }

    @Override
    protected void copyTo(TiffDataType item) {
        ((SRationalArrayValue) item).values = values == null ? null : values.clone();
        super.copyTo(item);
    }
}
