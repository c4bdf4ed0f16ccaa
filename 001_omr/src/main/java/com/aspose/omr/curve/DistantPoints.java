/*
 * Picks two end points for a straight line fitted to a cloud of integer points whose skew angle is
 * known. getUpperLower takes the first and last point in X-then-Y or Y-then-X order.
 * getSpreadPoints uses those limits to gather candidate points, scores each candidate line by the
 * average distance of all points to it, and maps the limits onto the best line.
 * getBalancedDistantPoints first keeps one point per column or row, chosen by distance to a
 * reference line, and then passes that smaller set to getSpreadPoints. All helpers are static, and
 * none of them keeps state between calls.
 */
package com.aspose.omr.curve;

import com.aspose.omr.System.IntegerUtils;
import com.aspose.omr.System.MathHelper;
import com.aspose.omr.bitmap.Point2;
import com.aspose.omr.binarize2.GeometryUtils;
import com.aspose.omr.binarize2.LineFit;
import com.aspose.omr.binarize2.LineSegment;

/** Selects far-apart points of a point set to serve as line ends. */
public class DistantPoints
{
	/** Point plus distance to target line. */
	protected static class RankedPoint
	{
		public Point2 point = new Point2();
		public double distance;

		public RankedPoint(Point2 p, double d)
		{
			p.copyTo(this.point);
			this.distance = d;
		}
	}

	/**
	 * Raw Comparator: both arguments are cast to Point2, so any other object type throws
	 * ClassCastException.
	 */
	protected static class XYComparator implements java.util.Comparator
	{
		/**
		 * Compares points by X, ties by Y.
		 */
		public int compareByXThenY(Point2 a, Point2 b)
		{
			int c = IntegerUtils.compare(a.getX(), b.getX());
			// Breaking ties on the other coordinate means two points compare equal only when both
			// coordinates match.
			if (0 == c) { c = IntegerUtils.compare(a.getY(), b.getY()); }
			return c;
		}

		@Override
		public int compare(Object a, Object b)
		{
			return compareByXThenY((Point2)a, (Point2)b);
		}
	}

	protected static class YXComparator implements java.util.Comparator
	{
		/**
		 * Compares points by Y, ties by X.
		 */
		public int compareByYThenX(Point2 a, Point2 b)
		{
			int c = IntegerUtils.compare(a.getY(), b.getY());
			if (0 == c) { c = IntegerUtils.compare(a.getX(), b.getX()); }
			return c;
		}

		@Override
		public int compare(Object a, Object b)
		{
			return compareByYThenX((Point2)a, (Point2)b);
		}
	}

	/**
	 * Ranks points by distance to the target line.
	 *
	 * @param points      points to rank
	 * @param target_line supporting line
	 * @return ranked candidates
	 */
	protected static java.util.List<RankedPoint> rankByDistance(
			java.util.List<Point2> points, LineFit target_line)
	{
		java.util.List<RankedPoint> ranked = new java.util.ArrayList<RankedPoint>(points.size());
		// Distances are matched to points by index, so this assumes the helper returns exactly one
		// distance per point, in input order.
		java.util.List<Double> dist = GeometryUtils.absoluteDistancesToLine2(points, target_line);
		for (int i = 0; i < dist.size(); ++i)
		{
			ranked.add(new RankedPoint(points.get(i), dist.get(i).doubleValue()));
		}
		return ranked;
	}

	/**
	 * Keeps, for each X, the point with the extreme (max) Y.
	 *
	 * @param points input points
	 * @return points with extreme Y
	 */
	protected static java.util.List<Point2> extremesByX(java.util.List<Point2> points)
	{
		java.util.List<Point2> output = new java.util.ArrayList<Point2>();
		java.util.Comparator comp = new XYComparator();
		// An empty list fails here at get(0), so callers must pass at least one point.
		int min_x = points.get(0).getX();
		int max_x = points.get(0).getX();
		for (int i = 0; i < points.size(); ++i)
		{
			Point2 p = points.get(i);
			if (p.getX() < min_x) { min_x = p.getX(); }
			if (max_x < p.getX()) { max_x = p.getX(); }
		}
		// The array covers every X from min to max, so its size follows the X spread, not the
		// point count. For X values 5, 7 and 9 it has length 5, and slots 1 and 3 stay empty.
		Point2[] far_by_x = new Point2[(max_x - min_x + 1)];
		boolean[] exists = new boolean[far_by_x.length];
		for (int i = 0; i < points.size(); ++i)
		{
			Point2 p = points.get(i).copy();
			int idx = p.getX() - min_x;
			if (!exists[idx])
			{
				exists[idx] = true;
				far_by_x[idx] = p;
			}
			else
			{
				// Points in one slot share X, so the comparator decides by Y alone. The stored
				// point is replaced only when the new Y is strictly larger, so exact duplicates
				// keep the first one.
				if (comp.compare(far_by_x[idx], p) < 0) 
				{ far_by_x[idx] = p; }
			}
		}
		// Walking the slots in index order gives the output in ascending X, with one point per
		// distinct X.
		for (int i = 0; i < exists.length; ++i)
		{
			if (exists[i]) { output.add(far_by_x[i].copy()); }
		}
		return output;
	}

	/**
	 * Keeps, for each X, the point nearest to the line when extreme_is_maximum is set,
	 * otherwise the farthest one. Returns the points sorted by X.
	 */
	protected static java.util.List<Point2> selectByX(
			java.util.List<Point2> points, LineFit virtual_line, boolean extreme_is_maximum)
	{
		java.util.List<RankedPoint> ranked = rankByDistance(points, virtual_line);
		int min_x = ranked.get(0).point.getX();
		int max_x = ranked.get(0).point.getX();
		for (int i = 0; i < ranked.size(); ++i)
		{
			int x = ranked.get(i).point.getX();
			if (x < min_x) { min_x = x; }
			if (max_x < x) { max_x = x; }
		}
		RankedPoint[] far_by_x = new RankedPoint[(max_x - min_x + 1)];
		for (int i = 0; i < ranked.size(); ++i)
		{
			// Example at one X with distances 4.0, 1.5 and 3.0: with extreme_is_maximum true, 1.5
			// is kept; with false, 4.0 is kept. On equal distances the earlier point stays.
			int idx = (ranked.get(i)).point.getX() - min_x;
			if (null == far_by_x[idx]) { far_by_x[idx] = ranked.get(i); }
			else if (extreme_is_maximum)
			{
				if (((ranked.get(i)).distance) < far_by_x[idx].distance) 
				{ far_by_x[idx] = ranked.get(i); }
			}
			else { if (far_by_x[idx].distance < (ranked.get(i)).distance) { far_by_x[idx] = ranked.get(i); } }
		}
		if (null == far_by_x) { return new java.util.ArrayList<Point2>(); }
		java.util.List<Point2> output = new java.util.ArrayList<Point2>(far_by_x.length);
		for (int i = 0; i < far_by_x.length; ++i)
		{
			if (null != far_by_x[i])
			{
				output.add(far_by_x[i].point.copy());
			}
		}
		return output;
	}

	/**
	 * Keeps, for each Y, the point with the extreme (max) X.
	 *
	 * @param points input points
	 * @return points with extreme X
	 */
	protected static java.util.List<Point2> extremesByY(java.util.List<Point2> points)
	{
		java.util.List<Point2> output = new java.util.ArrayList<Point2>();
		java.util.Comparator comp = new YXComparator();
		int min_y = points.get(0).getY();
		int max_y = points.get(0).getY();
		for (int i = 0; i < points.size(); ++i)
		{
			Point2 p = points.get(i);
			if (p.getY() < min_y) { min_y = p.getY(); }
			if (max_y < p.getY()) { max_y = p.getY(); }
		}
		// This mirrors extremesByX with the axes swapped: one slot per Y from min to max, and a
		// larger X wins within a slot.
		Point2[] far_by_y = new Point2[(max_y - min_y + 1)];
		boolean[] exists = new boolean[far_by_y.length];
		for (int i = 0; i < points.size(); ++i)
		{
			Point2 p = points.get(i).copy();
			int idx = p.getY() - min_y;
			if (!exists[idx])
			{
				exists[idx] = true;
				far_by_y[idx] = p;
			}
			else
			{
				if (comp.compare(far_by_y[idx], p) < 0) 
				{ far_by_y[idx] = p; }
			}
		}
		for (int i = 0; i < exists.length; ++i)
		{
			if (exists[i]) { output.add(far_by_y[i].copy()); }
		}
		return output;
	}

	/**
	 * Keeps, for each Y, the point nearest to the line when extreme_is_maximum is set,
	 * otherwise the farthest one. Returns the points sorted by Y.
	 */
	protected static java.util.List<Point2> selectByY(
			java.util.List<Point2> points, LineFit virtual_line, boolean extreme_is_maximum)
	{
		java.util.List<RankedPoint> ranked = rankByDistance(points, virtual_line);
		int min_y = ranked.get(0).point.getY();
		int max_y = ranked.get(0).point.getY();
		for (int i = 0; i < ranked.size(); ++i)
		{
			int y = ranked.get(i).point.getY();
			if (y < min_y) { min_y = y; }
			if (max_y < y) { max_y = y; }
		}
		RankedPoint[] far_by_y = new RankedPoint[(max_y - min_y + 1)];
		for (int i = 0; i < ranked.size(); ++i)
		{
			// Same selection rule as selectByX, but grouped by row. Ties on distance keep the
			// earlier point.
			int idx = (ranked.get(i)).point.getY() - min_y;
			if (null == far_by_y[idx]) { far_by_y[idx] = ranked.get(i); }
			else if (extreme_is_maximum)
			{
				if (((ranked.get(i)).distance) < far_by_y[idx].distance) 
				{ far_by_y[idx] = ranked.get(i); }
			}
			else { if (far_by_y[idx].distance < (ranked.get(i)).distance) { far_by_y[idx] = ranked.get(i); } }
		}
		if (null == far_by_y) { return new java.util.ArrayList<Point2>(); }
		java.util.List<Point2> output = new java.util.ArrayList<Point2>(far_by_y.length);
		for (int i = 0; i < far_by_y.length; ++i)
		{
			if (null == far_by_y[i]) { continue; }
			output.add(far_by_y[i].point.copy());
		}
		return output;
	}

	/**
	 * Finds line ends that lie as close to the points cloud as possible.
	 * 
	 * @param best_fit_points points the line should fit
	 * @param skew_angle_radians skew angle of the line
	 * @return pair of points for good fitting line
	 */
	public static LineSegment getSpreadPoints(
			java.util.List<Point2> best_fit_points, double skew_angle_radians)
	{
		LineSegment limits = DistantPoints.getUpperLower(best_fit_points, skew_angle_radians);
		java.util.List<Point2> extreme_axis_points = null;
		// Below 45 degrees the line runs closer to horizontal, so one point per column is kept;
		// otherwise one point per row.
		if (MathHelper.abs(skew_angle_radians) < (Math.PI / 4.0))
		{
			extreme_axis_points = DistantPoints.extremesByX(best_fit_points);
		}
		else { extreme_axis_points = DistantPoints.extremesByY(best_fit_points); }
		java.util.List<Point2> candidate_points = new java.util.ArrayList<Point2>();
		candidate_points.add(limits.start.copy());
		candidate_points.add(limits.end.copy());
		double diag_len = GeometryUtils.distance(limits.start, limits.end);
		// The thresholds are a fixed 2.9 plus 20% and 30% of the distance between the limits. For
		// limits 100 apart they are 2.9, 20 and 30.
		double[] distances = { 2.9, diag_len * (0.2), diag_len * (0.3) };
		boolean[] distance_set = new boolean[distances.length];
		Point2 fixed_point = extreme_axis_points.get(0).copy();
		// Walking from the first extreme point, each threshold adds the first point at least that
		// far away. A point that meets several thresholds at once is added once for each, so this
		// pass adds at most three.
		for (int i = 0; i < extreme_axis_points.size(); ++i)
		{
			double dist_p = GeometryUtils.distance(fixed_point, extreme_axis_points.get(i));
			for (int d = 0; d < distances.length; ++d)
			{
				if (distance_set[d]) { continue; }
				if (distances[d] > dist_p) { continue; }
				distance_set[d] = true;
				candidate_points.add(extreme_axis_points.get(i).copy());
			}
		}
		boolean[] distance_set_rev = new boolean[distances.length];
		(extreme_axis_points.get(extreme_axis_points.size() - 1)).copyTo(fixed_point);
		for (int i = extreme_axis_points.size() - 1; 0 <= i; -- i)
		{
			double dist_p = GeometryUtils.distance(fixed_point, extreme_axis_points.get(i));
			for (int d = 0; d < distances.length; ++d)
			{
				if (distance_set_rev[d]) { continue; }
				if (distances[d] > dist_p) { continue; }
				distance_set_rev[d] = true;
				candidate_points.add(extreme_axis_points.get(i).copy());
			}
		}
		java.util.List<PointPair> pairs = new java.util.ArrayList<PointPair>();
		// Each pair is built with j starting at i. Every pair is scored by the average distance of
		// all input points to the line through it.
		for (int i = 0; i < candidate_points.size(); ++i)
		{
			for (int j = i; j < candidate_points.size(); ++j)
			{
				PointPair pi = new PointPair(candidate_points.get(i).copy(), candidate_points.get(j).copy());
				pi.score = GeometryUtils.averageDistanceToLine(best_fit_points, pi.segment);
				pairs.add(pi);
			}
		}
		// A line through each single candidate at the given skew angle is scored as well, so a
		// candidate can win without a second point.
		for (int i = 0; i < candidate_points.size(); ++i)
		{
			PointPair pi = new PointPair();
			pi.segment = GeometryUtils.lineThroughPoint2(skew_angle_radians, candidate_points.get(i).copy());
			pi.score = GeometryUtils.averageDistanceToLine(best_fit_points, pi.segment);
			pairs.add(pi);
		}
		// A lower score means a closer fit. The strict comparison keeps the earliest pair when
		// scores tie.
		PointPair min_element = pairs.get(0);
		for (int i = 0; i < pairs.size(); ++i)
		{
			if ((pairs.get(i)).score < min_element.score) 
			{ min_element = pairs.get(i); }
		}
		java.util.List<Point2> points = new java.util.ArrayList<Point2>();
		points.add(limits.start.copy());
		points.add(limits.end.copy());
		// Each limit is moved onto the winning line. A line built by lineThroughPoint from the
		// winning angle and the limit is intersected with the winning line, and the limit itself
		// is passed as the default result.
		for (int i = 0; i < points.size(); ++i)
		{
			Point2 p = (points.get(i)).copy();
			LineFit ortho = GeometryUtils.lineThroughPoint(min_element.segment.getAngle(), p.copy());
			GeometryUtils.intersectionOrDefault(min_element.segment, ortho, p.copy()).copyTo(p);
			points.set(i, p.copy());
		}
		return new LineSegment(points.get(0), points.get(1));
	}

	protected static class PointPair
	{
		/**
		 * Stays null for a pair made with the no-argument constructor until the caller assigns a
		 * line. A lower score is better.
		 */
		public LineFit segment = null;
		public double score = 0;

		public PointPair() { }

		public PointPair(Point2 first, Point2 second)
		{
			this.segment = new LineFit(first, second);
		}
	}

	/**
	 * Returns the smallest and largest point in the axis order chosen by the skew angle.
	 */
	public static LineSegment getUpperLower(java.util.List<Point2> best_fit_points,
			double skew_angle_radians)
	{
		LineSegment line = new LineSegment();
		Point2 min_point = best_fit_points.get(0).copy();
		Point2 max_point = best_fit_points.get(0).copy();
		java.util.Comparator comp = null;
		// The switch here is at 30 degrees, not the 45 used elsewhere. Between 30 and 45 degrees
		// the limits are therefore ordered by Y first, while the other methods still group by X.
		if (MathHelper.abs(skew_angle_radians) < (Math.PI / 6.0))
		{
			comp = new XYComparator();
		}
		else { comp = new YXComparator(); }

		for (int i = 0; i < best_fit_points.size(); ++i)
		{
			Point2 actual_point = (best_fit_points.get(i)).copy();
			// Strict comparisons keep the first of equal points. The two tests are independent, so
			// if all points are equal, one point becomes both min and max.
			if (0 < comp.compare(min_point.copy(), actual_point.copy()))
			{
				actual_point.copyTo(min_point);
			}
			if (comp.compare(max_point.copy(), actual_point.copy()) < 0)
			{
				actual_point.copyTo(max_point);
			}
		}
		min_point.copyTo(line.start);
		max_point.copyTo(line.end);
		return line;
	}

	public static LineSegment getUpperLowerWithSingleCheck(
			java.util.List<Point2> best_fit_points, double skew_angle_radians)
	{
		// An empty list raises ArgumentException instead of an index error. A single point gives a
		// zero-length segment with both ends at that point.
		if (0 == best_fit_points.size())
		{
			throw new com.aspose.omr.System.ArgumentException("List in GetUpperLowerWithSigleCheck is zero");
		}
		if (1 == best_fit_points.size())
		{
			return new LineSegment(best_fit_points.get(0), best_fit_points.get(0));
		}
		return DistantPoints.getUpperLower(best_fit_points, skew_angle_radians);
	}

	/**
	 * Picks one point per axis step relative to the virtual line, then finds line ends for them.
	 */
	public static LineSegment getBalancedDistantPoints(
			java.util.List<Point2> best_fit_points, double skew_angle_radians,
			LineFit virtual_line, boolean extreme_is_maximun)
	{
		if (0 == best_fit_points.size())
		{
			throw new com.aspose.omr.System.ArgumentException("List in GetBalancedDistantPoints is zero");
		}
		if (1 == best_fit_points.size())
		{
			return new LineSegment(best_fit_points.get(0), best_fit_points.get(0));
		}
		// With exactly two points, no selection is done: they are returned ordered by
		// getUpperLower, so the virtual line and the flag play no part.
		if (2 == best_fit_points.size())
		{
			return DistantPoints.getUpperLower(best_fit_points, skew_angle_radians);
		}

		java.util.List<Point2> furthers = null;
		// The reduced set holds one point per column or row and fully replaces the input for
		// getSpreadPoints. Its limits and scores are therefore computed only from the kept points.
		if (MathHelper.abs(skew_angle_radians) < (Math.PI / 4.0))
		{
			furthers = DistantPoints.selectByX(best_fit_points, virtual_line, extreme_is_maximun);
		}
		else
		{
			furthers = DistantPoints.selectByY(best_fit_points, virtual_line, extreme_is_maximun);
		}

		return DistantPoints.getSpreadPoints(furthers, skew_angle_radians);
	}
}
