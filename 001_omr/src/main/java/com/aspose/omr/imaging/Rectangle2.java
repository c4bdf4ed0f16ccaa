/*
 * A mutable value type for pixel areas; several accessors are aliases (left, getLeft and getX;
 * getArea, getBounds and copy). The static helpers intersect, cover and compare rectangles without
 * changing their arguments, while offset, setVerticalRange and assign change this one. equals and
 * hashCode use all four fields.
 */
package com.aspose.omr.imaging;

import com.aspose.omr.bitmap.Point2;
import com.aspose.omr.bitmap.Size;

/**
 * An integer rectangle of an image area: left, top, width and height. Right and bottom are
 * exclusive (left + width, top + height).
 */
public class Rectangle2
{
	/**
	 * Change through setters, offset, setVerticalRange and assign; methods returning rectangles,
	 * points or sizes return new objects.
	 */
	private int x;
	private int y;
	private int width;
	private int height;

	public Rectangle2()
	{
	}

	public Rectangle2(int x, int y, int width, int height)
	{
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}

	public Rectangle2(Point2 location, Size size)
	{
		this(location.getX(), location.getY(), size.getWidth(), size.getHeight());
	}

	/**
	 * Both empty factories return a new zero rectangle each time, so changing one never affects
	 * another.
	 */
	public static Rectangle2 getEmpty()
	{
		return new Rectangle2();
	}

	public static Rectangle2 empty()
	{
		return new Rectangle2();
	}

	public static Rectangle2 fromLTRB(int left, int top, int right, int bottom)
	{
		// fromLTRB(2, 3, 10, 8) gives x 2, y 3, width 8 and height 5.
		return new Rectangle2(left, top, right - left, bottom - top);
	}

	/**
	 * The overlap of a and b, or an empty rectangle when they do not overlap.
	 */
	public static Rectangle2 intersect(Rectangle2 a, Rectangle2 b)
	{
		int left = Math.max(a.x, b.x);
		int top = Math.max(a.y, b.y);
		int right = Math.min(a.getRight(), b.getRight());
		int bottom = Math.min(a.getBottom(), b.getBottom());
		// Only strictly separate rectangles give the zero rectangle; touching ones such as
		// (0,0,10,10) and (10,0,5,5) give a zero-width rectangle at x 10.
		if (right < left || bottom < top)
		{
			return new Rectangle2();
		}
		return fromLTRB(left, top, right, bottom);
	}

	/**
	 * True when outer contains the whole of inner.
	 */
	public static boolean covers(Rectangle2 outer, Rectangle2 inner)
	{
		return outer.x <= inner.x && outer.y <= inner.y && inner.getRight() <= outer.getRight()
				&& inner.getBottom() <= outer.getBottom();
	}

	public static boolean sameBounds(Rectangle2 a, Rectangle2 b)
	{
		return a.x == b.x && a.y == b.y && a.width == b.width && a.height == b.height;
	}

	public int getX()
	{
		return x;
	}

	public void setX(int value)
	{
		x = value;
	}

	public int getY()
	{
		return y;
	}

	public void setY(int value)
	{
		y = value;
	}

	public int getWidth()
	{
		return width;
	}

	public void setWidth(int value)
	{
		width = value;
	}

	public int getHeight()
	{
		return height;
	}

	public void setHeight(int value)
	{
		height = value;
	}

	public int getLeft()
	{
		return x;
	}

	public int getTop()
	{
		return y;
	}

	public int getRight()
	{
		return x + width;
	}

	public int getBottom()
	{
		return y + height;
	}

	public int left()
	{
		return getLeft();
	}

	public int top()
	{
		return getTop();
	}

	public int right()
	{
		return getRight();
	}

	public int bottom()
	{
		return getBottom();
	}

	public int width()
	{
		return width;
	}

	public int height()
	{
		return height;
	}

	public Point2 getLocation()
	{
		return new Point2(x, y);
	}

	public Size getSize()
	{
		return new Size(width, height);
	}

	/**
	 * Negative sizes count as empty as well.
	 */
	public boolean isEmpty()
	{
		return width <= 0 || height <= 0;
	}

	public boolean contains(int px, int py)
	{
		// Half-open: (0,0,10,10) holds x 9 but not x 10.
		return px >= x && px < getRight() && py >= y && py < getBottom();
	}

	/**
	 * Moves the rectangle by the point's coordinates.
	 */
	public void offset(Point2 delta)
	{
		x += delta.getX();
		y += delta.getY();
	}

	public boolean contains(Rectangle2 other)
	{
		return covers(this, other);
	}

	public boolean intersectsWith(Rectangle2 other)
	{
		// The comparisons are strict, so rectangles that only share an edge do not intersect.
		return other.x < getRight() && x < other.getRight() && other.y < getBottom() && y < other.getBottom();
	}

	/**
	 * Sets the top and the height, keeping left and width.
	 */
	public void setVerticalRange(int top, int height)
	{
		this.y = top;
		this.height = height;
	}

	/**
	 * Copies from other into this; copyTo runs the other way.
	 */
	public void assign(Rectangle2 other)
	{
		other.copyTo(this);
	}

	public void copyTo(Rectangle2 target)
	{
		target.x = x;
		target.y = y;
		target.width = width;
		target.height = height;
	}

	public Rectangle2 copy()
	{
		Rectangle2 result = new Rectangle2();
		copyTo(result);
		return result;
	}

	/**
	 * A copy of this rectangle, as the area it covers.
	 */
	public Rectangle2 getArea()
	{
		return copy();
	}

	/**
	 * A copy of this rectangle, as its bounds.
	 */
	public Rectangle2 getBounds()
	{
		return copy();
	}

	public java.awt.Rectangle toRectangle()
	{
		return new java.awt.Rectangle(x, y, width, height);
	}

	public boolean equals(Object obj)
	{
		return obj instanceof Rectangle2 && sameBounds(this, (Rectangle2) obj);
	}

	public int hashCode()
	{
		// Rotating y, width and height by different amounts before the xor spreads their bits, and
		// equal rectangles always hash alike.
		return x ^ ((y << 13) | (y >>> 19)) ^ ((width << 26) | (width >>> 6)) ^ ((height << 7) | (height >>> 25));
	}

	public String toString()
	{
		// Prints all four fields, for example {X=1,Y=2,Width=3,Height=4}.
		return "{X=" + x + ",Y=" + y + ",Width=" + width + ",Height=" + height + "}";
	}
}
