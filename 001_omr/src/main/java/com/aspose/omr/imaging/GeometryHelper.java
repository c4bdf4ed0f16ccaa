/*
 * Static geometry helpers for integer points and rectangles (Point2, Rectangle2) and their float
 * counterparts (ColorStop, RectangleF). They cover distances, midpoints, centers, bounding boxes,
 * unions, and points on axis-aligned or rotated ellipses. Angles are taken in degrees and
 * converted with toRadians before any trigonometric call. arcPoint builds a rotated ellipse from
 * distance, midpointF and the private angleOf. No state is kept, so each method works only on its
 * arguments.
 */
package com.aspose.omr.imaging;

import com.aspose.omr.System.ArgumentNullException;
import com.aspose.omr.System.MathHelper;
import com.aspose.omr.bitmap.Point2;
import com.aspose.omr.bitmap.RectangleF;
import com.aspose.omr.flags.TypeUtil;

public class GeometryHelper
{
	// Rounds the value up to the next multiple of 4.
	public static long applyCheckDigit(long code)
	{
		long res = code;
		// test is 4 minus the remainder modulo 4, so a test of exactly 4 means the value is
		// already a multiple and is returned unchanged.
		long test = 4 - TypeUtil.reduce((TypeUtil.reduce(code,10) % 4),10);
		if (TypeUtil.reduce(Long.valueOf(test),10) != 4)
		{
			res = TypeUtil.reduce(TypeUtil.reduce(res,10) + TypeUtil.reduce(test,10),10);
		}
		return res;

	}

	public static double distance(ColorStop pointA, ColorStop pointB)
	{
		// Euclidean distance, so swapping the two points gives the same value.
		return MathHelper.sqrt(MathHelper.pow((pointA.getX() - pointB.getX()), 2) + MathHelper.pow((pointA.getY() - pointB.getY()), 2));
	}

	public static double toRadians(double deg)
	{
		return (Math.PI / 180) * deg;
	}

	public static double toDegrees(double rad)
	{
		return (180 / Math.PI) * rad;
	}

	public static RectangleF boundingRectF(ColorStop pointA, ColorStop pointB)
	{
		return RectangleF.fromLTRB(MathHelper.min(pointA.getX(), pointB.getX()), MathHelper.min(pointA.getY(), pointB.getY()), MathHelper.max(pointA.getX(), pointB.getX()), MathHelper.max(pointA.getY(), pointB.getY()));
	}

	public static Rectangle2 boundingRect(Point2 a, Point2 b)
	{
		return Rectangle2.fromLTRB(MathHelper.min(a.getX(), b.getX()), MathHelper.min(a.getY(), b.getY()), MathHelper.max(a.getX(), b.getX()), MathHelper.max(a.getY(), b.getY()));
	}

	public static Point2 midpoint(Point2 a, Point2 b)
	{
		// Integer division truncates, so (1,1) and (2,4) give (1,2).
		return new Point2((a.getX() + b.getX()) / 2, (a.getY() + b.getY()) / 2);
	}

	public static ColorStop midpointF(ColorStop a, ColorStop b)
	{
		return new ColorStop((a.getX() + b.getX()) / (float)2, (a.getY() + b.getY()) / (float)2);
	}

	public static Point2 center(Rectangle2 rect)
	{
		// Same truncation as midpoint, so the center of an even-sized rectangle falls on the
		// lower-left half pixel.
		return new Point2(((rect.getLeft() + rect.getRight()) / 2), ((rect.getTop() + rect.getBottom()) / 2));
	}

	public static ColorStop centerF(RectangleF rect)
	{
		return new ColorStop(((rect.getLeft() + rect.getRight()) / (float)2), ((rect.getTop() + rect.getBottom()) / (float)2));
	}

	public static ColorStop centroid(ColorStop[] points)
	{
		if (points == null)
		{
			throw new ArgumentNullException("points");
		}
		// Coordinates are summed in float and divided by the count; an empty array returns
		// ColorStop.empty() instead of dividing by zero.
		if (points.length > 0)
		{
			float sumX = 0;
			float sumY = 0;
			for (ColorStop point : points)
			{
				sumX += point.getX();
				sumY += point.getY();
			}
			return new ColorStop(sumX / points.length, sumY / points.length);
		}
		else
		{
			return ColorStop.empty();
		}
	}

	public static Rectangle2 boundsOf(Point2[] points)
	{
		if (points == null)
		{
			throw new ArgumentNullException("points");
		}
		else if (points.length == 0)
		{
			return Rectangle2.empty();
		}

		// Starting each bound at the opposite extreme lets the first point set all four; e.g.
		// (3,1) and (-2,5) give left -2, top 1, right 3, bottom 5.
		int minX = Integer.MAX_VALUE, maxX = Integer.MIN_VALUE,
				minY = Integer.MAX_VALUE, maxY = Integer.MIN_VALUE;
		for (Point2 point : points)
		{
			if (point.getX() < minX)
			{
				minX = point.getX();
			}
			if (point.getX() > maxX)
			{
				maxX = point.getX();
			}
			if (point.getY() > maxY)
			{
				maxY = point.getY();
			}
			if (point.getY() < minY)
			{
				minY = point.getY();
			}
		}
		return Rectangle2.fromLTRB(minX, minY, maxX, maxY);
	}

	public static RectangleF boundsOfF(ColorStop[] points)
	{
		if (points == null)
		{
			throw new ArgumentNullException("points");
		}
		else if (points.length == 0)
		{
			return RectangleF.empty();
		}

		// -Float.MAX_VALUE is the lowest finite float; Float.MIN_VALUE is the smallest positive
		// one and would wrongly bound all-negative coordinates.
		float minX = Float.MAX_VALUE, maxX = -Float.MAX_VALUE,
				minY = Float.MAX_VALUE, maxY = -Float.MAX_VALUE;
		for (ColorStop point : points)
		{
			if (point.getX() < minX)
			{
				minX = point.getX();
			}
			if (point.getX() > maxX)
			{
				maxX = point.getX();
			}
			if (point.getY() > maxY)
			{
				maxY = point.getY();
			}
			if (point.getY() < minY)
			{
				minY = point.getY();
			}
		}
		return RectangleF.fromLTRB(minX, minY, maxX, maxY);
	}

	public static RectangleF unionOf(RectangleF[] rectangles)
	{
		if (rectangles == null)
		{
			throw new ArgumentNullException("rectangles");
		}
		RectangleF result;
		result = RectangleF.empty().copy();
		for (RectangleF rect : rectangles)
		{
			// Empty rectangles are skipped.
			if (!rect.isEmpty())
			{
				if (result.isEmpty())
				{
					rect.unionWith(result);
				}
				else
				{
					RectangleF.union(rect.copy(), result.copy()).unionWith(result);
				}
			}
		}
		return result;
	}

	public static ColorStop pointOnEllipse(RectangleF boundingBox, double angle)
	{
		// a and b are the semi-axes; a box at left 0, top 0, width 10, height 4 and angle 90
		// yields about (5, 4).
		double a = boundingBox.getWidth() / 2.0;
		double b = boundingBox.getHeight() / 2.0;
		double rad = toRadians(angle);
		return new ColorStop(TypeUtil.roundTo(a * MathHelper.cos(rad), 14) + boundingBox.getLeft() + boundingBox.getWidth() / (float)2, TypeUtil.roundTo(b * MathHelper.sin(rad), 14) + boundingBox.getTop() + boundingBox.getHeight() / (float)2);
	}

	public static double angleBetween(ColorStop pivot, ColorStop a, ColorStop b)
	{
		double result = 0;
		// Returns 0 when a lies straight right of pivot on the same row, or when a or b coincides
		// with pivot; b serves only in that check.
		if (!((pivot.getX() < a.getX()) && (pivot.getY() == a.getY())))// 0 deg
		{
			double dist1 = distance(pivot.copy(), a.copy());
			double dist2 = distance(pivot.copy(), b.copy());
			if ((dist1 > 0) && (dist2 > 0))
			{
				// asin maps the vertical offset over the distance into -π/2..π/2; when a is left
				// of pivot it is mirrored by π - result, so pivot (0,0) and a (-1,0) give π.
				result = MathHelper.asin((a.getY() - pivot.getY()) / dist1);
				if (a.getX() < pivot.getX())
				{
					result = Math.PI - result;
				}
			}
		}
		return result;
	}

	public static ColorStop arcPoint(ColorStop center, ColorStop pivot, ColorStop b, double angle)
	{
		// The semi-axes are half the distances from center to pivot and from center to b.
		double a = distance(center.copy(), pivot.copy());
		double bb = distance(center.copy(), b.copy());
		a /= 2.0;
		bb /= 2.0;

		// The tilt of the center-to-pivot line rotates the ellipse; angleOf is given the full
		// distances again.
		double rot = angleOf(center.copy(), pivot.copy(), a * 2.0, bb * 2.0);
		double angleRad = toRadians(angle);
		angleRad += rot;
		// The ellipse is centered midway between b and pivot, not at center.
		ColorStop ellipseCenter = midpointF(b.copy(), pivot.copy()).copy();
		double x = TypeUtil.roundTo((a * MathHelper.cos(angleRad)) + ellipseCenter.getX(), 14);
		double y = TypeUtil.roundTo((bb * MathHelper.sin(angleRad)) + ellipseCenter.getY(), 14);
		return new ColorStop((float)x, (float)y);
	}

	private static double angleOf(ColorStop center, ColorStop pivot, double a, double b)
	{
		double result = 0;
		// Same rule as angleBetween, with a and b only required to be positive.
		if (!((center.getX() < pivot.getX()) && (center.getY() == pivot.getY())))
		{
			if ((a > 0) && (b > 0))
			{
				result = MathHelper.asin((pivot.getY() - center.getY()) / a);
				if (pivot.getX() < center.getX())
				{
					result = Math.PI - result;
				}
			}
		}
		return result;
	}
}
