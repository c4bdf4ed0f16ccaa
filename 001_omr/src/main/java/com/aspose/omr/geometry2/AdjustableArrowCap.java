/*
 * Builds a triangular CustomLineCap and maps its own setter names onto the base class's settings:
 * setOffsets sets the outline caps, setDepth the join, setSkew the width scale. The triangle goes
 * into exactly one of the two base paths, chosen by filled.
 */
package com.aspose.omr.geometry2;

import com.aspose.omr.bitmap.PointF;

/**
 * An arrow-head line end: a triangle of the given width and height, in units of the pen width,
 * with its point on the line's end; filled, or outlined when not.
 */
public class AdjustableArrowCap extends CustomLineCap
{
	private float middleInset;

	public AdjustableArrowCap(float width, float height, boolean filled)
	{
		super(filled ? arrow(width, height) : null, filled ? null : arrow(width, height));
	}

	private static GraphicsPath arrow(float width, float height)
	{
		GraphicsPath path = new GraphicsPath();
		// Tip at the origin, base height units back along -y: width 4 and height 6 give (0,0),
		// (-2,-6), (2,-6).
		path.addPolygon(new PointF[] { new PointF(0, 0), new PointF(-width / 2, -height), new PointF(width / 2, -height) });
		return path;
	}

	/**
	 * The middle inset: how far the back of the arrow is drawn in towards its point.
	 */
	public void setMiddleInset(float value)
	{
		middleInset = value;
	}

	/**
	 * The start and end caps of the arrow's own outline.
	 */
	public void setOffsets(int startCap, int endCap)
	{
		setOutlineCaps(startCap, endCap);
	}

	/**
	 * The line join of the arrow's own outline.
	 */
	public void setDepth(int join)
	{
		setJoin(join);
	}

	/**
	 * The width scale.
	 */
	public void setSkew(float value)
	{
		setWidthScale(value);
	}
}
