/*
 * Holds the mutable state of one element: its quadrilateral, name and label, the enabled and
 * active flags, an index, a count, a depth and a list of point samples.
 */
package com.aspose.omr;

import com.aspose.omr.collections5.ObjectList;

class ElementContext
{
	public final int getIndex()
	{
		return index;
	}

	public final void setIndex(int value)
	{
		index = value;
	}

	private int index;
	public final Quadrilateral getOwner()
	{
		// Both accessors go through copy() instead of returning the field or storing the argument
		// directly; setOwner(null) throws NullPointerException.
		return owner.copy();
	}

	public final void setOwner(Quadrilateral value)
	{
		owner = value.copy();
	}

	private Quadrilateral owner = new Quadrilateral();

	public final boolean isEnabled()
	{
		return enabled;
	}

	public final void setEnabled(boolean value)
	{
		enabled = value;
	}

	private boolean enabled;

	public final String getName()
	{
		return name;
	}

	public final void setName(String value)
	{
		name = value;
	}

	private String name;
	public final String getLabel()
	{
		return label;
	}

	public final void setLabel(String value)
	{
		label = value;
	}

	private String label;
	public final int getCount()
	{
		return count;
	}

	public final void setCount(int value)
	{
		count = value;
	}

	private int count;
	final ObjectList<PointSample> getItems()
	{
		// Returns the list held by this context, not a copy, so samples added by callers land
		// here.
		return items;
	}

	final void setItems(ObjectList<PointSample> value)
	{
		items = value;
	}

	private ObjectList<PointSample> items;
	final int getDepth()
	{
		return depth;
	}

	final void setDepth(int value)
	{
		depth = value;
	}

	private int depth;
	final boolean isActive()
	{
		return active;
	}

	final void setActive(boolean value)
	{
		active = value;
	}

	private boolean active;

	ElementContext(Quadrilateral elementQuad, String name, String label)
	{
		// enabled is set false explicitly; index, count, depth and active keep Java's defaults of
		// 0 and false until set.
		setItems(new ObjectList<>());
		setOwner(elementQuad.copy());
		setName(name);
		setLabel(label);
		setEnabled(false);
	}
}
