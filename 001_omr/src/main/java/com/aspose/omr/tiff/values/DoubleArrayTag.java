package com.aspose.omr.tiff.values;

import com.aspose.omr.System.ArgumentException;
import com.aspose.omr.System.ArgumentNullException;
import com.aspose.omr.System.ArrayBase;
import com.aspose.omr.internal.NotSupportedException;
import com.aspose.omr.flags.TypeUtil;
import com.aspose.omr.imaging4.ArrayUtils;
import com.aspose.omr.tiffenums.TiffDataTypes;
import com.aspose.omr.tiffio.TiffReader;
import com.aspose.omr.tiffio.TiffIfdWriter;
import com.aspose.omr.tiff6.TiffDataType;

/**
 * Represents double array tag.
 */
public final class DoubleArrayTag extends ArrayTagValue
{
    /** 
     * raw array. 
     */
    private double[] values;
    
    public final double[] getValues()
    {
        return this.values;
    }
    public final void setValues(double[] value)
    {
        this.values = value;
    }
    
    @Override public ArrayBase getValueArray() { return ArrayBase.fromArray(values); }
    
    @Override
    public int getType()
    {
        // TIFF field type 12, DOUBLE.
        return TiffDataTypes.DOUBLE;
    }
    
    @Override
    public long getElementSize()
    {
        // One double already takes 8 bytes, so every non-empty array is stored out of line.
        return 8;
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
        if ((value != null) && !TypeUtil.isOfType(value, double[].class))
        {
            throw new ArgumentException("Only double array is supported.");
        }
        
        this.values = TypeUtil.castTo(value, double[].class);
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
        
        double[] data = this.values;
        // A null or empty array is written as a single 0.0, so the data block is never empty. The
        // result is 8 bytes per written value: 8 in that case, 24 for three values.
        if ((this.values == null) || (this.values.length == 0))
        {
            data = new double[]{0};
        }
        
        dataStream.writeDoubleArray(data);
        return ArrayBase.fromArray(data).getLongLength() * 8;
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
        // There is no packed case here, so the field always holds an offset. A block running past
        // the end of the stream is skipped, and the values are left unchanged.
        long valueOffset = (dataStream.readUnsignedInt(offset)) & 0xffffffffL;
        if ((valueOffset + (count * 8)) <= dataStream.length())
        {
            this.values = dataStream.readDoubleArray(valueOffset, count);
        }
    }
    
    @Override
    protected TiffDataType newInstance()
    {
        return new DoubleArrayTag(getTagId());
    }
    
    @Override
    protected void copyTagInto(TiffDataType destination)
    {
        ((DoubleArrayTag)destination).values = ArrayUtils.cloneDoubles(this.values);
        super.copyTagInto(destination);
    }
    
    @Override
    protected void writeData(TiffIfdWriter writer)
    {
        // Doubles cannot be packed into the 4-byte field, so the inline path is refused.
        throw new NotSupportedException("The tag value cannot fit 4 bytes.");
    }
    /**
     * Creates an instance of the tag object.
     * 
     * @param id The tag id.
     */
    public DoubleArrayTag(int id)
    {
        super(id & 0xffff);
    }
}
