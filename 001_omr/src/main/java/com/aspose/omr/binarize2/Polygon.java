/*
 * Builds a convex hull from a point list with a Graham scan, then sums its area as a fan of
 * triangles from the first vertex. The hull vertices back every query: an axis-aligned bounding
 * box, clipping a line to the hull boundary, and point containment through the same triangle fan.
 * They also back a grey-level threshold. For that, segments spanning the box in both directions
 * are clipped to the hull and fill one 256-bin histogram, and Otsu's method picks the level.
 */
package com.aspose.omr.binarize2;

import com.aspose.omr.System.ArgumentException;
import com.aspose.omr.collections5.Comparer;
import com.aspose.omr.System.MathHelper;
import com.aspose.omr.bitmap.Point2;
import com.aspose.omr.bitmap4.ByteBitmap;
import com.aspose.omr.collections5.ObjectList;
import com.aspose.omr.collections5.PointStack;

public class Polygon
{
	private ObjectList<Point2> vertices; //vertices of the convex hull
	private double area;

	public ObjectList<Point2> getVertices()
	{
		return vertices;
	}

	public double getArea()
	{
		return area;
	}

	private void setArea(double value)
	{
		area = value;
	}

	private void buildConvexHull(ObjectList<Point2> pointArray)
	{
		ObjectList<Point2> points = new ObjectList<Point2>(pointArray);
		int left = 0;
		for (int i = 0; i < points.size(); i++)
		{
			// The pivot is the point with the smallest x, with the smallest y breaking ties; such
			// a point is always a hull vertex.
			if (points.get(i).getX() < points.get(left).getX() || (points.get(i).getX() == points.get(left).getX() && points.get(i).getY() < points.get(left).getY()))
			{
				left = i;
			}
		}
		final Point2[] pivot = new Point2[]{points.getItem(left)};
		PointStack<Point2> hull = new PointStack<Point2>();
		hull.push(pivot[0].copy());
		points.removeAt(left);
		//order the remaining points by angle around the pivot, then by distance
		points.sort(new Comparer<Point2>()
		{
			@Override
			public int compare(Point2 a, Point2 b)
			{
				// Cross product of (a - pivot) and (b - pivot), expanded through b - a; its sign
				// orders a and b by angle around the pivot. Collinear points fall back to
				// distance, nearer first.
				int result = (((a.getX() - pivot[0].getX()) * (b.getY() - a.getY())) - (a.getY() - pivot[0].getY()) * (b.getX() - a.getX()));
				if (result != 0)
					return result;
				return MathHelper.sign(GeometryUtils.distance(a, pivot[0]) - GeometryUtils.distance(b, pivot[0]));
			}
		});
		Point2 top = hull.top().copy();
		Point2 p1 = points.getItem(0).copy();
		for (int i = 1; i < points.size(); i++)
		{
			Point2 p2 = points.getItem(i).copy();
			if (Point2.sameCoordinates(p2, p1))
				continue;
			// A negative cross product means top, p1 and p2 make the wrong turn, so p1 is not a
			// hull vertex. Each pop makes the popped point the new p1 and the point below it the
			// new top, until the turn is valid.
			while (((p2.getX() - top.getX()) * (p1.getY() - p2.getY()) - ((p2.getY() - top.getY()) * (p1.getX() - p2.getX()))) < 0)
			{
				hull.pop().assign(p1);
				hull.top().assign(top);
			}
			hull.push(p1.copy());
			// Shifts the window: the pushed p1 becomes top, and the current point becomes p1.
			p1.assign(top);
			points.getItem(i).assign(p1);
		}
		// The loop never pushes the final middle point, so it is added here.
		hull.push(p1.copy());
		vertices = new ObjectList<Point2>(hull);
	}

	public QuadPoints getBounds()
	{
		int rectW = 0;
		int rectH = 0;
		for (int i = 0; i < vertices.size(); i++)
		{
			for (int j = 0; j < vertices.size(); j++)
			{
				// The widest pairwise gaps equal max minus min. For example, vertices (2,5), (8,1)
				// and (4,9) give width 6 and height 8, and with left 2 and top 1 the corners are
				// (2,1), (8,1), (8,9) and (2,9).
				if (MathHelper.abs(vertices.getItem(i).getX() - vertices.getItem(j).getX()) > rectW)
					rectW = MathHelper.abs(vertices.getItem(i).getX() - vertices.getItem(j).getX());
				if (MathHelper.abs(vertices.getItem(i).getY() - vertices.getItem(j).getY()) > rectH)
					rectH = MathHelper.abs(vertices.getItem(i).getY() - vertices.getItem(j).getY());
			}
		}
		int left = Integer.MAX_VALUE;
		int top = Integer.MAX_VALUE;
		for (int i = 0; i < vertices.size(); i++)
		{
			left = MathHelper.min(left, vertices.getItem(i).getX());
			top = MathHelper.min(top, vertices.getItem(i).getY());
		}
		return new QuadPoints(new Point2(left, top), new Point2(left + rectW, top), new Point2(left + rectW, top + rectH), new Point2(left, top + rectH));
	}

	public Polygon(Polygon poly)
	{
		buildConvexHull(poly.getVertices());
		computeArea();
	}

	public Polygon(ObjectList<Point2> pointArray)
	{
		if (pointArray.size() < 3)
			throw new ArgumentException("Array must contain at least three points.");
		buildConvexHull(pointArray);
		computeArea();
	}

	private void computeArea()
	{
		// Adds onto the area field, which starts at 0, so it must run once per instance; the fan
		// from vertex 0 covers the polygon because the hull is convex.
		for (int i = 1; i < getVertices().size() - 1; i++)
		{
			setArea(getArea() + GeometryUtils.triangleArea(getVertices().get(i), getVertices().get(i + 1), getVertices().get(0)));
		}
	}

	public Segment clipSegment(LineSegment s)
	{
		if (s == null)
			return null;
		return clipLine(new LineFit(s.start, s.end));
	}

	public Segment clipLine(LineFit line)
	{
		if (line == null)
			return null;
		ObjectList<Point2> intersection = new ObjectList<Point2>();
		for (int v = 0; v < vertices.size(); v++)
		{
			double sd1 = GeometryUtils.signedDistanceToLine(vertices.getItem(v), line);
			double sd2 = GeometryUtils.signedDistanceToLine(vertices.getItem((v + 1) % vertices.size()), line);
			// Both ends of the edge lie within 0.001 of the line, so the line runs along this edge
			// and the edge is returned whole.
			if (MathHelper.abs(sd1) < 0.001 && MathHelper.abs(sd2) < 0.001)
			{
				return new Segment(Point2.toFloat(vertices.getItem(v)), Point2.toFloat(vertices.getItem((v + 1) % vertices.size())));
			}
			else if (Math.abs(sd2) < 0.001)
			{
				intersection.add(vertices.get((v + 1) % vertices.size()));
				// The next edge starts at the vertex just recorded, so it is skipped to avoid
				// adding the same point twice.
				v++;
				if (intersection.size() == 2)
					return new Segment(Point2.toFloat(intersection.getItem(0)), Point2.toFloat(intersection.getItem(1)));
				continue;
			}
			else if (sd1 * sd2 > 0.0)
			{
				continue;
			}
			else
			{
				PointPair p = GeometryUtils.lineIntersection(line, new LineFit(vertices.getItem(v), vertices.getItem((v + 1) % vertices.size())));
				if (p == null)
					return null;
				intersection.addItem(p.getPixelPoint().copy());
			}
			// A line crosses a convex boundary at most twice, so the walk ends at the second
			// point; with fewer than two points the method returns null.
			if (intersection.size() == 2)
				return new Segment(Point2.toFloat(intersection.getItem(0)), Point2.toFloat(intersection.getItem(1)));
		}
		return null;
	}

	public byte computeThreshold(ByteBitmap image, int samplingStep)
	{
		QuadPoints bounds = getBounds();
		final int[] buffer = new int[256];
		// The first pass pairs samples from the left and right sides of the box, and the second
		// pass pairs samples from the top and bottom sides; both passes fill the same buffer.
		ObjectList<LineSegment> r1 = clipSegments(HistogramBuilder.pairSamples(new LineSegment(bounds.topLeft, bounds.bottomLeft), new LineSegment(bounds.topRight, bounds.bottomRight), samplingStep));
		HistogramBuilder.accumulateHistogram(r1, image, buffer);
		ObjectList<LineSegment> r2 = clipSegments(HistogramBuilder.pairSamples(new LineSegment(bounds.topLeft, bounds.topRight), new LineSegment(bounds.bottomLeft, bounds.bottomRight), samplingStep));
		HistogramBuilder.accumulateHistogram(r2, image, buffer);
		return Thresholder.otsuThreshold(buffer);
	}

	private ObjectList<LineSegment> clipSegments(ObjectList<LineSegment> array)
	{
		ObjectList<LineSegment> result = new ObjectList<LineSegment>();
		for (int i = 0; i < array.size(); i++)
		{
			Segment r = clipSegment(array.getItem(i));
			if (r != null)
				result.addItem(new LineSegment(r));
		}
		return result;
	}

	public boolean contains(Point2 point)
	{
		for (int i = 1; i < vertices.size() - 1; i++)
		{
			// A point is inside when any fan triangle from vertex 0 contains it; a hull with fewer
			// than three vertices contains nothing.
			if (GeometryUtils.pointInTriangle(vertices.getItem(0), vertices.getItem(i), vertices.getItem(i + 1), point))
				return true;
		}
		return false;
	}

}
