package com.aspose.omr.formula;

import com.aspose.omr.xpath.XPathNavigator;

/**
 * A fixed-size table of slot values, together with a kind and an owning node.
 */
public final class SlotTable
{
	private int size;
	private Object[] slots;
	private int kind;
	private XPathNavigator owner;

	/**
	 * Construct a new SlotTable object of a given size with the given kind.
	 * @param size number of slots
	 * @param kind the kind of the table
	 * @param owner the owning node
	 */
	public SlotTable(int size, int kind, XPathNavigator owner)
	{
		this.size = size;
		// Slots start as null. A negative size throws when the array is created, and getSlot and
		// setSlot throw for any index outside 0 to size-1.
		slots = new Object[size];
		this.kind = kind;
		this.owner = owner;
	}

	final public Object getSlot(int index)
	{
		return slots[index];
	}

	final public void setSlot(int index, Object value)
	{
		slots[index] = value;
	}

	final public int getSize()
	{
		return size;
	}

	final public int getKind()
	{
		return kind;
	}

	public final XPathNavigator getOwner()
	{
		return owner;
	}
}
