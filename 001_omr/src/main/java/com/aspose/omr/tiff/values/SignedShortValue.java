package com.aspose.omr.tiff.values;

import com.aspose.omr.System.ArgumentException;
import com.aspose.omr.System.ArgumentNullException;
import com.aspose.omr.System.ArrayBase;
import com.aspose.omr.flags.TypeUtil;
import com.aspose.omr.imaging4.ArrayUtils;
import com.aspose.omr.tiffenums.TiffDataTypes;
import com.aspose.omr.tiffio.TiffIfdWriter;
import com.aspose.omr.tiffio.TiffReader;

/** 
 TIFF tag that contains signed shorts (16-bit signed integers)..
*/
public final class SignedShortValue extends ArrayTagValue
{
	private short[] shorts;

	/** 
	 Initializes a new instance of the {@link SignedShortValue} class.
	 
	 @param tagId The tag id.
	*/
	public SignedShortValue(int tagId)
	{
		// Only the low 16 bits of the tag id are kept.
		super(tagId & 0x0000FFFF);
	}

	/** 
	 Gets the underlying short array.
	 
	 @return The underlying short array.
	*/
	public final short[] getShorts()
	{
		return shorts;
	}

	/** 
	 Sets the underlying short array.
	 
	 @param value The short array.
	*/
	public final void setShorts(short[] value)
	{
		this.shorts = value;
	}

	/** 
	 Gets the array containing all values of this data.
	 
	 @return The array containing values.
	*/
	@Override
	public ArrayBase getValueArray()
	{
		return ArrayBase.getUnderlyingValue(shorts);
	}

	/** 
	 Gets the size in bytes of the single data element.
	 
	 @return The size in bytes of the single data element.
	*/
	@Override
	public long getElementSize()
	{
		// Two 2-byte shorts fit in the entry's 4-byte value field.
		return 2;
	}

	/** 
	 Gets the data type of this TIFF tag.
	 
	 @return The data type of this TIFF tag.
	*/
	@Override
	public int getType()
	{
		// Type code 8, the TIFF SSHORT type.
		return TiffDataTypes.SSHORT;
	}

	/** 
	 Gets the value of this tag.
	 
	 @return The value of this tag.
	*/
	@Override
	public Object getValue()
	{
		return shorts;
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
			if (!TypeUtil.isInstanceOf(value, short[].class))
			{
				throw new ArgumentException("Only signed short array is supported.");
			}
		}

		shorts = TypeUtil.convert(value, short[].class);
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
		long length = ArrayBase.getUnderlyingValue(shorts).getLongLength();
		// Only more than two shorts are written out of line. Up to two go into the entry.
		if (shorts != null && length > 2)
		{
			dataStream.write(shorts);
			// Two bytes per short. For example, 3 shorts give 6.
			numberOfBytes = length * 2;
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
		// Up to two shorts are read from the entry itself.
		if (valueSize <= 2)
		{
			// value inside tag
			this.shorts = source.readShorts(entryOffset, valueSize);
		}
		else
		{
			// The offset is treated as an unsigned 32-bit value.
			long position = source.readOffset(entryOffset) & 0x0FFFFFFFFL;
			// The bound is in bytes, so the count is scaled by 2. Out-of-range data leaves shorts
			// unchanged.
			if (position + valueSize * 2 <= source.getLength())
			{
				this.shorts = source.readShorts(position, valueSize);
			}
		}
	}

	/** 
	 Creates a short-type data instance.
	 
	 @return The short-type data instance created.
	*/
	@Override
	protected com.aspose.omr.tiff6.TiffDataType newInstance()
	{
		return new SignedShortValue(getTagId());
	}

	/** 
	 Copies the tag data into the specified tag instance.
	 
	 @param newTag A target tag instance.
	*/
	@Override
	protected void copyTagInto(com.aspose.omr.tiff6.TiffDataType newTag)
	{
		((SignedShortValue)newTag).shorts = ArrayUtils.cloneShorts(shorts);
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
		// write short data
		dataStream.write(shorts);
		// zero-padded on right
		dataStream.write(new byte[(int)(4 - 2 * ArrayBase.getUnderlyingValue(shorts).getLongLength())]);
	}
}
