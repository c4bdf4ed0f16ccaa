/*
 * A size with an optional parent Region and a width array; the no-argument constructor leaves size
 * 0 and parent and widths null.
 */
package com.aspose.omr.layout;

import com.aspose.omr.System.MathHelper;

public class Region
{
	private Region parent;
	private int size;
	private int[] widths;
	
	public Region()
	{
	}

        public Region(int size)
	{
            setSize(size);
	}

	public Region getParent()
	{
		return parent;
	}

	public void setParent(Region value)
	{
		parent = value;
	}

	public int getSize()
	{
		return size;
	}

	public void setSize(int value)
	{
		size = value;
	}
	
	public int[] getWidths()
	{
		return widths;
	}

	public void setWidths(int[] value)
	{
            widths = value;
	}

	/**
	 * Larger of its own size and the direct parent's size: 4 with a parent of 7 gives 7. Without a
	 * parent, a negative size is raised to 0.
	 */
	public int getCombinedSize()
	{
            return MathHelper.max(getSize(), getParent() != null ? getParent().getSize() : 0);
	}
}
