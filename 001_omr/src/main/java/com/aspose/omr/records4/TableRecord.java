package com.aspose.omr.records4;

import com.aspose.omr.imaging.ColorStop;
import com.aspose.omr.imaging.NodeRef;

/**
 Represents a table record.
 */
public class TableRecord extends BitFieldRecord
{

	/**
	 * Count is stored apart from items and codes; nothing here keeps it equal to their lengths.
	 */
	private int count;
	private ColorStop[] items;
	private int index;
	private int offset2;
	private short[] codes;
	private String name;
	private int length3;
	private NodeRef ref;

	public TableRecord(FlaggedRecord other)
	{
		super (other);
	}

	/**
	 Gets the mode.
	 */
	public final byte getMode6()
	{
		// getMode6 and setMode have different names but use the same raw byte.
		return getRawByte();
	}

	/**
	 Sets the mode.
	 */
	public final void setMode(byte value)
	{
		setRawByte(value);
	}

	/**
	 Gets the count.
	 */
	public final int getCount()
	{
		return this.count;
	}

	/**
	 Sets the count.
	 */
	public final void setCount(int value)
	{
		this.count = value;
	}

	/**
	 Gets the index.
	 	 */
	public final int getIndex()
	{
		return this.index;
	}

	/**
	 Sets the index.
	 	 */
	public final void setIndex(int value)
	{
		this.index = value;
	}

	/**
	 Gets the offset.
	 	 */
	public final int getOffset2()
	{
		return this.offset2;
	}

	/**
	 Sets the offset.
	 	 */
	public final void setOffset2(int value)
	{
		this.offset2 = value;
	}

	public final ColorStop[] getItems()
	{
		// Returns the stored array itself rather than a copy.
		return this.items;
	}

	public final void setItems(ColorStop[] value)
	{
		// Stored by reference, and null is accepted.
		this.items = value;
	}

	public final short[] getCodes()
	{
		return this.codes;
	}

	public final void setCodes(short[] value)
	{
		// Stored by reference, so later changes by the caller to the array show up here.
		this.codes = value;
	}

	public final String getName()
	{
		return this.name;
	}

	public final void setName(String value)
	{
		this.name = value;
	}

	/**
	 Gets a value indicating whether this instance is active.
	 	 */
	public final boolean isActive()
	{
		// Bit 15 of the inherited flag word, the top bit of the short.
		return getFlagBit(15);
	}

	/**
	 Sets a value indicating whether this instance is active.
	 	 */
	public final void setActive(boolean value)
	{
		setFlagBit(15, value);
	}

	/**
	 Gets the length.
	 	 */
	public final int getLength3()
	{
		return this.length3;
	}

	/**
	 Sets the length.
	 	 */
	public final void setLength3(int value)
	{
		this.length3 = value;
	}

	/**
	 Gets the reference.
	 	 */
	public final NodeRef getRef()
	{
		// Returns the stored NodeRef itself rather than a copy.
		return ref;
	}

	/**
	 Sets the reference.
	 	 */
	public final void setRef(NodeRef value)
	{
		this.ref = value;
	}
}
