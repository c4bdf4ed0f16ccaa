/*
 * Mutable segment record: two endpoints plus width, a direction (dx, dy) and several scalar values
 * behind plain accessors. normalize orders the endpoints and derives dx and dy, corners widens the
 * segment into four points from width and the stored direction, and bounds gives the integer box
 * around the endpoints.
 */
package com.aspose.omr.linedetect;

import com.aspose.omr.bitmap.PointF;

public class RotatedRect
{
	private double x1;
	private double y1;
	private double x2;
	private double y2;
	private double width;
	private double height;
	private double area;
	private double score;
	private double dx;
	private double dy;
	private double length;
	private double confidence;

	public double getX1()
	{
		return x1;
	}

	public void setX1(double value)
	{
		x1 = value;
	}

	public double getY1()
	{
		return y1;
	}

	public void setY1(double value)
	{
		y1 = value;
	}

	public double getX2()
	{
		return x2;
	}

	public void setX2(double value)
	{
		x2 = value;
	}

	public double getY2()
	{
		return y2;
	}

	public void setY2(double value)
	{
		y2 = value;
	}

	public double getWidth()
	{
		return width;
	}

	public void setWidth(double value)
	{
		width = value;
	}

	public double getHeight()
	{
		return height;
	}

	public void setHeight(double value)
	{
		height = value;
	}

	public double getArea()
	{
		return area;
	}

	public void setArea(double value)
	{
		area = value;
	}

	public double getScore()
	{
		return score;
	}

	public void setScore(double value)
	{
		score = value;
	}

	public double getDx()
	{
		return dx;
	}

	public void setDx(double value)
	{
		dx = value;
	}

	public double getDy()
	{
		return dy;
	}

	public void setDy(double value)
	{
		dy = value;
	}

	public double getLength()
	{
		return length;
	}

	public void setLength(double value)
	{
		length = value;
	}

	public double getConfidence()
	{
		return confidence;
	}

	public void setConfidence(double value)
	{
		confidence = value;
	}

	public RotatedRect() {
	}

	/**
	 * Copies all twelve fields.
	 */
	public RotatedRect(RotatedRect copy) {
		setX1(copy.getX1());
		setY1(copy.getY1());
		setX2(copy.getX2());
		setY2(copy.getY2());
		setWidth(copy.getWidth());
		setHeight(copy.getHeight());
		setArea(copy.getArea());
		setScore(copy.getScore());
		setDx(copy.getDx());
		setDy(copy.getDy());
		setLength(copy.getLength());
		setConfidence(copy.getConfidence());
	}

	public PointF[] corners()
	{
		// Each corner is an endpoint offset by ±width/2 times (-dy, dx), which is half the width
		// only when (dx, dy) has unit length.
		PointF points[] = new PointF[4];

		// order of lines - clockwise
		points[0] = new PointF((float)(getX1() - getDy() * getWidth() / 2.0), (float)(getY1() + getDx() * getWidth() / 2.0));
		points[1] = new PointF((float)(getX2() - getDy() * getWidth() / 2.0), (float)(getY2() + getDx() * getWidth() / 2.0));
		points[2] = new PointF((float)(getX2() + getDy() * getWidth() / 2.0), (float)(getY2() - getDx() * getWidth() / 2.0));
		points[3] = new PointF((float)(getX1() + getDy() * getWidth() / 2.0), (float)(getY1() - getDx() * getWidth() / 2.0));

		// find correct start point
		int start = 0;

		// The start follows the segment's direction, e.g. x1 < x2 with y1 <= y2 starts at 0 and x1
		// > x2 with y1 >= y2 at 2, so output rotates the same ring.
		if (getX1() < getX2() && getY1() <= getY2())
			start = 0;
		else if (getX1() >= getX2() && getY1() < getY2())
			start = 1;
		else if (getX1() > getX2() && getY1() >= getY2())
			start = 2;
		else
			start = 3;

		// fill corners from start
		PointF[] output = new PointF[4];

		for (int i = 0; i < 4; ++i)
		{
			output[i] = points[(start + i) % 4].copy();
		}
		return output;
	}

	public void normalize()
	{
		// Example: (5, 2)-(1, 7) becomes (1, 7)-(5, 2) with dx = 4, dy = -5; afterwards x1 <= x2
		// holds.
		if (getX1() > getX2())
		{
			double swapDouble = getX1();
			setX1(getX2());
			setX2(swapDouble);
			swapDouble = getY1();
			setY1(getY2());
			setY2(swapDouble);
		}

		// A vertical segment is ordered by y instead, so its first end has the smaller y.
		if (getX1() == getX2() && getY1() > getY2())
		{
			double swapDouble = getX1();
			setX1(getX2());
			setX2( swapDouble);
			swapDouble = getY1();
			setY1(getY2());
			setY2( swapDouble);
		}

		// These are full endpoint differences, not a unit vector.
		setDx(getX2() - getX1());
		setDy(getY2() - getY1());
	}

	public static void bounds(RotatedRect rect, int[] left, int[] right, int[] bottom, int[] top)
	{
		// Results return through one-element arrays; the int cast truncates toward zero, so -0.5
		// gives 0 and 3.9 gives 3, and bottom receives the smaller y.
		if (rect.getX1() < rect.getX2())
		{
			left[0] = (int)rect.getX1();
			right[0] = (int)rect.getX2();
		}
		else
		{
			left[0] = (int)rect.getX2();
			right[0] = (int)rect.getX1();
		}
		if (rect.getY1() < rect.getY2())
		{
			bottom[0] = (int)rect.getY1();
			top[0] = (int)rect.getY2();
		}
		else
		{
			bottom[0] = (int)rect.getY2();
			top[0] = (int)rect.getY1();
		}
	}
}
