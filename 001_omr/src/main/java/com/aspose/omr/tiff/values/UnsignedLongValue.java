package com.aspose.omr.tiff.values;

import com.aspose.omr.System.ArgumentException;
import com.aspose.omr.System.ArgumentNullException;
import com.aspose.omr.System.ArrayBase;
import com.aspose.omr.flags.TypeUtil;
import com.aspose.omr.imaging4.ArrayUtils;
import com.aspose.omr.tiffio.TiffIfdWriter;
import com.aspose.omr.tiffio.TiffReader;

/** 
 TIFF tag that contains unsigned integers (32-bit unsigned integers)..
*/
public final class UnsignedLongValue extends ArrayTagValue
{
	/**
	 * Each unsigned 32-bit value is held in a long, so values above 2147483647 stay positive.
	 */
	private long[] longs;

	/** 
	 Initializes a new instance of the {@link UnsignedLongValue} class.
	 
	 @param tagId The tag id.
	*/
	public UnsignedLongValue(int tagId)
	{
		// Only the low 16 bits of the tag id are kept.
		super(tagId & 0x0000FFFF);
	}

	/** 
	 Gets the underlying long array.
	 
	 @return The underlying long array.
	*/
	public final long[] getLongs()
	{
		return longs;
	}

	/** 
	 Sets the underlying long array.
	 
	 @param value The long array.
	*/
	public final void setLongs(long[] value)
	{
		this.longs = value;
	}

	/** 
	 Gets the array containing all values of this data.
	 
	 @return The array containing values.
	*/
	@Override
	public ArrayBase getValueArray()
	{
		return ArrayBase.getUnderlyingValue(longs);
	}

	/** 
	 Gets the size in bytes of the single data element.
	 
	 @return The size in bytes of the single data element.
	*/
	@Override
	public long getElementSize()
	{
		// Each value takes 4 bytes in the file, even though it is held as a long.
		return 4;
	}

	/** 
	 Gets the data type of this TIFF tag.
	 
	 @return The data type of this TIFF tag.
	*/
	@Override
	public int getType()
	{
		return 13;
	}

	/** 
	 Gets the value of this tag.
	 
	 @return The value of this tag.
	*/
	@Override
	public Object getValue()
	{
		return longs;
	}

	/**
	 Sets the value of this tag.
	 
	 @param value The value of this tag.
	*/
	@Override
	public void setValue(Object value)
	{
		if (value != null)
		{
			if (!TypeUtil.isInstanceOf(value, long[].class))
			{
				throw new ArgumentException("Only uint array is supported.");
			}
		}

		longs = TypeUtil.convert(value, long[].class);
	}

	/** 
	 Writes the value to the IFD.
	 
	 @param dataStream The TIFF file stream.
	 @return The number of bytes written.
	*/
	@Override
	public long writeTo(TiffIfdWriter dataStream)
	{
		if (dataStream == null)
		{
			throw new ArgumentNullException("dataStream");
		}

		long numberOfBytes = 0;
		long length = longs == null ? 0 : ArrayBase.getUnderlyingValue(longs).getLongLength();
		// Only more than one value is written out of line. A single value goes into the entry.
		if (longs != null && length > 1)
		{
			dataStream.write(longs);
			// Four bytes per value. For example, 3 values give 12.
			numberOfBytes = length * 4;
		}

		return numberOfBytes;
	}

	/** 
	 Reads the value.
	 
	 @param source The TIFF file reader.
	 @param entryOffset The tag offset in the TIFF file.
	 @param valueSize The number of values.
	*/
	@Override
	protected void readValue(TiffReader source, long entryOffset, long valueSize)
	{
		// Exactly one value is read from the entry. Any other count, including zero, is read
		// through the stored offset.
		if (valueSize == 1)
		{
			this.longs = source.readUInt32s(entryOffset, 1);
		}
		else
		{
			long offset = source.readOffset(entryOffset) & 0x0FFFFFFFFL;
			// The bound is in bytes, so the count is scaled by 4. Out-of-range data leaves longs
			// unchanged.
			if (offset + valueSize * 4 <= source.getLength())
			{
				this.longs = source.readUInt32s(offset, valueSize);
			}
		}
	}

	/** 
	 Creates a long-type data instance.
	 
	 @return The long-data instance created.
	*/
	@Override
	protected com.aspose.omr.tiff6.TiffDataType newInstance()
	{
		return new UnsignedLongValue(getTagId());
	}

	/** 
	 Copies the tag data into the specified tag instance.
	 
	 @param newTag A target tag instance.
	*/
	@Override
	protected void copyTagInto(com.aspose.omr.tiff6.TiffDataType newTag)
	{
		((UnsignedLongValue)newTag).longs = ArrayUtils.cloneLongs(longs);
		// The array was cloned first, so the copy does not share this tag's array.
		super.copyTagInto(newTag);
	}

	/** 
	 Writes the data.
	 
	 @param dataStream The data stream.
	*/
	@Override
	protected void writeData(TiffIfdWriter dataStream)
	{
		// write values
		dataStream.write(longs);
		// zero-padded on right
		dataStream.write(new byte[4 - longs.length * 4]);
	}
}
