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
 TIFF tag that contains floats (single-precision floating point numbers).
*/
public final class FloatValue extends ArrayTagValue
{
	private float[] floats;

	/** 
	 Initializes a new instance of the {@link FloatValue} class.
	 
	 @param tagId The tag id.
	*/
	public FloatValue(int tagId)
	{
		// Only the low 16 bits of the tag id are kept.
		super(tagId & 0x0000FFFF);
	}

	/** 
	 Gets the underlying float array.
	 
	 @return The underlying float array.
	*/
	public final float[] getFloats()
	{
		return floats;
	}

	/** 
	 Sets the underlying float array.
	 
	 @param value The float array.
	*/
	public final void setFloats(float[] value)
	{
		this.floats = value;
	}

	/** 
	 Gets the size in bytes of the single data element.
	 
	 @return The size in bytes of the single data element.
	*/
	@Override
	public long getElementSize()
	{
		// One 4-byte float fills the entry's value field exactly.
		return 4;
	}

	/** 
	 Gets the array containing all values of this data.
	 
	 @return The array containing values.
	*/
	@Override
	public ArrayBase getValueArray()
	{
		return ArrayBase.getUnderlyingValue(floats);
	}

	/** 
	 Gets the data type of this TIFF tag.
	 
	 @return The data type of this TIFF tag.
	*/
	@Override
	public int getType()
	{
		// Type code 11, the TIFF FLOAT type.
		return TiffDataTypes.FLOAT;
	}

	/** 
	 Gets the value of this tag.
	 
	 @return The value of this tag.
	*/
	@Override
	public Object getValue()
	{
		return floats;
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
			if (!TypeUtil.isInstanceOf(value, float[].class))
			{
				throw new ArgumentException("Only float array is supported.");
			}
		}

		floats = TypeUtil.convert(value, float[].class);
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
		long length = ArrayBase.getUnderlyingValue(floats).getLongLength();
		// Only more than one float is written out of line. A single float goes into the entry.
		if (floats != null && length > 1)
		{
			dataStream.write(floats);
			// Four bytes per float. For example, 3 floats give 12.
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
		// Exactly one float is read from the entry. Any other count, including zero, is read
		// through the stored offset.
		if (valueSize == 1)
		{
			this.floats = source.readFloats(entryOffset, 1);
		}
		else
		{
			long offset = source.readOffset(entryOffset) & 0x0FFFFFFFFL;
			// The bound is in bytes, so the count is scaled by 4. Out-of-range data leaves floats
			// unchanged.
			if (offset + valueSize * 4 <= source.getLength())
			{
				this.floats = source.readFloats(offset, valueSize);
			}
		}
	}

	/** 
	 Creates a float-type data instance.
	 
	 @return The float-data instance created.
	*/
	@Override
	protected com.aspose.omr.tiff6.TiffDataType newInstance()
	{
		return new FloatValue(getTagId());
	}

	/** 
	 Copies the tag data into the specified tag instance.
	 
	 @param newTag A target tag instance.
	*/
	@Override
	protected void copyTagInto(com.aspose.omr.tiff6.TiffDataType newTag)
	{
		((FloatValue)newTag).floats = ArrayUtils.cloneFloats(floats);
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
		dataStream.write(floats);
		// zero-padded on right
		dataStream.write(new byte[4 - floats.length * 4]);
	}
}
