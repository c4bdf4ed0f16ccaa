/*
 * Turns traced point polylines into straight line segments, each paired with the points it covers.
 * simplify and simplifyParallel hand every polyline to SimplifyTask, whose slots run simplifyCurve
 * on an interleaved share of the list and merge their output under a lock; the merged list is then
 * sorted by segment start. For one polyline, simplifyCurve rotates a nearly closed ring to start
 * at its most protruding corner, drops evenly stepped points, keeps corners that stray far from
 * their neighbors or turn sharply, prunes those again with stricter limits, and cuts the curve at
 * the survivors. filterByRange then lets callers keep segments by length.
 */
package com.aspose.omr.binarize2;

import com.aspose.omr.System.MathHelper;
import com.aspose.omr.bitmap.Point2;
import com.aspose.omr.budget.CancelCheck;
import com.aspose.omr.geometry3.ShortPoint;
import com.aspose.omr.parallel.ParallelRunner;
import com.aspose.omr.parallel.Slot;
import com.aspose.omr.parallel.SlotAction;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class PolylineSimplifier {
	
	/**
	 * Keeps segments whose endpoint distance lies within lineDistMin to lineDistMax, both bounds
	 * inclusive, in their original order, and always returns a new list.
	 */
	public static List<ColorGroup> filterByRange(List<ColorGroup> segments, double lineDistMin, double lineDistMax) {
		List<ColorGroup> result = new ArrayList<ColorGroup>();
		for (int i = 0; i < segments.size(); i++) {
			ColorGroup segment = segments.get(i);
			double distance = GeometryUtils.distance(segment.color.start, segment.color.end);
			if (!(distance < lineDistMin || distance > lineDistMax))
				result.add(segment);
		}
		return result;
	}
	
	// Apply a bundled polyline simplification algorithm to a set of polylines
	
	public static List<ColorGroup> simplify(List<List<ShortPoint>> polylines, CancelCheck threadCancel) {
		// Deviation 5 is the minimum neighbor reach, in point steps, for both the ring rotation
		// and the corner tests, and 2.6 is passed on as angleMin.
		return simplifyParallel(polylines, 5, 5, 2.6, threadCancel);
	}
	
	// Apply polyline simplification to an entire set of polylines in parallel
	public static List<ColorGroup> simplifyParallel(List<List<ShortPoint>> polylines, int windowSize, int deviation,
			double angleMin, CancelCheck progress) {
		// Every polyline is processed, but the output is ordered by segment start point, not by
		// input order.
		return new SimplifyTask(polylines, windowSize, deviation, angleMin, progress).run();
	}
	
	// Apply a bundled polyline simplification algorithm to a single polyline
	public static List<ColorGroup> simplifyCurve(List<ShortPoint> unsimpleCurve,
			int windowSize, int deviation, double angleMin) {
		// windowSize sets only the neighbor reach of the peak search in simplifyRing, while the
		// later passes use deviation. angleMin acts as the first pass's distance limit and,
		// doubled, as the second pass's. The angle limits are fixed at 80 and 160 degrees. With
		// the default 2.6, a corner survives the second pass if it lies beyond 5.2 or its angle is
		// under 160 degrees.
		List<ShortPoint> simpleCurve = simplifyRing(unsimpleCurve, windowSize);
		// 2.792526803190927 is 160 degrees in radians
		List<Integer> filteredIndices = 
			filterIndices(
				douglasPeuckerDefault(simpleCurve, deviation, angleMin),
				simpleCurve, deviation, 2.0 * angleMin, 2.792526803190927);
		return buildSegments(simpleCurve, filteredIndices);
	}
	
	// Create color group from algorithm result
	protected static List<ColorGroup> buildSegments(List<ShortPoint> points, List<Integer> newIndices) {
		// n kept indices yield n-1 groups, and fewer than two indices yield an empty list.
		List<ColorGroup> results = new ArrayList<ColorGroup>();
		for (int i = 0; i < newIndices.size() - 1; i++) {
			int simpleFrom = newIndices.get(i);
			int simpleTo = newIndices.get(i + 1);
			List<ShortPoint> subCurve = new ArrayList<ShortPoint>();
			// Both ends are inclusive, so neighboring groups each hold their own copy of the
			// shared boundary point; indices [0, 7, 12] give sub-curves of 8 and 6 points.
			for (int j = simpleFrom; j <= simpleTo; j++)
				subCurve.add(points.get(j).copy());
			// The segment joins only the two kept points; the points between them survive only in
			// the sub-curve.
			LineSegment segment = new LineSegment(points.get(simpleFrom).toPoint(), points.get(simpleTo).toPoint());
			results.add(new ColorGroup(segment, subCurve));
		}
		return results;
	}
	
	// Second round of line simplification
	protected static List<Integer> filterIndices(List<Integer> unsimpleIndices,
			List<ShortPoint> points, int deviation, double lineDistMin, double angleDistMin) {
		// With fewer than three indices there is no interior point to test, and the caller gets
		// back the same list object.
		if (unsimpleIndices.size() < 3)
			return unsimpleIndices; // minima is 3 points
		
		// Holds the last kept point index, so the left neighbor reaches back over every point
		// dropped since then.
		int simpleIndicePervious = unsimpleIndices.get(0);
		List<Integer> newIndices = new ArrayList<Integer>();
		newIndices.add(unsimpleIndices.get(0));
		for (int i = 1; i < unsimpleIndices.size() - 1; i++) {
			int simpleIndiceCurr = simpleIndicePervious;
			int unsimpleIndiceCurr = unsimpleIndices.get(i);
			int unsimpleIndiceNext = unsimpleIndices.get(i + 1);
			// pick neighbor points for line distance measurement
			int maxPointIndex = points.size() - 1;
			// The left reach goes back to the last kept point, the right reach forward to the next
			// candidate, each at least deviation steps and clamped to the list. With last kept 10,
			// current 12, next 30 and deviation 5, left is 7 and right is 30.
			int indiceLeftPrev = MathHelper.max(unsimpleIndiceCurr - MathHelper.max(unsimpleIndiceCurr - simpleIndiceCurr, deviation), 0);
			int indiceRightPrev = MathHelper.min(unsimpleIndiceCurr + MathHelper.max(unsimpleIndiceNext - unsimpleIndiceCurr, deviation), maxPointIndex);
			// measure
			double lineDistCurr = GeometryUtils.distanceFromLine(points.get(indiceLeftPrev).toPoint(), points.get(unsimpleIndiceCurr).toPoint(),
					points.get(indiceRightPrev).toPoint());
			double angleDistCurr = GeometryUtils.angleAt2(points.get(unsimpleIndiceCurr).toPoint(),
					points.get(indiceLeftPrev).toPoint(), points.get(indiceRightPrev).toPoint());
			// A point is kept when distanceFromLine against its two neighbors exceeds lineDistMin
			// or angleAt2 at it is below angleDistMin.
			if (lineDistMin < lineDistCurr || angleDistCurr < angleDistMin) {
				simpleIndicePervious = unsimpleIndiceCurr;
				newIndices.add(unsimpleIndiceCurr);
			}
		}
		
		// The first and last indices are always kept, so the curve's ends survive every pass.
		newIndices.add(unsimpleIndices.get(unsimpleIndices.size() - 1));
		return newIndices;
	}
	
	/**
	 * Pairs a position with its distance; from findFarthestPoint, index is a position in the
	 * corner list.
	 */
	protected static class Peak {
		public int index;
		public double deviation;
		
		public Peak(int index, double deviation) {
			this.index = index;
			this.deviation = deviation;
		}
	}
	
	/**
	 * Both bounds are inclusive, as findFarthestPoint reads them.
	 */
	protected static class Range {
		public int start;
		public int end;
		
		public Range(int start, int end) {
			this.start = start;
			this.end = end;
		}
	}
	
	// Find the index of point which is farthest from line within specified range
	protected static Peak findFarthestPoint(Range range,
			List<Integer> iCorners, List<ShortPoint> points) {
		
		// srcIndices holds corner-list positions, so the returned Peak.index is a position in
		// iCorners, not a point index.
		List<Integer> srcIndices = new ArrayList<Integer>();
		List<Point2> srcPoints = new ArrayList<Point2>();
		for (int i = range.start; i <= range.end; i++) {
			srcIndices.add(i);
			srcPoints.add(points.get(iCorners.get(i)).toPoint());
		}
		// Distances are taken to the chord through the first and last points of the range.
		List<Double> distances = GeometryUtils.absoluteDistancesToLine2(srcPoints,
			new LineFit(srcPoints.get(0 ), srcPoints.get(srcPoints.size() - 1)));
		
		int iCornerPeak = srcIndices.get(0);
		double peak = distances.get(0);
		// The strict comparison keeps the earliest of equal maxima, and starting from the first
		// entry means range.start wins when nothing exceeds its distance.
		for (int i = 0; i < distances.size(); i++) {
			if (peak < distances.get(i)) {
				iCornerPeak = srcIndices.get(i);
				peak = distances.get(i);
			}
		}
		return new Peak(iCornerPeak, peak);
	}
	
	// if two ends of polyline are close, polyline can be treated as nearly
	// closed loop
	protected static boolean isNearlyClosed(List<ShortPoint> points) {
		// Lists of zero or one point count as closed.
		if (points.size() < 2)
			return true;
		
		ShortPoint start = points.get(0);
		ShortPoint end = points.get(points.size() - 1);
		int deltaX = MathHelper.abs(start.xCoord - end.xCoord);
		int deltaY = MathHelper.abs(start.yCoord - end.yCoord);
		// The ends must lie within one unit on each axis, diagonals included. For example, (10,5)
		// and (11,6) count as closed, while (10,5) and (12,5) do not.
		return deltaX < 2 && deltaY < 2;
	}
	
	// Find indices of points where the polyline changes direction
	protected static List<Integer> findCorners(List<ShortPoint> points) {
		// The first and last positions are always added, so even a one-point list gives [0, 0].
		List<Integer> iCorners = new ArrayList<Integer>();
		iCorners.add(0);
		for (int i = 1; i < points.size() - 1; i++) {
			ShortPoint handlePrev = points.get(i - 1);
			ShortPoint handleCurr = points.get(i);
			ShortPoint handleNext = points.get(i + 1);
			// Both second differences are zero only when the point lies exactly midway between its
			// neighbors. For (0,0),(1,1),(2,2) the middle point is dropped, but for
			// (0,0),(1,0),(3,0) it is kept even though it is collinear, because the steps differ
			// in length.
			int deltaDeltaX = handleNext.xCoord + handlePrev.xCoord - 2 * handleCurr.xCoord;
			int deltaDeltaY = handleNext.yCoord + handlePrev.yCoord - 2 * handleCurr.yCoord;
			// remove collinear point while compressing
			boolean isCornerA = deltaDeltaX == 0;
			boolean isCornerB = deltaDeltaY == 0;
			if (!(isCornerA && isCornerB)) {
				// not removed
				iCorners.add(i);
			}
		}
		iCorners.add(points.size() - 1);
		return iCorners;
	}
	
	// Simplify with an angle threshold of 80 degrees in radians
	protected static List<Integer> douglasPeuckerDefault(List<ShortPoint> unbuiltLine,
			int deviation, double maxDist) {
		return simplifyByAngle(unbuiltLine, deviation, maxDist, 1.3962634015954636);
	}
	
	/**
	 * Walks the corner list and keeps a corner when any corner skipped since the last kept one, or
	 * the corner itself, strays beyond maxDist from the current neighbor line, or when the angle
	 * at the corner is under angleThreshold.
	 */
	protected static List<Integer> simplifyByAngle(List<ShortPoint> unbuiltLine,
			int deviation, double maxDist, double angleThreshold) {
	
		// find chain of corners which is not collinear
		List<Integer> iCorners = findCorners(unbuiltLine);
		// Two corners are just the ends, which are returned as they are.
		if (iCorners.size() < 3)
			return iCorners;
		
		// iCornerInherited is a position in iCorners, not a point index, so each test can
		// re-measure every corner dropped since the last keep.
		int iCornerInherited = 0;
		List<Integer> newIndices = new ArrayList<Integer>();
		newIndices.add(iCorners.get(0));
		for (int i = 1; i < iCorners.size() - 1; i++) {
			int iCornerPrev = iCorners.get(iCornerInherited);
			int iCornerCurr = iCorners.get(i);
			int iCornerNext = iCorners.get(i + 1);
			int maxPointIndex = unbuiltLine.size() - 1;
			// pick neighbor points
			int iCornerLeftPrev = MathHelper.max(iCornerCurr - MathHelper.max(iCornerCurr - iCornerPrev, deviation), 0);
			int iCornerRightPrev = MathHelper.min(iCornerCurr + MathHelper.max(iCornerNext - iCornerCurr, deviation), maxPointIndex);
			// largest distance of the skipped corners from the neighbor line
			double peak = 0.0;
			// If the last kept position is 2 and the current one is 5, positions 3, 4 and 5 are
			// measured against the current corner's neighbor line.
			for (int j = iCornerInherited + 1; j <= i; j++) {
				double dist = GeometryUtils.distanceFromLine(unbuiltLine.get(iCornerLeftPrev).toPoint(), unbuiltLine.get(iCorners.get(j)).toPoint(),
						unbuiltLine.get(iCornerRightPrev).toPoint());
				peak = peak < dist ? dist : peak;
			}
			double angleDistCurr = GeometryUtils.angleAt2(unbuiltLine.get(iCornerCurr).toPoint(),
					unbuiltLine.get(iCornerLeftPrev).toPoint(), unbuiltLine.get(iCornerRightPrev).toPoint());
			if (maxDist < peak || angleDistCurr < angleThreshold) {
				iCornerInherited = i;
				newIndices.add(iCornerCurr);
			}
		}
		
		newIndices.add(iCorners.get(iCorners.size() - 1));
		return newIndices;
	}
	
	protected static List<Integer> simplifyByMaxAreaDefault(List<ShortPoint> unbuiltLine,
			int deviation, double maxDist) {
		return simplifyByMaxArea(unbuiltLine, deviation, maxDist, 1.3962634015954636);
	}
	
	/**
	 * Same walk as simplifyByAngle, but it measures only the current corner and remembers the last
	 * kept point index rather than a corner position.
	 */
	protected static List<Integer> simplifyByMaxArea(List<ShortPoint> unbuiltLine,
			int deviation, double maxDist, double angleThreshold) {
	
		// find chain of corners which is not collinear
		List<Integer> iCorners = findCorners(unbuiltLine);
		if (iCorners.size() < 3)
			return iCorners;
		
		int iCornerPrev0 = iCorners.get(0);
		List<Integer> newIndices = new ArrayList<Integer>();
		newIndices.add(iCorners.get(0));
		for (int i = 1; i < iCorners.size() - 1; i++) {
			int iCornerPrev = iCornerPrev0;
			int iCornerCurr = iCorners.get(i);
			int iCornerNext = iCorners.get(i + 1);
			int maxPointIndex = unbuiltLine.size() - 1;
			// pick neighbor points
			int iCornerLeftPrev = MathHelper.max(iCornerCurr - MathHelper.max(iCornerCurr - iCornerPrev, deviation), 0);
			int iCornerRightPrev = MathHelper.min(iCornerCurr + MathHelper.max(iCornerNext - iCornerCurr, deviation), maxPointIndex);
			double dist = GeometryUtils.distanceFromLine(unbuiltLine.get(iCornerLeftPrev).toPoint(), unbuiltLine.get(iCornerCurr).toPoint(),
					unbuiltLine.get(iCornerRightPrev).toPoint());
			double angleDistCurr = GeometryUtils.angleAt2(unbuiltLine.get(iCornerCurr).toPoint(),
					unbuiltLine.get(iCornerLeftPrev).toPoint(), unbuiltLine.get(iCornerRightPrev).toPoint());
			if (maxDist < dist || angleDistCurr < angleThreshold) {
				iCornerPrev0 = iCornerCurr;
				newIndices.add(iCornerCurr);
			}
		}
		
		newIndices.add(iCorners.get(iCorners.size() - 1));
		return newIndices;
	}
	
	/**
	 * Returns the position in iCandidates, not a point index, of the interior candidate farthest
	 * from the line through its neighbors. Neighbors come from the directly adjacent candidates.
	 * The result is 0 when there are fewer than three candidates or no distance exceeds 0.
	 */
	protected static int findPeakIndex(List<ShortPoint> points,
			List<Integer> iCandidates, int deviation) {
		int iCornerPeak = 0;
		double peak = 0.0;
		for (int i = 1; i < iCandidates.size() - 1; i++) {
			int iCornerPrev = iCandidates.get(i - 1);
			int iCornerCurr = iCandidates.get(i);
			int iCornerNext = iCandidates.get(i + 1);
			int maxPointIndex = points.size() - 1;
			// pick neighbor points
			int iCornerLeftPrev = MathHelper.max(iCornerCurr - MathHelper.max(iCornerCurr - iCornerPrev, deviation), 0);
			int iCornerRightPrev = MathHelper.min(iCornerCurr + MathHelper.max(iCornerNext - iCornerCurr, deviation), maxPointIndex);
			double dist = GeometryUtils.distanceFromLine(points.get(iCornerLeftPrev).toPoint(), points.get(iCornerCurr).toPoint(),
					points.get(iCornerRightPrev).toPoint());
			if (peak < dist) {
				peak = dist;
				iCornerPeak = i;
			}
		}
		return iCornerPeak;
	}
	
	// find peak point as initial cut point and simplify
	protected static List<ShortPoint> simplifyRingDefault(List<ShortPoint> unsimpleCurve) {
		return simplifyRing(unsimpleCurve, 5);
	}
	
	// find peak point as initial cut point and simplify
	protected static List<ShortPoint> simplifyRing(List<ShortPoint> unsimpleCurve, int deviation) {
		// A curve that is not nearly closed comes back as a new list holding the same point
		// objects, uncopied.
		List<ShortPoint> result = new ArrayList<ShortPoint>();
		// if polyline is contour
		if (!isNearlyClosed(unsimpleCurve)) {
			result.addAll(unsimpleCurve);
			return result;
		}
		// find corners
		List<Integer> iCorners = findCorners(unsimpleCurve);
		// Three or fewer corners mean the two ends plus at most one corner, so there is nothing to
		// rotate.
		if (iCorners.size() <= 3) {
			result.addAll(unsimpleCurve);
			return result;
		}
		// rotate simple curve to start from peak point
		int iCornerPeak = iCorners.get(findPeakIndex(unsimpleCurve, iCorners, deviation));
		List<ShortPoint> simpleCurve = new ArrayList<ShortPoint>(unsimpleCurve.size() + 2);
		// With 10 points and a peak at 4, the result is points 4..9 followed by 0..4, 11 copies in
		// all. The peak now sits at both ends, and the original, nearly coincident ends fall
		// inside the curve.
		for (int i = iCornerPeak; i < unsimpleCurve.size(); i++)
			simpleCurve.add(unsimpleCurve.get(i).copy());
		for (int i = 0; i <= iCornerPeak; i++)
			simpleCurve.add(unsimpleCurve.get(i).copy());
		return simpleCurve;
	}
	
	/**
	 * Holds the inputs that all slots read and the results list they append to.
	 */
	private static class SimplifyTask implements SlotAction {
		private List<List<ShortPoint>> tracks;
		private int window;
		private int step;
		private double angle;
		private CancelCheck progress;
		private List<ColorGroup> results;
		
		public SimplifyTask
				(List<List<ShortPoint>> polylines, int windowSize, int stepSize, double angleThreshold, CancelCheck checker) {
			this.tracks = polylines;
			this.window = windowSize;
			this.step = stepSize;
			this.angle = angleThreshold;
			this.progress = checker;
		}
		
		public List<ColorGroup> run() {
			results = new ArrayList<>();
			// Cancellation is checked before and after the parallel pass and before each polyline
			// inside the slots.
			progress.checkCancelled(true);
			ParallelRunner.DEFAULT.runWithLimit(tracks.size(), this);
			progress.checkCancelled(true);
			// Sorting by start x, then y, makes the order independent of thread timing, except
			// among segments with identical starts, which keep their arbitrary merge order.
			results.sort(new Comparator<ColorGroup>() {
				@Override
				public int compare(ColorGroup seg1, ColorGroup seg2) {
					int[] this_p = new int[] {seg1.color.start.getX(), seg1.color.start.getY()};
					int[] that_p = new int[] {seg2.color.start.getX(), seg2.color.start.getY()};
					int signedX = MathHelper.signum(this_p[0] - that_p[0]);
					if (signedX != 0) {
						return signedX;
					} else {
						return MathHelper.signum(this_p[1] - that_p[1]);
					}
				}
				
			});
			return results;
		}
		
		@Override
		public void run(Slot slot) {
			List<ColorGroup> simpleSegments = new ArrayList<ColorGroup>();
			// Each slot takes every slot.count-th track starting at its own index; with 4 slots,
			// slot 1 takes tracks 1, 5, 9 and so on.
			for (int i = slot.index; i < tracks.size(); i += slot.count) {
				progress.checkCancelled(true);
				simpleSegments.addAll(simplifyCurve(tracks.get(i),
					window, step, angle));
			}
			// Collecting locally first means each slot takes the shared lock only once.
			synchronized (slot.lock) {
				results.addAll(simpleSegments);
			}
		}
	}

}
