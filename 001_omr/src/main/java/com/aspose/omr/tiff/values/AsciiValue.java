package com.aspose.omr.tiff.values;

import com.aspose.omr.System.ArgumentException;
import com.aspose.omr.System.ArgumentNullException;
import com.aspose.omr.System.MathHelper;
import com.aspose.omr.System.Text.Encoding;
import com.aspose.omr.flags.TypeUtil;
import com.aspose.omr.tiffenums.TiffDataTypes;
import com.aspose.omr.tiffio.TiffIfdWriter;
import com.aspose.omr.tiffio.TiffReader;

/** 
 TIFF tag value with TiffDataType.Ascii type.
*/
public final class AsciiValue extends com.aspose.omr.tiff6.TiffDataType
{
	/**
	 * Null text is written as four zero bytes.
	 */
	private String text;

	/** 
	 Initializes a new instance of the {@link AsciiValue} class.
	 
	 @param tagId The tag id.
	*/
	public AsciiValue(int tagId)
	{
		super(tagId);
	}

	/** 
	 Gets the text.
	 
	 @return The text.
	*/
	public final String getText()
	{
		return text;
	}

	/** 
	 Sets the text.
	 
	 @param value The text.
	*/
	public final void setText(String value)
	{
		this.text = value;
	}

	/** 
	 Gets the number of values this tag contains.
	 
	 @return The number of values this tag contains.
	*/
	@Override
	public long getCount()
	{
		// The count starts at 1 for the terminating zero. For example, "AB" gives 3.
		long result = 1;
		if (text != null)
		{
			// Latin1 encodes one byte per character, so the byte count equals the text length.
			result += (long)Encoding.getEncoding("Latin1").getByteCount(text);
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
		return TiffDataTypes.ASCII;
	}

	/** 
	 Gets the size, in bytes, of this tag data.
	 
	 @return The size, in bytes, of this tag data.
	*/
	@Override
	public long getSize()
	{
		long size = getCount();
		// Up to 4 bytes, terminator included, sit in the entry. For example, "ABC" has count 4 and
		// size 0.
		if (size <= 4)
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
		return text;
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
			if (!TypeUtil.isInstanceOf(value, String.class))
			{
				throw new ArgumentException("Only string is supported.");
			}
		}

		text = TypeUtil.convert(value, String.class);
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
		// Only text whose count is over 4 is written out of line. Shorter text goes through
		// writeValue.
		if (getCount() > 4)
		{
			numberOfBytes = writeData(dataStream);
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
		byte[] bytes = null;

		if (valueSize > 4)
		{
			long offset = source.readOffset(entryOffset);
			// Data past the end of the file is skipped, and text keeps its previous value.
			if ((offset + valueSize) <= source.getLength())
			{
				bytes = source.readBytes(offset, valueSize);
			}
		}
		else
		{
			// Inline text always reads the whole 4-byte value field, and only valueSize - 1 bytes
			// are decoded.
			bytes = source.readBytes(entryOffset, 4);
		}

		if (bytes != null)
		{
			int count = (int)valueSize - 1; // exclude terminating zero 
			// A valueSize of 0 gives -1 here and leaves text unset.
			if (count >= 0)
			{
				text = Encoding.getEncoding("Latin1").getString(bytes, 0, count);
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
		// This uses the same threshold as writeTo, so an entry holds either an offset or the
		// inline text.
		if (getCount() > 4)
		{
			dataStream.writeUInt32(dataOffset);
		}
		else
		{
			// write data as is
			writeData(dataStream);
		}
	}

	/** 
	 Creates a ASCII-type data instance.
	 
	 @return The ASCII-type data instance created.
	*/
	@Override
	protected com.aspose.omr.tiff6.TiffDataType newInstance()
	{
		return new AsciiValue(getTagId());
	}

	/** 
	 Copies the tag data into the specified tag instance.
	 
	 @param newTag A target tag instance.
	*/
	@Override
	protected void copyTagInto(com.aspose.omr.tiff6.TiffDataType newTag)
	{
		((AsciiValue)newTag).text = text;
		// Strings are immutable, so sharing the reference keeps the copies independent.
		super.copyTagInto(newTag);
	}

	private long writeData(TiffIfdWriter dataStream)
	{
		// get text bytes
		long byteCount;
		if (text != null)
		{
			byte[] data = Encoding.getEncoding("Latin1").getBytes(text);
			dataStream.write(data);
			int padding = MathHelper.max(1, 4 - data.length); // at least one zero char must be written
			// write terminating zero char(s) and padding
			dataStream.write(new byte[padding]);
			// For example, "AB" writes 2 + 2 = 4 bytes and "ABCDE" writes 5 + 1 = 6.
			byteCount = data.length + padding;
		}
		else
		{
			// if text is null, just write 4 zero bytes
			dataStream.write(new byte[4]);
			byteCount = 4;
		}

		return byteCount;
	}
}
