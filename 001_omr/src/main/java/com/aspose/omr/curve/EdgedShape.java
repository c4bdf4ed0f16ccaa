/*
 * Extends a candidate with two lists of edge points, one for each side of its outline; the
 * constructors either start both lists empty, seed them from a plain candidate's quad corners, or
 * deep-copy them from another edged shape.
 */
package com.aspose.omr.curve;

import com.aspose.omr.bitmap.Point2;
import com.aspose.omr.barcode6.BarcodeType3;

/** 
 Algoritmi za rad sa savijenim oblicima (nivo predstavljen sa 4 tacke))
*/
class EdgedShape extends Candidate
{
	/**
	 * Seeded with the outline's top-left and bottom-left corners when built from a plain
	 * candidate.
	 */
	public java.util.List<Point2> firstEdgePoints = new java.util.ArrayList<Point2>();
	/**
	 * Seeded with the outline's top-right and bottom-right corners, in top-then-bottom order.
	 */
	public java.util.List<Point2> secondEdgePoints = new java.util.ArrayList<Point2>();
	/** 
	 Create copy from other
	 
	 @param points Points to copy.
	 @return Copy created.
	*/
	protected java.util.List<Point2> copyPoints(java.util.List<Point2> points)
	{
		java.util.List<Point2> result = new java.util.ArrayList<Point2>();
		for (int i = 0; i < points.size(); i++)
		{
			result.add(points.get(i).copy());
		}

		return result;
	}

	public EdgedShape()
	{
	}

	public EdgedShape(BarcodeType3 t, int m)
	{
		super(t, m);
	}

	/**
	 * The candidate must have a non-null outline, since its four corners are read and copied.
	 */
	public EdgedShape(Candidate value)
	{
		super(value);
		java.util.List<Point2> tmpL = new java.util.ArrayList<Point2>();
		tmpL.add(value.outline.topLeft.copy());
		tmpL.add(value.outline.bottomLeft.copy());
		this.firstEdgePoints = tmpL;
		java.util.List<Point2> tmpR = new java.util.ArrayList<Point2>();
		tmpR.add(value.outline.topRight.copy());
		tmpR.add(value.outline.bottomRight.copy());
		this.secondEdgePoints = tmpR;
	}

	/**
	 * Each point is copied through copyPoints, so editing this shape's edge lists never moves the
	 * source shape's points.
	 */
	public EdgedShape(EdgedShape value)
	{
		super(value);
		this.firstEdgePoints = copyPoints(value.firstEdgePoints);
		this.secondEdgePoints = copyPoints(value.secondEdgePoints);
	}
}
