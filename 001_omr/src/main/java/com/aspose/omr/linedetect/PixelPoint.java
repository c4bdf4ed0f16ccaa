/*
 * Integer pixel position held as short column and row, with coordinate equality and copy helpers;
 * the gradient map fills its sorted pixel list with these points.
 */
package com.aspose.omr.linedetect;

import com.aspose.omr.flags.AbstractWrapper;
import com.aspose.omr.flags.TypeUtil;

class PixelPoint extends AbstractWrapper
{
	/**
	 * A short holds at most 32767, so a narrowing cast from a larger int wraps.
	 */
	public short column;
	public short row;

	public PixelPoint()
	{
	}

	public PixelPoint(short column, short row)
	{
		this.column = column;
		this.row = row;
	}

	@Override
	public boolean equals(Object obj)
	{
		if (!TypeUtil.isInstance(obj, PixelPoint.class))
			return false;


		PixelPoint pp = (TypeUtil.castTo(obj, PixelPoint.class));
		// Only column and row decide equality; a non-PixelPoint gives false.
		return coordsEqual(pp.copy(), this);
	}

	@Override
	public int hashCode()
	{
		// Swapped coordinates hash alike, e.g. (3, 5) and (5, 3) both give 6; equal points always
		// share a hash.
		return column ^ row;
	}

	public static boolean coordsEqual(final PixelPoint coords1, final PixelPoint coords2)
	{
		return (coords1.column == coords2.column) && (coords1.row == coords2.row);
	}

	public static boolean coordsDiffer(PixelPoint coords1, PixelPoint coords2)
	{
		return !coordsEqual(coords1, coords2);
	}

	/// <summary>
	/// Copies the coordinates to the given point.
	/// </summary>
	/// <param name="destination">The point to copy to.</param>
	public void copyTo(PixelPoint destination)
	{
		destination.column = column;
		destination.row = row;
	}


	/// <summary>
	/// Creates a copy of this point.
	/// </summary>
	/// <returns>A copy of this instance.</returns>
	public PixelPoint copy()
	{
		PixelPoint copy = new PixelPoint();
		copyTo(copy);
		return copy;
	}

	@Override
	public Object clone()
	{
		return copy();
	}

	public static boolean equalsPoint(PixelPoint a, PixelPoint b)
	{
		return a.equals(b);
	}

	@Override
	public Object Clone()
	{
		return copy();
	}

	@Override
	public void CloneTo(Object o)
	{
		// Throws ClassCastException unless o is a PixelPoint; the target's coordinates are
		// overwritten in place.
		copyTo((PixelPoint) o);
	}
}
