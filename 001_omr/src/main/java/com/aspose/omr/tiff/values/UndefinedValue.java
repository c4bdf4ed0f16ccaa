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
 TIFF tag value with undefined type.
*/
public final class UndefinedValue extends com.aspose.omr.tiff6.TiffDataType
{
	private byte[] bytes;

	/** 
	 Initializes a new instance of the {@link UndefinedValue} class.
	 
	 @param tagId The tag id.
	*/
	public UndefinedValue(int tagId)
	{
		// Only the low 16 bits of the tag id are kept. For example, 0x10110 becomes 0x0110.
		super(tagId & 0x0000FFFF);
	}

	/** 
	 Gets the underlying byte array.
	 
	 @return The underlying byte array.
	*/
	public final byte[] getBytes()
	{
		return bytes;
	}

	/** 
	 Sets the underlying byte array.
	 
	 @param value The byte array.
	*/
	public final void setBytes(byte[] value)
	{
		this.bytes = value;
	}

	/** 
	 Gets the number of values this tag contains.
	 
	 @return The number of values this tag contains.
	*/
	@Override
	public long getCount()
	{
		long result = 0;
		// Null data counts as zero values. The mask keeps the length non-negative.
		if (bytes != null)
		{
			result = bytes.length & 0x00000000FFFFFFFFL;
		}

		return result;
	}

	/** 
	 Gets the data type of this TIFF tag.
	 
	 @return The data type of this TIFF tag.
	*/
	@Override
	public int getType()
	{
		// Type code 7, the TIFF UNDEFINED type.
		return TiffDataTypes.UNDEFINED;
	}

	/** 
	 Gets the size, in bytes, of this tag data.
	 
	 @return The size, in bytes, of this tag data.
	*/
	@Override
	public long getSize()
	{
		long size = getCount();
		// Up to 4 bytes fit in the entry's own value field, so no separate data area is needed.
		if ((size & 0x00000000FFFFFFFFL) <= 4)
		{
			size = 0;
		}

		return size;
	}

	/** 
	 Gets the value of this tag.
	 
	 @return The value of this tag.
	*/
	@Override
	public Object getValue()
	{
		return bytes;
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
			if (!TypeUtil.isInstanceOf(value, byte[].class))
			{
				throw new ArgumentException("Only byte array is supported.");
			}
		}

		bytes = TypeUtil.convert(value, byte[].class);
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
		long length = ArrayBase.getUnderlyingValue(bytes).getLongLength();
		// Only data longer than 4 bytes is written out of line. Shorter data goes into the entry
		// through writeValue.
		if (bytes != null && length > 4)
		{
			dataStream.write(bytes);
			numberOfBytes = length;
		}

		return numberOfBytes;
	}

	/** 
	 Reads the value.
	 
	 @param source The TIFF file reader.
	 @param entryOffset The tag offset in the TIFF file.
	 @param valueSize The value size, in bytes.
	*/
	@Override
	protected void readValue(TiffReader source, long entryOffset, long valueSize)
	{
		// Up to 4 bytes are read from the entry itself.
		if (valueSize <= 4)
		{
			// value inside tag
			this.bytes = source.readBytes(entryOffset, valueSize);
		}
		else
		{
			// The offset is treated as an unsigned 32-bit value.
			long position = source.readOffset(entryOffset) & 0x0FFFFFFFFL;
			// Data that would run past the end of the file is skipped, and bytes keeps its
			// previous value.
			if (position + valueSize <= source.getLength())
			{
				this.bytes = source.readBytes(position, valueSize);
			}
		}
	}

	/** 
	 Writes the value to the IFD.
	 
	 @param dataStream The data stream.
	 @param dataOffset The data offset of the TIFF tag.
	*/
	@Override
	protected void writeValue(TiffIfdWriter dataStream, long dataOffset)
	{
		// The same 4-byte threshold as getSize decides whether the entry holds an offset or the
		// data.
		if ((getCount() & 0x00000000FFFFFFFFL) > 4)
		{
			dataStream.writeUInt32(dataOffset & 0x00000000FFFFFFFFL);
		}
		else
		{
			if (bytes != null)
			{
				// The data plus padding fills exactly the 4-byte field. For example, 3 bytes get
				// one zero byte.
				dataStream.write(bytes);
				// zero-padded on right
				dataStream.write(new byte[4 - bytes.length]);
			}
			else
			{
				// zero-padded all bytes
				dataStream.write(new byte[4]);
			}
		}
	}

	/** 
	 Creates a TIFF data instance with the same type as this value.
	 
	 @return The TIFF data instance created.
	*/
	@Override
	protected com.aspose.omr.tiff6.TiffDataType newInstance()
	{
		return new UndefinedValue(this.getTagId());
	}

	/** 
	 Copies the tag data into the specified tag instance.
	 
	 @param newTag A target tag instance.
	*/
	@Override
	protected void copyTagInto(com.aspose.omr.tiff6.TiffDataType newTag)
	{
		((UndefinedValue)newTag).bytes = ArrayUtils.cloneBytes(bytes);
		// The array was cloned first, so the copy does not share this tag's array.
		super.copyTagInto(newTag);
	}
}
