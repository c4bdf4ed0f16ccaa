/*
 * Geometry helpers that reduce and order chains of points along a detected line of zones. simplify
 * keeps the points that stray most from the chords between kept points, and mergeClose fills gaps
 * between consecutive points with raster steps. buildLineResult gathers one corner of each zone
 * for one or both edges, then runs fitEnds on them. fitEnds drops repeats per pixel cell, buckets
 * the points by distance from a line parallel to the edge, sorts each bucket and joins the
 * buckets. When accurate is set, refineEnds then adds end points.
 */
package com.aspose.omr.curve;

import com.aspose.omr.System.MathHelper;
import com.aspose.omr.System.NumberComparer;
import com.aspose.omr.binarize2.GeometryUtils;
import com.aspose.omr.binarize2.LineFit;
import com.aspose.omr.binarize2.LineRasterizer;
import com.aspose.omr.binarize2.LineSegment;
import com.aspose.omr.bitmap.Point2;
import com.aspose.omr.bitmap.PointF;
import com.aspose.omr.collections5.ByteKeyedMap;
import com.aspose.omr.collections5.ObjectList;
import com.aspose.omr.isbn.Pair;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

class ZebraLineSimplifier
{
	/**
	 * Orders Pair<Double, Point2> entries by their first value, ascending; sortByPosition uses it
	 * to order points by distance.
	 */
	protected static class PairComparator implements Comparator
	{

		public int compareFirst(Pair<Double, Point2> i, Pair<Double, Point2> j)
		{
			Pair<Double, Point2> ih = i;
			Pair<Double, Point2> jh = j;
			return NumberComparer.compare(ih.first.doubleValue(), jh.first.doubleValue());
		}

		@Override
		public int compare(Object a1, Object a2)
		{
			return this.compareFirst((Pair<Double, Point2>) a1, (Pair<Double, Point2>) a2);
		}
	}

	/**
	 * Measures every point from source.first to source.second inclusive against the chord joining
	 * the two range ends. Returns the index and distance of the farthest point; ties keep the
	 * earlier index, and when all distances are equal the result is source.first.
	 */
	protected static Pair<Integer, Double> findFarthest(Pair<Integer, Integer> source, List<Point2> points)
	{
		List<Integer> ball = new ArrayList<>();
		List<Point2> selected = new ArrayList<>();
		for (int i = source.first.intValue(); i <= source.second.intValue(); i++)
		{
			ball.add(Integer.valueOf(i));
			selected.add(points.get(i).copy());
		}
		List<Double> distances = GeometryUtils.absoluteDistancesToLine2(selected, new LineFit(selected.get(0), selected.get(selected.size() - 1)));
		int ri = ball.get(0).intValue();
		double maxDistance = distances.get(0).doubleValue();
		for (int j = 0; j < distances.size(); j++)
		{
			if (maxDistance < distances.get(j).doubleValue())
			{
				ri = ball.get(j).intValue();
				maxDistance = distances.get(j).doubleValue();
			}
		}
		return new Pair<>(Integer.valueOf(ri), Double.valueOf(maxDistance));
	}

	/**
	 * A Ramer–Douglas–Peucker style reduction: both end points are always kept. An interior point
	 * is kept only when it is the farthest from the chord of its range and lies more than
	 * extremeRadius from it. Kept points are the original objects in input order; a list shorter
	 * than 3 comes back as a new list holding the same elements.
	 */
	public static List<Point2> simplify(List<Point2> points, double extremeRadius)
	{
		List<Point2> ret = new ArrayList<>();
		if (points.size() < 3)
		{
			ret.addAll(points);
			return ret;
		}
		boolean[] mask = new boolean[points.size()];
		for (int i = 0; i < mask.length; i++)
		{
			mask[i] = false;
		}
		mask[0] = true;
		mask[mask.length - 1] = true;
		// Split ranges at their farthest point while it deviates more than extremeRadius
		List<Pair<Integer, Integer>> stack = new ArrayList<>();
		stack.add(new Pair<>(Integer.valueOf(0), Integer.valueOf(points.size() - 1)));
		while (0 < stack.size())
		{
			Pair<Integer, Integer> s = stack.get(stack.size() - 1);
			stack.remove(stack.size() - 1);
			Pair<Integer, Double> farthest = ZebraLineSimplifier.findFarthest(s, points);
			// A farthest index equal to a range end means no interior point sticks out, as in a
			// straight run where every distance is 0, so the range is not split.
			if ((farthest.first.equals(s.first)) || (farthest.first.equals(s.second)) || ((double)farthest.second <= extremeRadius))
			{
				continue;
			}
			mask[farthest.first.intValue()] = true;
			stack.add(new Pair<>(s.first, farthest.first));
			stack.add(new Pair<>(farthest.first, s.second));
		}
		for (int j = 0; j < mask.length; j++)
		{
			if (mask[j])
			{
				ret.add(points.get(j));
			}
		}
		return ret;
	}

	/**
	 * Walks consecutive pairs. When two points are more than 1.7 apart (a diagonal neighbour is
	 * about 1.41, so it stays as is), it adds the rasterized line between them without the second
	 * point. The next pair, or the final add, supplies that point: (0,0) then (3,0) yields (0,0),
	 * (1,0), (2,0), then (3,0). The list must not be empty, because the last point is always read.
	 */
	public static List<Point2> mergeClose(List<Point2> points)
	{
		List<Point2> ret = new ArrayList<>();
		for (int i = 0; i < points.size() - 1; i++)
		{
			final Point2 point = points.get(i).copy();
			final Point2 next = points.get(i + 1).copy();
			if (1.7 < GeometryUtils.distance(point, next))
			{
				List<Point2> interpolated = LineRasterizer.bresenhamLine(point, next);
				// remove drops the first element equal to next, so the shared end point is not
				// added twice.
				interpolated.remove(next);
				ret.addAll(interpolated);
			}
			else
			{
				ret.add(point);
			}
		}
		ret.add(points.get(points.size() - 1).copy());
		return ret;
	}

	/**
	 * edge 2 or 3 builds secondEdgePoints from each zone's bottomRight corner against the
	 * outline's right side. edge 1 or 3 builds firstEdgePoints from topLeft corners against the
	 * left side. Any other value leaves both untouched. For both edges, the extreme points of the
	 * zone centres give the main direction.
	 */
	public static EdgedShape buildLineResult(Candidate shape, int edge, boolean accurate)
	{
		EdgedShape edgedShape = new EdgedShape(shape);
		List<Point2> centers = new ArrayList<>();
		for (int i = 0; i < shape.zones.size(); i++)
		{
			centers.add(shape.zones.get(i).center.copy());
		}
		LineSegment extream = GeometryUtils.extremePoints(centers);
		if (
			edge == 2
			|| edge == 3
		)
		{
			List<Point2> cornersDown = new ArrayList<>();
			LineSegment downLine = new LineSegment(shape.outline.topRight, shape.outline.bottomRight);
			for (int i = 0; i < shape.zones.size(); i++)
			{
				cornersDown.add(shape.zones.get(i).bottomRight.copy());
			}
			edgedShape.secondEdgePoints = ZebraLineSimplifier.fitEnds(extream, downLine, cornersDown);
			if (accurate)
			{
				edgedShape.secondEdgePoints = ZebraLineSimplifier.refineEnds(extream, downLine, edgedShape.secondEdgePoints, edgedShape.threshold);
			}
		}
		if (
			edge == 1
			|| edge == 3
		)
		{
			List<Point2> cornersUp = new ArrayList<>();
			LineSegment upLine = new LineSegment(shape.outline.topLeft, shape.outline.bottomLeft);
			for (int i = 0; i < shape.zones.size(); i++)
			{
				cornersUp.add(shape.zones.get(i).topLeft.copy());
			}
			edgedShape.firstEdgePoints = ZebraLineSimplifier.fitEnds(extream, upLine, cornersUp);
			if (accurate)
			{
				edgedShape.firstEdgePoints = ZebraLineSimplifier.refineEnds(extream, upLine, edgedShape.firstEdgePoints, edgedShape.threshold);
			}
		}
		return edgedShape;
	}

	protected static List<Point2> fitEnds(LineSegment main, LineSegment end, List<Point2> selectedPoints)
	{
		// Repeats in the same pixel are dropped before clustering, so the buckets never hold
		// duplicate points.
		List<List<Point2>> separatedCorners = ZebraLineSimplifier.clusterByValue(main, end, ZebraLineSimplifier.uniqueByCell(selectedPoints));
		List<Point2> joint = ZebraLineSimplifier.joinSegments(separatedCorners);
		return joint;
	}

	/**
	 * Builds a line at the angle of hintPerpendicular, shifted 100 units to one side, and buckets
	 * points by their distance to it, rounded relative to the minimum distance. With distances
	 * 100.2, 101.6 and 103.1, num is 2 and the bucket indexes are 0, 1 and 2 (3.4 is clamped to
	 * 2). Buckets are returned in index order, and a bucket with more than one point is sorted by
	 * distance to hint. source must not be empty.
	 */
	protected static List<List<Point2>> clusterByValue(LineSegment hint, LineSegment hintPerpendicular, List<Point2> source)
	{
		LineFit hintFit = new LineFit(hintPerpendicular.start, hintPerpendicular.end);
		PointF offsetPoint = GeometryUtils.offsetPoint(hintFit, 100.0, GeometryUtils.toFloatPoint(hintPerpendicular.start), GeometryUtils.toFloatPoint(hintPerpendicular.end), false);
		LineFit hintParallel = GeometryUtils.lineThroughPoint(hintFit.getAngle(), offsetPoint);
		List<Double> distances = GeometryUtils.absoluteDistancesToLine2(source, hintParallel);
		double min = distances.get(0).doubleValue();
		double max = distances.get(0).doubleValue();
		for (int g = 0; g < distances.size(); g++)
		{
			double dist = distances.get(g).doubleValue();
			if (dist < min)
			{
				min = dist;
			}
			if (max < dist)
			{
				max = dist;
			}
		}
		int num = (int)(MathHelper.abs(max - min));
		List<Point2>[] unsortedGroups = new List[num + 1];
		for (int i = 0; i < distances.size(); i++)
		{
			Point2 point = source.get(i).copy();
			// Adding 0.5 rounds each distance to its nearest band, and the clamp keeps the top
			// values inside the num + 1 buckets.
			int idx = (int)(MathHelper.min(MathHelper.max(distances.get(i).doubleValue() - min + 0.5, 0.0), (double)num));
			if (null == unsortedGroups[idx])
			{
				unsortedGroups[idx] = new ArrayList<>();
			}
			unsortedGroups[idx].add(point);
		}
		LineFit hintPerpendicularFit = new LineFit(hint.start, hint.end);
		List<List<Point2>> result = new ArrayList<>();
		for (int j = 0; j < unsortedGroups.length; j++)
		{
			if (null != unsortedGroups[j] && unsortedGroups[j].size() > 0)
			{
				if (1 == unsortedGroups[j].size())
				{
					result.add(unsortedGroups[j]);
				}
				else
				{
					result.add(ZebraLineSimplifier.sortByPosition(hintPerpendicularFit, unsortedGroups[j]));
				}
			}
		}
		return result;
	}

	/**
	 * Returns copies of the points, ordered by increasing absolute distance to fit.
	 */
	protected static List<Point2> sortByPosition(LineFit fit, List<Point2> source)
	{
		List<Double> distances = GeometryUtils.absoluteDistancesToLine2(source, fit);
		ObjectList<Pair<Double, Point2>> sortList = new ObjectList<>();
		for (int i = 0; i < source.size(); i++)
		{
			Pair<Double, Point2> pair = new Pair<>(distances.get(i), source.get(i).copy());
			sortList.add(pair);
		}
		sortList.sort(new ZebraLineSimplifier.PairComparator());
		List<Point2> result = new ArrayList<>();
		for (int j = 0; j < source.size(); j++)
		{
			result.add(sortList.get(j).second.copy());
		}
		return result;
	}

	/**
	 * Keeps the first point in each integer cell, in input order, and returns copies. The key
	 * packs y - min_y + 1 and x - min_x using a row step of the x range + 5. Since x - min_x is
	 * always below step, two different cells can never get the same key. For example, with x from
	 * 10 to 12 the step is 7, and (11, min_y + 2) gets 3 * 7 + 1 = 22.
	 */
	protected static List<Point2> uniqueByCell(List<Point2> source)
	{
		List<Point2> ret = new ArrayList<>();
		if (source.size() <= 1)
		{
			ret.addAll(source);
			return ret;
		}
		int min_x = source.get(0).getX();
		int max_x = source.get(0).getX();
		int min_y = source.get(0).getY();
		for (int i = 0; i < source.size(); i++)
		{
			int x = source.get(i).getX();
			int y = source.get(i).getY();
			if (x < min_x)
			{
				min_x = x;
			}
			if (max_x < x)
			{
				max_x = x;
			}
			if (y < min_y)
			{
				min_y = y;
			}
		}
		// Keep only the first point that falls on each (x, y) cell
		ByteKeyedMap<Integer, Point2> used_idx = new ByteKeyedMap<>();
		int step = max_x - min_x + 5;
		for (int j = 0; j < source.size(); j++)
		{
			Point2 point = source.get(j);
			int key = point.getY() - min_y + 1;
			key = key * step + (point.getX() - min_x);
			if (!used_idx.containsKey(Integer.valueOf(key)))
			{
				used_idx.put(Integer.valueOf(key), point.copy());
				ret.add(point.copy());
			}
		}
		return ret;
	}

	/**
	 * A list of two or fewer corners comes back as an unchanged copy. Otherwise extremeRadius is
	 * threshold * 5 clamped to the range 7 to 40, so threshold 1 gives 7, 2 gives 10 and 10 gives
	 * 40.
	 */
	protected static List<Point2> refineEnds(LineSegment main, LineSegment end, List<Point2> significantCorners, double threshold)
	{
		List<Point2> ret = new ArrayList<>();
		ret.addAll(significantCorners);
		if (significantCorners.size() <= 2)
		{
			return ret;
		}
		double extremeRadius = MathHelper.min(MathHelper.max(threshold * 5.0, 7.0), 40.0);
		LineFit endFit = new LineFit(end.start, end.end);
		LineFit mainFit = new LineFit(main.start, main.end);
		Point2 farPointA = significantCorners.get(0).copy();
		List<Point2> leftBall = new ArrayList<>();
		// The scan stops at the first corner farther than extremeRadius from the first corner, so
		// only a contiguous leading run forms the ball.
		for (int i = 0; i < significantCorners.size(); i++)
		{
			Point2 p = significantCorners.get(i).copy();
			if (extremeRadius < GeometryUtils.distance(farPointA, p))
			{
				break;
			}
			leftBall.add(p);
		}
		// Of the balanced distant points of the leading ball, measured along the end side, the one
		// nearer the first corner is prepended when it differs from that corner.
		Point2 edge = ZebraLineSimplifier.nearestEnd(DistantPoints.getBalancedDistantPoints(leftBall, endFit.getAngle(), mainFit, false), farPointA.copy());
		Point2 farPointB = edge.copy();
		if (!farPointA.equals(farPointB))
		{
			ret.add(0, farPointB.copy());
		}
		significantCorners.get(significantCorners.size() - 1).set(farPointA);
		List<Point2> rightBall = new ArrayList<>();
		for (int j = significantCorners.size() - 1; 0 <= j; j--)
		{
			Point2 p = significantCorners.get(j).copy();
			if (extremeRadius < GeometryUtils.distance(farPointA, p))
			{
				break;
			}
			rightBall.add(p);
		}
		edge = ZebraLineSimplifier.nearestEnd(DistantPoints.getBalancedDistantPoints(rightBall, endFit.getAngle(), mainFit, false), farPointA.copy());
		edge.set(farPointB);
		if (!farPointA.equals(farPointB))
		{
			ret.add(farPointB.copy());
		}
		return ret;
	}

	/**
	 * Returns edge.start only when it is strictly closer; a tie returns edge.end.
	 */
	protected static Point2 nearestEnd(LineSegment edge, Point2 point)
	{
		double distA = GeometryUtils.distance(edge.start, point);
		double distB = GeometryUtils.distance(edge.end, point);
		return (distA < distB) ? edge.start : edge.end;
	}

	/**
	 * Appends the first segment in order, then each later segment in full. A single point is
	 * appended as it is. A longer segment is appended forward or reversed, depending on which of
	 * its ends is nearer to origin. segments must not be empty.
	 */
	protected static List<Point2> joinSegments(List<List<Point2>> segments)
	{
		List<Point2> joint = new ArrayList<>();
		Point2 origin = Point2.ZERO.copy();
		List<Point2> first = segments.get(0);
		for (int i = 0; i < first.size(); i++)
		{
			joint.add(first.get(i).copy());
			first.get(i).set(origin);
		}
		for (int j = 1; j < segments.size(); j++)
		{
			List<Point2> segment = segments.get(j);
			if (1 == segment.size())
			{
				joint.add(segment.get(0).copy());
				segment.get(0).set(origin);
			}
			else
			{
				if (GeometryUtils.distance(origin, segment.get(0)) < GeometryUtils.distance(origin, segment.get(segment.size() - 1)))
				{
					for (int k = 0; k < segment.size(); k++)
					{
						joint.add(segment.get(k).copy());
						segment.get(k).set(origin);
					}
				}
				else
				{
					for (int r = segment.size() - 1; 0 <= r; r--)
					{
						joint.add(segment.get(r).copy());
						segment.get(r).set(origin);
					}
				}
			}
		}
		return joint;
	}
}
