package com.aspose.omr.imaging4;

import com.aspose.omr.System.ObjectHelper;
import com.aspose.omr.flags.AbstractWrapper;

/**
 * Represents a named flag.
 */
public class NamedFlag extends AbstractWrapper
{
	/**
	 * Gets or sets value that indicates whether flag is enabled.
	 */
	public boolean enabled;

	/**
	 * Gets or sets flag name.
	 */
	public String name;

	/**
	 * Copies enabled and name onto lhs. The result is visible to the caller only when lhs is not
	 * null.
	 */
	public void copyTo(NamedFlag lhs)
	{
		final NamedFlag rhs = lhs == null ? new NamedFlag() : lhs;
		rhs.enabled = this.enabled;
		rhs.name = this.name;
		return;
	}

	/**
	 * Returns a new instance that equals this one under equals.
	 */
	public NamedFlag copy()
	{
		final NamedFlag lhs = new NamedFlag();
		this.copyTo(lhs);
		return lhs;
	}

	@Override
	public Object clone()
	{
		return this.copy();
	}

	private boolean isEqualTo(NamedFlag obj)
	{
		boolean equal = true;
		equal = equal && obj.enabled == this.enabled;
		equal = equal && ObjectHelper.areEqual(obj.name, this.name);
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

		if (!(obj instanceof NamedFlag))
		{
			return false;
		}

		return isEqualTo((NamedFlag)obj);
	}

	/**
	 * Checks that two objects are equal.
	 * 
	 * @param lhs
	 *            An object to compare.
	 * @param rhs
	 *            An object to compare.
	 */
	public static boolean areEqual(NamedFlag lhs, NamedFlag rhs)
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
	 * obj must be a NamedFlag or null. Any other type fails the cast with a ClassCastException.
	 */
	@Override
	public void CloneTo(Object obj)
	{
		this.copyTo((NamedFlag)obj);
	}
}
