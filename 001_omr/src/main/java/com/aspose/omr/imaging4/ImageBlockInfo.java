package com.aspose.omr.imaging4;

import com.aspose.omr.System.ObjectHelper;
import com.aspose.omr.flags.AbstractWrapper;

/**
 * Represents an image block.
 */
class ImageBlockInfo extends AbstractWrapper
{
	/**
	 * Block code.
	 */
	public int code;

	/**
	 * Block label.
	 */
	public String label;

	/**
	 * Block data.
	 */
	public byte[] data;

	/**
	 * Block data length.
	 */
	public int length;

	public ImageBlockInfo()
	{
	}

	public void copyTo(ImageBlockInfo lhs)
	{
		final ImageBlockInfo rhs = lhs == null ? new ImageBlockInfo() : lhs;
		rhs.code = this.code;
		rhs.label = this.label;
		// The data array is shared rather than duplicated, so writes through either instance show
		// in both.
		rhs.data = this.data;
		rhs.length = this.length;
		return;
	}

	public ImageBlockInfo copy()
	{
		final ImageBlockInfo lhs = new ImageBlockInfo();
		this.copyTo(lhs);
		return lhs;
	}

	@Override
	public Object clone()
	{
		return this.copy();
	}

	private boolean isEqualTo(ImageBlockInfo obj)
	{
		boolean equal = true;
		// All four fields must match. length is compared on its own, apart from data.
		equal = equal && obj.code == this.code;
		equal = equal && ObjectHelper.areEqual(obj.label, this.label);
		equal = equal && ObjectHelper.areEqual(obj.data, this.data);
		equal = equal && obj.length == this.length;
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

		if (!(obj instanceof ImageBlockInfo))
		{
			return false;
		}

		return isEqualTo((ImageBlockInfo)obj);
	}

	/**
	 * Checks that two objects are equal.
	 * 
	 * @param lhs
	 *            An object to compare.
	 * @param rhs
	 *            An object to compare.
	 */
	public static boolean areEqual(ImageBlockInfo lhs, ImageBlockInfo rhs)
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
	 * obj must be an ImageBlockInfo or null. Any other type fails the cast with a
	 * ClassCastException.
	 */
	@Override
	public void CloneTo(Object obj)
	{
		this.copyTo((ImageBlockInfo)obj);
	}
}
