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
 * Represents long array tag.
 */
public final class LongArrayTag extends ArrayTagValue
{
    /**
     * Unsigned 32-bit values are held in long, which covers their full range. Each one still takes
     * 4 bytes when stored.
     */
    private long[] values;
    
    public final long[] getValues()
    {
        return this.values;
    }
    public final void setValues(long[] value)
    {
        this.values = value;
    }

    @Override public ArrayBase getValueArray() { return ArrayBase.fromArray(values); }

    @Override public long getElementSize() { return 4; }
    
    @Override
    public int getType()
    {
        // TIFF field type 4, LONG.
        return TiffDataTypes.LONG;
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
        if ((value != null) && !TypeUtil.isOfType(value, long[].class))
        {
            throw new ArgumentException("Only uint array is supported.");
        }
        
        this.values = TypeUtil.castTo(value, long[].class);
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

        long count = ArrayBase.fromArray(this.values).getLongLength();
        if (this.values != null)
        {
            // One value fits the inline field and is written by writeData. Only two or more are
            // written here, and the result is 4 bytes each, e.g. 3 values give 12.
            if (count > 1)
            {
                dataStream.writeLongArray(this.values);
                result = count * 4;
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
            // A single value is read straight from the entry's 4-byte field.
            this.values = dataStream.readLongArray(offset, 1);
        }
        else
        {
            long valueOffset = (dataStream.readUnsignedInt(offset)) & 0xffffffffL;
            // If the referenced block would run past the end of the stream, the read is skipped
            // and the current values stay unchanged.
            if ((valueOffset + (count * 4)) <= dataStream.length())
            {
                // new values were set.
                this.values = dataStream.readLongArray(valueOffset, count);
            }
        }
    }
    
    @Override
    protected TiffDataType newInstance()
    {
        return new LongArrayTag(getTagId());
    }
    
    @Override
    protected void copyTagInto(TiffDataType destination)
    {
        ((LongArrayTag)destination).values = ArrayUtils.cloneLongs(this.values);
        super.copyTagInto(destination);
    }
    @Override
    protected void writeData(TiffIfdWriter writer)
    {
        // Reached only when getSize is 0, so the array holds 0 or 1 item. The padding is 4 or 0
        // bytes, keeping the field at exactly 4 bytes.
        writer.writeLongArray(this.values);
        // all tags must be stored in 4 bytes. We may append some empty bytes.
        byte[] padding = new byte[4 - (values.length * 4)];
        writer.writeBytes(padding);
    }
    /**
     * Creates an instance of the tag object.
     * 
     * @param id The tag id.
     */
    public LongArrayTag(int id)
    {
        // Tag ids are 16-bit, so any higher bits are dropped.
        super(id & 0xffff);
    }
}
