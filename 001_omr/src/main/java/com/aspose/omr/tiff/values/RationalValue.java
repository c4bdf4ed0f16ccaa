package com.aspose.omr.tiff.values;

import com.aspose.omr.System.ArgumentException;
import com.aspose.omr.System.ArgumentNullException;
import com.aspose.omr.System.ArrayBase;
import com.aspose.omr.flags.TypeUtil;
import com.aspose.omr.tiff6.Rational;
import com.aspose.omr.tiffenums.TiffDataTypes;
import com.aspose.omr.tiffio.TiffIfdWriter;
import com.aspose.omr.tiffio.TiffReader;

/** 
 TIFF tag value with TiffDataType.Rational type.
*/
public final class RationalValue extends ArrayTagValue
{
	private Rational[] rationals;

	/** 
	 Initializes a new instance of the {@link RationalValue} class.
	 
	 @param tagId The tag id.
	*/
	public RationalValue(int tagId)
	{
		// Only the low 16 bits of the tag id are kept.
		super(tagId & 0x0000FFFF);
	}

	/** 
	 Gets the underlying rational array.
	 
	 @return The underlying rational array.
	*/
	public final Rational[] getRationals()
	{
		return rationals;
	}

	/** 
	 Sets the underlying rational array.
	 
	 @param value The rational array.
	*/
	public final void setRationals(Rational[] value)
	{
		this.rationals = value;
	}

	/** 
	 Gets the array containing all values of this data.
	 
	 @return The array containing values.
	*/
	@Override
	public ArrayBase getValueArray()
	{
		return ArrayBase.getUnderlyingValue((Object)rationals);
	}

	/** 
	 Gets the size in bytes of the single data element.
	 
	 @return The size in bytes of the single data element.
	*/
	@Override
	public long getElementSize()
	{
		// At 8 bytes a rational never fits the 4-byte value field, so the data is always out of
		// line.
		return 8;
	}

	/** 
	 Gets the data type of this TIFF tag.
	 
	 @return The data type of this TIFF tag.
	*/
	@Override
	public int getType()
	{
		// Type code 5, the TIFF RATIONAL type.
		return TiffDataTypes.RATIONAL;
	}

	/** 
	 Gets the value of this tag.
	 
	 @return The value of this tag.
	*/
	@Override
	public Object getValue()
	{
		return rationals;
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
			if (!TypeUtil.isInstanceOf(value, Rational[].class))
			{
				throw new ArgumentException("Only Rational array is supported.");
			}
		}

		rationals = TypeUtil.convert(value, Rational[].class);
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

		Rational[] dataToWrite = rationals;
		// Null or empty data writes one default rational, so the entry's offset still points at 8
		// bytes of data.
		if (rationals == null || rationals.length == 0)
		{
			dataToWrite = new Rational[] {new Rational()};
		}

		dataStream.write(dataToWrite);

		// Eight bytes per rational. For example, 3 rationals give 24.
		return ArrayBase.getUnderlyingValue((Object)dataToWrite).getLongLength() * 8;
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
		// The offset is always read because no rational fits inline. It is treated as an unsigned
		// 32-bit value.
		long offset = source.readOffset(entryOffset) & 0x0FFFFFFFFL;
		// The bound is scaled by 8 bytes. Out-of-range data leaves rationals unchanged.
		if (offset + valueSize * 8 <= source.getLength())
		{
			rationals = source.readRationals(offset, valueSize);
		}
	}

	/** 
	 Creates a rational-type data instance.
	 
	 @return The rational-type data instance created.
	*/
	@Override
	protected com.aspose.omr.tiff6.TiffDataType newInstance()
	{
		return new RationalValue(getTagId());
	}

	/** 
	 Copies the tag data into the specified tag instance.
	 
	 @param newTag A target tag instance.
	*/
	@Override
	protected void copyTagInto(com.aspose.omr.tiff6.TiffDataType newTag)
	{
		((RationalValue)newTag).rationals = copyArray(rationals);
		super.copyTagInto(newTag);
	}

	/** 
	 Writes the data.
	 
	 @param dataStream The data stream.
	*/
	@Override
	protected void writeData(TiffIfdWriter dataStream)
	{
		// The data is always out of line, so an inline write is refused.
		throw new com.aspose.omr.internal.NotSupportedException("The tag value cannot fit 4 bytes.");
	}

	/**
	 * Returns a new array that holds the same Rational objects. Null input returns null.
	 */
	private static Rational[] copyArray(Rational[] array)
	{
		Rational[] result = null;
		if (array != null)
		{
			result = new Rational[array.length];
			for (long i = 0; (i & 0x00000000FFFFFFFFL) < array.length; i++)
			{
				result[(int)(i)] = array[(int)(i)];
			}
		}

		return result;
	}
}
