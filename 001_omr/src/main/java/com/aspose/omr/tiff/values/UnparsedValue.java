package com.aspose.omr.tiff.values;

import com.aspose.omr.System.StringHelper;
import com.aspose.omr.System.UInt32Utils;
import com.aspose.omr.tiff.tag.TagId;
import com.aspose.omr.tiffenums.TiffDataTypes;
import com.aspose.omr.tiffio.TiffIfdWriter;
import com.aspose.omr.tiffio.TiffReader;

/** 
 TIFF tag value whose data was not parsed.
*/
public final class UnparsedValue extends com.aspose.omr.tiff6.TiffDataType
{
	/**
	 * The entry fields are kept as read, so the tag can be described without decoding its data.
	 */
	private final long count;
	private final long undefinedValue;
	private final TiffReader source;
	private final int type;

	/** 
	 Initializes a new instance of the {@link UnparsedValue} class.
	 
	 @param reader The TIFF reader.
	 @param type Unparsed tag type.
	 @param tagId ID of the tag.
	 @param count Unparsed data count.
	 @param undefinedValue The undefined count value.
	*/
	public UnparsedValue(TiffReader reader, int type, int tagId, long count, long undefinedValue)
	{
		super(tagId);
		this.source = reader;
		this.count = count;
		this.type = type;
		this.undefinedValue = undefinedValue;
	}

	/** 
	 Gets the number of values this tag contains.
	 
	 @return The number of values this tag contains.
	*/
	@Override
	public long getCount()
	{
		return this.count;
	}

	/** 
	 Gets undefined count value.
	 
	 @return The undefined count value.
	*/
	public final long getUndefinedValue()
	{
		return undefinedValue;
	}

	/** 
	 Gets tag reader.
	 
	 @return Tag reader.
	*/
	public final TiffReader getSource()
	{
		return source;
	}

	/** 
	 Gets the data type of this TIFF tag.
	 
	 @return The data type of this TIFF tag.
	*/
	@Override
	public int getType()
	{
		// Only the low 16 bits are reported as the type.
		return this.type & 0xffff;
	}

	/** 
	 Gets the size, in bytes, of this tag data.
	 
	 @return The size, in bytes, of this tag data.
	*/
	@Override
	public long getSize()
	{
		// Size, value access and all I/O are unsupported. This class only records an entry's
		// header fields.
		throw new com.aspose.omr.internal.NotSupportedException();
	}

	/** 
	 Gets the value of this tag.
	 
	 @return The value of this tag.
	*/
	@Override
	public Object getValue()
	{
		throw new com.aspose.omr.internal.NotSupportedException();
	}

	/**
	 Sets the value of this tag.
	 
	 @param value The value of this tag.
	*/
	@Override
	public void setValue(Object value)
	{
		throw new com.aspose.omr.internal.NotSupportedException();
	}

	/** 
	 Writes the value to the IFD.
	 
	 @param dataStream The TIFF file stream.
	 @return The number of bytes written.
	*/
	@Override
	public long writeTo(TiffIfdWriter dataStream)
	{
		throw new com.aspose.omr.internal.NotSupportedException();
	}

	/** 
	 Returns tag information.
	 
	 @return Information about the tag.
	*/
	@Override
	public String toString()
	{
		// The tag and type are shown by enum name, and the counts as unsigned 32-bit values.
		return StringHelper.concat(new String[] {"Tag: ", com.aspose.omr.System.EnumHelper.getName(TagId.class, this.getTagId()), " Type: ", com.aspose.omr.System.EnumHelper.getName(TiffDataTypes.class, this.getType()), " Count: ", UInt32Utils.formatValue(this.getCount()), " Undefined value: ", UInt32Utils.formatValue(this.undefinedValue)});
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
		throw new com.aspose.omr.internal.NotSupportedException();
	}

	/** 
	 Writes the value to the IFD.
	 
	 @param dataStream The data stream.
	 @param dataOffset The data offset of the TIFF tag.
	*/
	@Override
	protected void writeValue(TiffIfdWriter dataStream, long dataOffset)
	{
		throw new com.aspose.omr.internal.NotSupportedException();
	}

	/** 
	 Creates a unparsed data tag instance.
	 
	 @return The unparsed data tag instance created.
	*/
	@Override
	protected com.aspose.omr.tiff6.TiffDataType newInstance()
	{
		// The copy refers to the same reader and header values. Its tag id is masked to 16 bits.
		return new UnparsedValue(source, type, this.getTagId() & 0xffff, count, undefinedValue);
	}
}
