/*
 * Stores a point as two 16-bit coordinates and converts it to and from the wider Point2 and PointF
 * types. copy, clone and the wrapper's Clone and CloneTo each produce or fill a separate instance
 * with the same values.
 */
package com.aspose.omr.geometry3;

import com.aspose.omr.System.ObjectHelper;
import com.aspose.omr.bitmap.Point2;
import com.aspose.omr.bitmap.PointF;
import com.aspose.omr.flags.AbstractWrapper;

public class ShortPoint extends AbstractWrapper
{
	public short xCoord;
	public short yCoord;

	public ShortPoint()
	{
		// empty
	}
	
	public ShortPoint(short xCoord, short yCoord)
	{
		this();
		this.xCoord = xCoord;
		this.yCoord = yCoord;
	}

	/**
	 * Each int is narrowed to short, so out-of-range inputs wrap; for example, 70000 becomes 4464.
	 */
	public static ShortPoint ofInts(int xCoord, int yCoord)
	{
		return new ShortPoint((short)xCoord, (short)yCoord);
	}
	public static ShortPoint fromPoint(Point2 point)
	{
		return new ShortPoint((short)point.getX(), (short)point.getY());
	}
	
	public Point2 toPoint()
	{
		return new Point2(this.xCoord, this.yCoord);
	}
	public PointF toSize()
	{
		return new PointF(this.xCoord, this.yCoord);
	}

	public void copyTo(ShortPoint another) 
	{
		another.xCoord = this.xCoord;
		another.yCoord = this.yCoord;
	}

	public ShortPoint copy() 
	{
		return new ShortPoint(this.xCoord, this.yCoord);
	}

	@Override
	public Object clone() 
	{
		return copy();
	}

	private boolean equalsCoords(ShortPoint another)
	{
		return (another.xCoord == this.xCoord) && (another.yCoord == this.yCoord);
	}

	@Override
	public boolean equals(Object obj)
	{
		if (ObjectHelper.referenceEquals(null, obj)) return false;
		if (ObjectHelper.referenceEquals(this, obj)) return true;
		if (!(obj instanceof ShortPoint)) return false;

		return this.equalsCoords((ShortPoint)obj);
	}

	@Override
	public int hashCode()
	{
		return xorHash();
	}

	/**
	 * Both coordinates are sign-extended to int before the XOR, so (3, 5) gives 6 and (-1, 0)
	 * gives -1.
	 */
	public int xorHash()
	{
		return (int) this.xCoord ^ this.yCoord;
	}

	@Override
	public Object Clone() 
	{
		return copy();
	}

	/**
	 * The target must be a ShortPoint; otherwise the cast throws ClassCastException.
	 */
	@Override
	public void CloneTo(Object target) 
	{
		copyTo((ShortPoint)target);
	}
}
