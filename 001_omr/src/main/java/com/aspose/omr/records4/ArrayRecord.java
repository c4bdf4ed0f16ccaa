package com.aspose.omr.records4;

import com.aspose.omr.imaging.Rectangle2;

/**
 Represents an array record.
 */
public class ArrayRecord extends FieldRecord
{

	private Rectangle2[] items;

	public ArrayRecord(FlaggedRecord other)
	{
		super(other);
	}

	/**
	 Gets a value indicating whether this instance is hidden.
	 */
	public final boolean isHidden()
	{
		return getFlagBit(15);
	}

	/**
	 Gets the index.
	 	 */
	public final short getIndex()
	{
		return (short)(getFlags4() & 0x7FFF);
	}

	/**
	 Gets the items.
	 	 */
	public final Rectangle2[] getItems()
	{
		// Returns the stored array itself, so changes made by the caller affect this record.
		return this.items;
	}

	/**
	 Sets the items.
	 	 */
	public final void setItems(Rectangle2[] value)
	{
		// Keeps the caller's array by reference, and null is accepted.
		this.items = value;
	}
}
