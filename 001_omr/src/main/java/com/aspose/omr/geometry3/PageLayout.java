/*
 * Holds a page region's position, size, bounds, margin and padding as points, plus an int of
 * flags, and exposes the position as its point for PointProvider consumers. Equality and hashing
 * cover every field.
 */
package com.aspose.omr.geometry3;

import com.aspose.omr.System.Int32Helper;
import com.aspose.omr.bitmap.Point2;
import com.aspose.omr.core.PointProvider;

public class PageLayout implements PointProvider
{
	public Point2 position;
	public Point2 size;
	public Point2 bounds;
	public Point2 margin;
	public Point2 padding;
	public int flags;
	
	/**
	 * Every point starts as a fresh Point2, so no field is null after construction.
	 */
	public PageLayout()
	{
		this.position = new Point2();
		this.size = new Point2();
		this.bounds = new Point2();
		this.margin = new Point2();
		this.padding = new Point2();
		this.flags = 0;
	}

	public int getX()
	{
		return this.position.getX();
	}
	/**
	 * The value is narrowed to short before it is stored, so anything outside -32768..32767 wraps;
	 * for example, 40000 becomes -25536.
	 */
	public void setX(int value)
	{
		this.position.setX((short)value);
	}

	public int getY()
	{
		return this.position.getY();
	}
	public void setY(int value)
	{
		this.position.setY((short)value);
	}

	@Override
	public boolean equals(Object obj)
	{
		PageLayout another = (PageLayout) obj;
		if (another == null) return false;
		return (this.position.equals(another.position))
		&& (this.size.equals(another.size))
		&& (this.bounds.equals(another.bounds))
		&& (this.margin.equals(another.margin))
		&& (this.padding.equals(another.padding))
		&& (this.flags == another.flags)
		&& (this.getX() == another.getX())
		&& (this.getY() == another.getY());
	}

	/**
	 * Returns the live position object, not a copy, so changes made through it move this layout.
	 */
	@Override
	public Point2 getPoint()
	{
		return this.position;
	}
	
	/**
	 * Mixes the fields in a fixed order; equal layouts give equal hashes because equals checks the
	 * same fields.
	 */
	@Override
	public int hashCode() 
	{
		return (((((((1586150605
			* -1521134295 + this.position.hashCode())
			* -1521134295 + this.size.hashCode())
			* -1521134295 + this.bounds.hashCode())
			* -1521134295 + this.margin.hashCode())
			* -1521134295 + this.padding.hashCode())
			* -1521134295 + Int32Helper.getHashCode(this.flags))
			* -1521134295 + Int32Helper.getHashCode(this.getX()))
			* -1521134295 + Int32Helper.getHashCode(this.getY());
	}
}
