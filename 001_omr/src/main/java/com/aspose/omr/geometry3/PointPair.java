/*
 * Pairs two points and stores copies, so later changes to the arguments leave the pair unchanged.
 */
package com.aspose.omr.geometry3;

import com.aspose.omr.bitmap.Point2;
import com.aspose.omr.isbn.Pair;

public class PointPair extends Pair<Point2, Point2> 
{
	public PointPair(Point2 pt1, Point2 pt2)
	{
		super(pt1.copy(), pt2.copy());
	}
}
