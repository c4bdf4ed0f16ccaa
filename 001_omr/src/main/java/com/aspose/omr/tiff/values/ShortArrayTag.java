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
 * Represents short (unsigned) array tag.
 */
public final class ShortArrayTag extends ArrayTagValue
{
    /**
     * Unsigned 16-bit values are held in int, and each takes 2 bytes when stored.
     */
    private int[] values;
    
    public final int[] getValues()
    {
        return this.values;
    }
    public final void setValues(int[] value)
    {
        this.values = value;
    }
    
    @Override public long getElementSize() { return 2; }

    @Override public ArrayBase getValueArray() { return ArrayBase.fromArray(values); }

    @Override
    public int getType()
    {
        // TIFF field type 3, SHORT.
        return TiffDataTypes.SHORT;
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
            throw new ArgumentException("Only ushort array is supported.");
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
        long length = ArrayBase.fromArray(values).getLongLength();
        if (this.values != null)
        {
            // up to two values are packed into the offset field.
            if (length > 2)
            {
                // Only three or more values go out of line, at 2 bytes each, so 5 values return
                // 10. Fewer values are written by writeData.
                dataStream.writeShortArray(this.values);
                result = length * 2;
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
        // packed values
        if (count <= 2)
        {
            // Up to two values are read straight from the entry's 4-byte field.
            this.values = dataStream.readShortArray(offset, count);
        }
        else
        {
            long valueOffset = (dataStream.readUnsignedInt(offset)) & 0xffffffffL;
            // If the referenced block would run past the end of the stream, the read is skipped
            // and the current values stay unchanged.
            if ((valueOffset + (count * 2)) <= dataStream.length())
            {
                // new values were set.
                this.values = dataStream.readShortArray(valueOffset, count);
            }
        }
    }
    
    @Override
    protected TiffDataType newInstance()
    {
        return new ShortArrayTag(getTagId());
    }
    
    @Override
    protected void copyTagInto(TiffDataType destination)
    {
        ((ShortArrayTag)destination).values = ArrayUtils.cloneInts(this.values);
        super.copyTagInto(destination);
    }
    @Override
    protected void writeData(TiffIfdWriter writer)
    {
        // Reached only when getSize is 0, so the array holds 0 to 2 items. The padding is 4, 2 or
        // 0 bytes. For example, one value writes 2 data bytes plus 2 padding bytes.
        writer.writeShortArray(this.values);
        // all tags must be stored in 4 bytes. We may append some empty bytes.
        byte[] padding = new byte[(int)(4 - (2L*ArrayBase.fromArray(values).getLongLength()))];
        writer.writeBytes(padding);
    }
    /**
     * Creates an instance of the tag object.
     * 
     * @param id The tag id.
     */
    public ShortArrayTag(int id)
    {
        // Tag ids are 16-bit, so any higher bits are dropped.
        super(id & 0xffff);
    }
}
