package com.aspose.omr.tiff.values;

import com.aspose.omr.System.ArgumentException;
import com.aspose.omr.System.ArgumentNullException;
import com.aspose.omr.System.ArrayBase;
import com.aspose.omr.internal.NotSupportedException;
import com.aspose.omr.flags.TypeUtil;
import com.aspose.omr.tiffenums.TiffDataTypes;
import com.aspose.omr.tiffio.TiffReader;
import com.aspose.omr.tiffio.TiffIfdWriter;
import com.aspose.omr.tiff6.SRational;
import com.aspose.omr.tiff6.TiffDataType;

/**
 * Represents signed rational array tag.
 */
public final class SRationalArrayTag extends ArrayTagValue
{
    /**
     * Each element is written as one signed rational.
     */
    private SRational[] values;
    
    public final SRational[] getValues()
    {
        return this.values;
    }
    public final void setValues(SRational[] value)
    {
        this.values = value;
    }

    @Override public ArrayBase getValueArray() { return ArrayBase.fromArray((Object) values); }

    /**
     * A rational takes 8 bytes, so even a single value is stored out of line.
     */
    @Override public long getElementSize() { return 8; }
    
    @Override
    public int getType()
    {
        // TIFF field type 10, SRATIONAL.
        return TiffDataTypes.SRATIONAL;
    }
    
    /**
     * Get the value.
     * 
     * @return The value.
     */
    @Override
    public Object getValue()
    {
        return values;
    }
    
    /**
     * Set the value.
     * 
     * @param value The value.
     */
    @Override
    public void setValue(Object value)
    {
        if ((value != null) && !TypeUtil.isOfType(value, SRational[].class))
        {
            throw new ArgumentException("Only TiffSRational array is supported.");
        }
        
        this.values = TypeUtil.castTo(value, SRational[].class);
    }
    
    /**
     * Writes this instance to a data stream.
     * 
     * @param dataStream The output data stream.
     * @return The tag data size.
     */
    @Override
    public long writeTo(TiffIfdWriter dataStream)
    {
        if (dataStream == null)
        {
            throw new ArgumentNullException("dataStream");
        }
        
        SRational[] data = this.values;
        // A null or empty array is written as one default Rational, so the data block is never
        // empty. The result is 8 bytes per written value, e.g. 16 for two rationals.
        if ((this.values == null) || (this.values.length == 0))
        {
            data = new SRational[]{new SRational()};
        }
        
        dataStream.writeRationalArray(data);
        return 8 * ArrayBase.fromArray((Object) data).getLongLength();
    }
    
    /**
     * Reads the value from the specified reader.
     * 
     * @param dataStream The input stream.
     * @param offset The value start offset in the stream.
     * @param count The number of items in the stream.
     */
    @Override
    protected void readValue(TiffReader dataStream, long offset, long count)
    {
        // The field always holds an offset, since no rational fits in 4 bytes. A block running
        // past the end of the stream is skipped and the values stay unchanged.
        long valueOffset = (dataStream.readUnsignedInt(offset)) & 0xffffffffL;
        if ((valueOffset + (count * 8)) <= dataStream.length())
        {
            // new values were set.
            this.values = dataStream.readRationalArray(valueOffset, count);
        }
    }
    
    @Override
    protected TiffDataType newInstance()
    {
        return new SRationalArrayTag(getTagId());
    }
    
    @Override
    protected void copyTagInto(TiffDataType destination)
    {
        ((SRationalArrayTag)destination).values = SRationalArrayTag.copyArray(this.values);
        super.copyTagInto(destination);
    }
    @Override
    protected void writeData(TiffIfdWriter writer)
    {
        // Rationals cannot be packed into the 4-byte field, so the inline path is refused.
        throw new NotSupportedException("The tag value cannot fit 4 bytes.");
    }
    
    /** 
     * Create new array from the input source.
     */
    private static SRational[] copyArray(SRational[] source)
    {
        // Returns null for null input. The new array refers to the same SRational objects as the
        // source, so the elements themselves are not duplicated.
        SRational[] result = null;
        if (source != null)
        {
            result = new SRational[source.length];
            // The long index is masked to unsigned 32 bits before it is compared with the array
            // length.
            for (long i = 0; (i & 0xffffffffL) < source.length; i++)
            {
                result[(int)i] = source[(int)i];
            }
            
        }
        
        return result;
    }
    /**
     * Creates an instance of the tag object.
     * 
     * @param id The tag id.
     */
    public SRationalArrayTag(int id)
    {
        super(id & 0xffff);
    }
}
