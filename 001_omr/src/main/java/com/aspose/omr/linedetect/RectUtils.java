/*
 * Geometry helpers that treat a RotatedRect as a segment from (x1, y1) to (x2, y2): they stretch,
 * shift and reorder segments and build quadrilaterals from a pair. New RotatedRect results carry
 * only endpoints, so their other fields stay zero; methods taking one-element arrays change the
 * caller's lines in place.
 */
package com.aspose.omr.linedetect;

import com.aspose.omr.System.MathHelper;
import com.aspose.omr.bitmap.PointF;
import com.aspose.omr.binarize2.GeometryUtils;
import com.aspose.omr.binarize2.QuadDoubles;

class RectUtils
{
	public static RotatedRect extend(RotatedRect source, double extentFactor)
	{
		// Example: (10, 0)-(0, 0) with factor 0.1 becomes (11, 0)-(-1, 0); the length grows by (1
		// + 2 * factor).
		double extentX = source.getX1() - source.getX2();
		double extentY = source.getY1() - source.getY2();

		RotatedRect target = new RotatedRect();
		target.setX1(source.getX1() + extentFactor * extentX);
		target.setY1(source.getY1() + extentFactor * extentY);
		target.setX2(source.getX2() - extentFactor * extentX);
		target.setY2(source.getY2() - extentFactor * extentY);

		return target;
	}

	public static void alignEndpoints(RotatedRect[] lineLeft, RotatedRect[] lineRight)
	{
		PointF tL1 = new PointF((float)lineLeft[0].getX1(), (float)lineLeft[0].getY1());
		PointF tL2 = new PointF((float)lineLeft[0].getX2(), (float)lineLeft[0].getY2());

		PointF bL1 = new PointF((float)lineRight[0].getX1(), (float)lineRight[0].getY1());
		PointF bL2 = new PointF((float)lineRight[0].getX2(), (float)lineRight[0].getY2());

		// find proper line ends
		double l1b1 = GeometryUtils.manhattanDistance(tL1, bL1);
		double l1b2 = GeometryUtils.manhattanDistance(tL1, bL2);
		double l2b1 = GeometryUtils.manhattanDistance(tL2, bL1);
		double l2b2 = GeometryUtils.manhattanDistance(tL2, bL2);

		// align first line order
		if (MathHelper.min(l1b1, l1b2) < MathHelper.min(l2b1, l2b2))
		{
			// Reversed when its first end is nearer the right line, so (x2, y2) ends up nearest;
			// ties keep the order.
			lineLeft[0].setX1(tL2.getX());
			lineLeft[0].setY1(tL2.getY());
			lineLeft[0].setX2(tL1.getX());
			lineLeft[0].setY2(tL1.getY());
		}
		// align second line order
		if (MathHelper.min(l1b1, l2b1) < MathHelper.min(l1b2, l2b2))
		{
			// Decided from the pre-swap points, so the right line's end nearest the left line
			// moves to (x2, y2).
			lineRight[0].setX1(bL2.getX());
			lineRight[0].setY1(bL2.getY());
			lineRight[0].setX2(bL1.getX());
			lineRight[0].setY2(bL1.getY());
		}
	}

	public static RotatedRect offsetSegment(RotatedRect baseline, RotatedRect upper, double heightFactor)
	{
		// Example: upper (0, 0)-(0, 20) with heightFactor 0.5 moves both baseline ends by (0, 10).
		double dx = upper.getX2() - upper.getX1();
		double dy = upper.getY2() - upper.getY1();
		RotatedRect offsetLine = new RotatedRect();
		offsetLine.setX1(baseline.getX1() + dx * heightFactor);
		offsetLine.setY1(baseline.getY1() + dy * heightFactor);
		offsetLine.setX2(baseline.getX2() + dx * heightFactor);
		offsetLine.setY2(baseline.getY2() + dy * heightFactor);

		return offsetLine;
	}

	public static QuadDoubles buildQuad(RotatedRect lineLeft, RotatedRect lineRight)
	{

		QuadDoubles quad = new QuadDoubles();

		quad.topLeft = new PointF((float)lineLeft.getX1(), (float)lineLeft.getY1());
		double dx = lineRight.getX1() - lineRight.getX2();
		double dy = lineRight.getY1() - lineRight.getY2();
		// Example: left (0, 0)-(0, 10) and right (20, 10)-(0, 10) give corners (0, 0), (20, 0),
		// (20, 10), (0, 10).
		quad.topRight = new PointF((float)(lineLeft.getX1() + dx), (float)(lineLeft.getY1() + dy));
		quad.bottomRight = new PointF((float)lineRight.getX1(), (float)lineRight.getY1());
		quad.bottomLeft = new PointF((float)lineLeft.getX2(), (float)lineLeft.getY2());

		return quad;
	}

	public static QuadDoubles buildRect(RotatedRect lineLeft, RotatedRect lineRight)
	{
		float leftSize = (float)GeometryUtils.distance(new PointF((float)lineLeft.getX1(), (float)lineLeft.getY1()),
				new PointF((float)lineLeft.getX2(), (float)lineLeft.getY2()));
		float rightSize = (float)GeometryUtils.distance(new PointF((float)lineRight.getX1(), (float)lineRight.getY1()),
				new PointF((float)lineRight.getX2(), (float)lineRight.getY2()));

		QuadDoubles quad = new QuadDoubles();
		// Width is the right line's length and height the left's, so the pair above gives 20 by
		// 10.
		quad.topLeft = new PointF(0, 0);
		quad.topRight = new PointF(rightSize, 0);
		quad.bottomRight = new PointF(rightSize, leftSize);
		quad.bottomLeft = new PointF(0, leftSize);

		return quad;
	}

	/// <summary>
	/// Swaps the two lines when the cross product of their directions is negative.
	/// Function affects both array at one time.
	/// </summary>
	/// <param name="left">First line</param>
	/// <param name="right">Second line</param>
	static void ensureOrientation(RotatedRect[] left, RotatedRect[] right)
	{
		double lineDx = left[0].getX1() - left[0].getX2();
		double lineDy = left[0].getY1() - left[0].getY2();
		double surveyDx = right[0].getX1() - right[0].getX2();
		double surveyDy = right[0].getY1() - right[0].getY2();

		// Cross product of the directions (first end minus second); zero, as for parallel lines,
		// swaps nothing. Example: (1, 0) and (0, -1) give -1, so they swap.
		double determinant = lineDx * surveyDy - lineDy * surveyDx;

		if (determinant < 0.0)
		{
			// Swap
			RotatedRect temporary = new RotatedRect(right[0]);
			right[0] = new RotatedRect(left[0]);
			left[0] = temporary;
		}
	}
}
