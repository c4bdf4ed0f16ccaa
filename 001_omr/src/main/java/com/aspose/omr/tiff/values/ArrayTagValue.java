/*
 * Base for TIFF array tag values. It derives the element count from the subclass's value array,
 * and the stored size from count times element size. writeValue fills the 4-byte value field with
 * an offset, a zero for a null array, or the subclass's inline data.
 */
package com.aspose.omr.tiff.values;

import com.aspose.omr.System.ArrayBase;
import com.aspose.omr.tiffio.TiffIfdWriter;
import com.aspose.omr.tiff6.TiffDataType;

public abstract class ArrayTagValue extends TiffDataType
{
    /**
     * Gets the number of elements in this tag.
     * 
     * @return The count of elements.
     */
    @Override
    public final long getCount()
    {
        long count = 0;
        if (getValueArray() != null)
        {
            count = getValueArray().getLongLength() & 0xffffffffL;
        }
        
        return count;
    }
    
    /**
     * The size in bytes of this tag when stored.
     * 
     * @return The tag size.
     */
    @Override
    public final long getSize()
    {
        // Sizes of 4 bytes or less report 0, which marks the data as inline. For example, 2 shorts
        // give 4 bytes, so 0 is returned, while 3 shorts give 6, which is kept.
        long size = ((((getElementSize() & 0xffffffffL) * (getCount() & 0xffffffffL))) & 0xffffffffL);
        return (size & 0xffffffffL) <= (4 )? 0 : size;
    }
    
    protected ArrayTagValue(int tagId)
    {
        super(tagId);
    }
    
    @Override
    protected final void writeValue(TiffIfdWriter writer, long dataOffset)
    {
        // A nonzero size means the data lies outside the entry, so only its offset is written
        // here.
        if (((getSize() & 0xffffffffL) > 0L))
        {
            writer.writeUnsignedInt(dataOffset & 0xffffffffL);
        }
        else if (getValueArray() == null)
        {
            writer.writeInt(0);
        }
        else
        {
            writeData(writer);
        }
    }
    
    protected abstract void writeData(TiffIfdWriter writer);
    
    public abstract long getElementSize();
    
    public abstract ArrayBase getValueArray();
}
