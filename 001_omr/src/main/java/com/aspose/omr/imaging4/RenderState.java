package com.aspose.omr.imaging4;

import com.aspose.omr.System.ObjectHelper;
import com.aspose.omr.bitmap.IntRectangle;
import com.aspose.omr.flags.AbstractWrapper;

class RenderState extends AbstractWrapper
{
	private int[] values;

	public RenderState()
	{
	}

	/**
	 * Gets the values.
	 */
	public final int[] getValues()
	{
		// Returns the stored array itself, so changes made through it affect this state.
		return values;
	}

	/**
	 * Sets the values.
	 */
	public final void setValues(int[] value)
	{
		values = value;
	}

	/**
	 * Starts as a default rectangle, so getArea works before setArea is ever called.
	 */
	private IntRectangle area = new IntRectangle();

	/**
	 * Gets the area.
	 */
	public final IntRectangle getArea()
	{
		return area.copy();
	}

	/**
	 * Sets the area.
	 */
	public final void setArea(IntRectangle value)
	{
		// value must not be null, because copy is called on it.
		area = value.copy();
	}

	public void copyTo(RenderState lhs)
	{
		final RenderState rhs = lhs == null ? new RenderState() : lhs;
		return;
	}

	public RenderState copy()
	{
		final RenderState lhs = new RenderState();
		this.copyTo(lhs);
		return lhs;
	}

	@Override
	public Object clone()
	{
		return this.copy();
	}

	private boolean isEqualTo(RenderState obj)
	{
		boolean equal = true;
		return equal;
	}

	/**
	 * Checks that two objects are equal.
	 * 
	 * @param obj
	 *            An object to compare.
	 */
	@Override
	public boolean equals(Object obj)
	{
		if (ObjectHelper.referenceEquals(null, obj))
		{
			return false;
		}

		if (ObjectHelper.referenceEquals(this, obj))
		{
			return true;
		}

		if (!(obj instanceof RenderState))
		{
			return false;
		}

		return isEqualTo((RenderState)obj);
	}

	/**
	 * Checks that two objects are equal.
	 * 
	 * @param lhs
	 *            An object to compare.
	 * @param rhs
	 *            An object to compare.
	 */
	public static boolean areEqual(RenderState lhs, RenderState rhs)
	{
		// lhs must not be null, because equals is called on it. A null rhs gives false.
		return lhs.equals(rhs);
	}

	@Override
	public Object Clone()
	{
		return this.copy();
	}

	/**
	 * obj must be a RenderState or null. Any other type fails the cast with a ClassCastException.
	 */
	@Override
	public void CloneTo(Object obj)
	{
		this.copyTo((RenderState)obj);
	}
}
