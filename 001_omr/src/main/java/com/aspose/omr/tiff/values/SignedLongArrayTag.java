package com.aspose.omr.tiff.values;

import com.aspose.omr.System.ArgumentException;
import com.aspose.omr.System.ArgumentNullException;
import com.aspose.omr.System.ArrayBase;
import com.aspose.omr.flags.TypeUtil;
import com.aspose.omr.imaging4.ArrayUtils;
import com.aspose.omr.tiffenums.TiffDataTypes;
import com.aspose.omr.tiffio.TiffReader;
import com.aspose.omr.tiffio.TiffIfdWriter;
import com.aspose.omr.tiff6.TiffDataType;

/**
 * Represents signed long array tag.
 */
public final class SignedLongArrayTag extends ArrayTagValue
{
    private int[] values;
    
    public final int[] getValues()
    {
        return this.values;
    }
    public final void setValues(int[] value)
    {
        this.values = value;
    }
    
    @Override public ArrayBase getValueArray() { return ArrayBase.fromArray(values); }
    
    /**
     * Each value takes 4 bytes, so one value exactly fills the inline field and two or more go out
     * of line.
     */
    @Override public long getElementSize() { return 4; }
    
    @Override
    public int getType()
    {
        // TIFF field type 9, SLONG.
        return TiffDataTypes.SLONG;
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
        if ((value != null) && !TypeUtil.isOfType(value, int[].class))
        {
            throw new ArgumentException("Only signed integer array is supported.");
        }
        
        this.values = TypeUtil.castTo(value, int[].class);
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
        
        long result = 0;
        long count = ArrayBase.fromArray(values).getLongLength();
        if (this.values != null)
        {
            // Only two or more values are written here, because a single value is packed into the
            // entry by writeData. The result is the byte count, e.g. 3 values give 12.
            if (count > 1)
            {
                dataStream.writeIntArray(this.values);
                result = 4 * count;
            }
            
        }
        
        return result;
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
        // support packed values.
        if (count == 1)
        {
            // A single value sits in the entry's 4-byte field itself rather than behind an offset.
            this.values = dataStream.readIntArray(offset, 1);
        }
        else
        {
            long valueOffset = (dataStream.readUnsignedInt(offset)) & 0xffffffffL;
            // If the referenced block would run past the end of the stream, the read is skipped
            // and the current values stay as they were.
            if ((valueOffset + (count * 4)) <= dataStream.length())
            {
                // new values were set.
                this.values = dataStream.readIntArray(valueOffset, count);
            }
        }
    }
    
    @Override
    protected TiffDataType newInstance()
    {
        return new SignedLongArrayTag(getTagId());
    }
    
    @Override
    protected void copyTagInto(TiffDataType destination)
    {
        ((SignedLongArrayTag)destination).values = ArrayUtils.cloneIntArray(this.values);
        super.copyTagInto(destination);
    }
    @Override
    protected void writeData(TiffIfdWriter writer)
    {
        // Reached only when getSize is 0, so values holds 0 or 1 item. The padding is then 4 or 0
        // bytes, which keeps the field at exactly 4 bytes.
        writer.writeIntArray(this.values);
        // all tags must be stored in 4 bytes. We may append some empty bytes.
        byte[] padding = new byte[(int)(4 - (4L*ArrayBase.fromArray(values).getLongLength()))];
        writer.writeBytes(padding);
    }
    /**
     * Creates an instance of the tag object.
     * 
     * @param id The tag id.
     */
    public SignedLongArrayTag(int id)
    {
        // Tag ids are 16-bit, so any higher bits are dropped.
        super(id & 0xffff);
    }
}
