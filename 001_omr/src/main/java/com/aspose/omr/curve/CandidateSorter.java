package com.aspose.omr.curve;

import com.aspose.omr.System.MathHelper;
import com.aspose.omr.binarize2.GeometryUtils;
import com.aspose.omr.binarize2.LineSegment;
import com.aspose.omr.binarize2.QuadPoints;
import com.aspose.omr.bitmap.Point2;

/** 
 Internal helper class providing methods to sort zones.
*/
class CandidateSorter
{
	/** 
	 Helper struct to compare candidates.
	*/
	protected static class TopToBottomComparator implements java.util.Comparator
	{
		/** 
		 Compares two points by Y.
		 
		 @param a First point.
		 @param b Second point.
		 @return Less than zero if a less than b. Greater than zero if b less than a. 0 if equal.
		*/
		private static int compareYFirst(Point2 a, Point2 b)
		{
			// Compare y
			if (a.getY() < b.getY())
				return -1;

			if (a.getY() > b.getY())
				return 1;

			// Compare x
			if (a.getX() < b.getX())
				return -1;

			if (a.getX() > b.getX())
				return 1;

			return 0;
		}

		/** 
		 Compares two candidates.
		 
		 @param a First candidate.
		 @param b Second candidate.
		 @return Less than zero if a less than b. Greater than zero if b less than a. 0 if equal.
		*/
		public int compareTopToBottom(Zone a, Zone b)
		{
			// Ties on center fall back to top-left, then bottom-right; zero only when all three
			// points match, and List.sort keeps such zones in input order.
			int delta = compareYFirst(a.center, b.center);
			if (0 == delta)
			{
				delta = compareYFirst(a.topLeft, b.topLeft);
				if (0 == delta)
				{
					delta = compareYFirst(a.bottomRight, b.bottomRight);
				}
			}

			return delta;
		}

		@Override
		public int compare(Object first, Object second)
		{
			// Raw Comparator: anything other than a Zone throws ClassCastException.
			return compareTopToBottom((Zone)first, (Zone)second);
		}
	}

	protected static class LeftToRightComparator implements java.util.Comparator
	{
		/** 
		 Compares two points by X.
		 
		 @param a First point.
		 @param b Second point.
		 @return Less than zero if a less than b. Greater than zero if b less than a. 0 if equal.
		*/
		private static int compareXFirst(Point2 a, Point2 b)
		{
			// Compare x
			if (a.getX() < b.getX())
				return -1;

			if (a.getX() > b.getX())
				return 1;

			// Compare y
			if (a.getY() < b.getY())
				return -1;

			if (a.getY() > b.getY())
				return 1;

			return 0;
		}

		/** 
		 Compares two candidates.
		 
		 @param a First candidate.
		 @param b Second candidate.
		 @return Less than zero if a less than b. Greater than zero if b less than a. 0 if equal.
		*/
		public int compareLeftToRight(Zone a, Zone b)
		{
			// Same tie-breaking as the top-to-bottom order, with x compared before y.
			int delta = compareXFirst(a.center, b.center);
			if (0 == delta)
			{
				delta = compareXFirst(a.topLeft, b.topLeft);
				if (0 == delta)
				{
					delta = compareXFirst(a.bottomRight, b.bottomRight);
				}
			}

			return delta;
		}

		@Override
		public int compare(Object first, Object second)
		{
			return compareLeftToRight((Zone)first, (Zone)second);
		}
	}

	protected static com.aspose.omr.isbn.Pair<java.util.List<Zone>, java.util.List<Zone>> splitByAngle(java.util.List<Zone> sides)
	{
		com.aspose.omr.isbn.Pair<java.util.List<Zone>, java.util.List<Zone>> clusters = new com.aspose.omr.isbn.Pair<java.util.List<Zone>, java.util.List<Zone>>(new java.util.ArrayList<Zone>(), new java.util.ArrayList<Zone>());
		for (int i = 0; i < sides.size(); i++)
		{
			Zone cell = sides.get(i);
			com.aspose.omr.binarize2.LineFit line = new com.aspose.omr.binarize2.LineFit(cell.topLeft, cell.bottomRight);
			// Each zone's own top-left to bottom-right diagonal decides its group, not its
			// position.
			double fitAngle = line.getAngle();

			// defines direction
			if (MathHelper.abs(fitAngle) <= 0.7853981633974483)
			{
				clusters.first.add(cell);
			}
			else
			{
				clusters.second.add(cell);
			}
		}

		return clusters;
	}

	/** 
	 Sort the zones depending on the direction of their centers.
	 
	 @param zones A collection of elements to be sorted.
	 @return A sorted copy of zones.
	*/
	public static java.util.List<Zone> sortByOrientation(java.util.List<Zone> zones)
	{
		// Creates copy for destination
		java.util.List<Zone> result = new java.util.ArrayList<Zone>(zones);

		// Empty input returns an empty copy; the caller's list is never sorted in place.
		if (zones.size() <= 0)
			return result;

		// Collect centers
		java.util.List<Point2> source = new java.util.ArrayList<Point2>(result.size());
		for (int i = 0; i < result.size(); i++)
		{
			source.add(result.get(i).center.copy());
		}

		// The line through the two extreme centers decides the order: up to π/4 sorts left to
		// right, steeper sorts top to bottom.
		LineSegment sides = GeometryUtils.extremePoints(source);

		com.aspose.omr.binarize2.LineFit line = new com.aspose.omr.binarize2.LineFit(sides.start, sides.end);
		double fitAngle = line.getAngle();

		// Order depending on direction
		if (MathHelper.abs(fitAngle) <= 0.7853981633974483)
		{
			result.sort(new LeftToRightComparator());
		}
		else
		{
			result.sort(new TopToBottomComparator());
		}

		return result;
	}

	/** 
	 Split zones by orientation and sort each group.
	 
	 @param zones Zones to sort.
	 @return Sorted list.
	*/
	public static java.util.List<Zone> partitionAndSort(java.util.List<Zone> zones)
	{
		java.util.List<Zone> arranged = new java.util.ArrayList<Zone>(zones.size());
		com.aspose.omr.isbn.Pair<java.util.List<Zone>, java.util.List<Zone>> clusters = splitByAngle(zones);

		// Order by sides
		clusters.first.sort(new TopToBottomComparator());
		clusters.second.sort(new LeftToRightComparator());

		arranged.addAll(clusters.first);
		arranged.addAll(clusters.second);
		return arranged;
	}

	/** 
	 Sorts shapes
	 
	 @param zones zones
	 @return Sorted list.
	*/
	public static java.util.List<Zone> sortTopToBottom(java.util.List<Zone> zones)
	{
		// Copies first, so the caller's list keeps its order.
		java.util.List<Zone> sorted = new java.util.ArrayList<Zone>(zones);
		sorted.sort(new TopToBottomComparator());
		return sorted;
	}

	public static java.util.List<Zone> sortLeftToRight(java.util.List<Zone> zones)
	{
		java.util.List<Zone> sorted = new java.util.ArrayList<Zone>(zones);
		sorted.sort(new LeftToRightComparator());
		return sorted;
	}

	/** 
	 Order zones by the orientation of a quad.
	 
	 @param zones Zones to sort.
	 @param curve Quad describing sides. Used to get orientation.
	 @return Sorted copy of the list.
	*/
	public static java.util.List<Zone> sortByQuadAngle(java.util.List<Zone> zones, QuadPoints curve)
	{
		java.util.List<Zone> zoneList = new java.util.ArrayList<Zone>(zones);

		// Angle between the midpoints of the left and right sides
		com.aspose.omr.binarize2.LineFit side1 = new com.aspose.omr.binarize2.LineFit(new Point2((curve.topLeft.getX() + curve.bottomLeft.getX()) / 2, (curve.topLeft.getY() + curve.bottomLeft.getY()) / 2), new Point2((curve.topRight.getX() + curve.bottomRight.getX()) / 2, (curve.topRight.getY() + curve.bottomRight.getY()) / 2));
		if (MathHelper.abs(side1.getAngle()) <= 0.7853981633974483)
		{
			zoneList.sort(new TopToBottomComparator());
		}
		else
		{
			zoneList.sort(new LeftToRightComparator());
		}

		return zoneList;
	}

}
