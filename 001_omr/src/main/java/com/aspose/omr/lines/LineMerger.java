/*
 * Joins single-kind line candidates to double-kind ones as UnionPair objects and grows those
 * pairs. pairSegments visits singles from the widest average span down and, for each one, keeps
 * the doubles whose direction, length and placement agree with it, then pairs it with the double
 * that starts nearest its end. filterStrongLines and detectLinesLoose call pairSegments with
 * strict or loose limits. linkCollinearWithin flags every segment already in a pair, then lets
 * absorbNearby add nearby unflagged singles as starts and doubles as stops, sharing the flags
 * across pairs. mergeSegments reduces each group of pairs to the one whose startPath has the
 * largest area.
 */
package com.aspose.omr.lines;

import com.aspose.omr.System.Comparisons;
import com.aspose.omr.System.MathHelper;
import com.aspose.omr.bitmap.Point2;
import com.aspose.omr.bitmap.PointF;
import com.aspose.omr.binarize2.BoundsProvider;
import com.aspose.omr.binarize2.GeometryUtils;
import com.aspose.omr.binarize2.GlyphGrouper;
import com.aspose.omr.binarize2.LineFit;
import com.aspose.omr.binarize2.LineSegment;
import com.aspose.omr.binarize2.ListTransform;
import com.aspose.omr.binarize2.QuadPoints;
import com.aspose.omr.budget.CancelCheck;
import com.aspose.omr.collections5.ByteKeyedMap;
import com.aspose.omr.collections5.ObjectList;
import com.aspose.omr.curve.Candidate;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class LineMerger
{

	/**
	 * Pairs are wrapped as LineNode so that GlyphGrouper sees each one's startPath quad.
	 * LongestLineSelector keeps one pair per group, and unwrapping casts the returned items back
	 * to LineNode.
	 */
	public static List<UnionPair> mergeSegments(ObjectList<UnionPair> segments, CancelCheck cancel)
	{
		final ObjectList<BoundsProvider> wrapped = LineNode.wrapLines(segments);
		final List<BoundsProvider> consolidated = GlyphGrouper.groupGlyphs(wrapped,
			new LongestLineSelector(), cancel);
		return LineNode.unwrapLines(consolidated);
	}

	protected static class LongestLineSelector implements ListTransform
	{

		@Override
		public List<BoundsProvider> transform(List<BoundsProvider> items)
		{
			final ArrayList<BoundsProvider> chosen = new ArrayList<BoundsProvider>();
			// An empty group gives an empty list; otherwise the result is the single largest-area
			// item, with ties going to the earliest.
			if (items.size() <= 0)
			{
				return chosen;
			}
			BoundsProvider bestItem = items.get(0);
			double bestArea = GeometryUtils.quadArea(items.get(0).getBounds());
			for (int i = 0; i < items.size(); i++)
			{
				final BoundsProvider cur = items.get(i);
				final double area = GeometryUtils.quadArea(cur.getBounds());
				if (bestArea < area)
				{
					bestItem = cur;
					bestArea = area;
				}
			}
			chosen.add(bestItem);
			return chosen;
		}
	}

	protected static class LineNode implements BoundsProvider
	{

		public UnionPair line;

		/**
		 * Only the startPath quad is exposed, so grouping ignores the pair's stopPath.
		 */
		@Override
		public QuadPoints getBounds()
		{
			return line.startPath;
		}

		public LineNode(UnionPair line)
		{
			this.line = line;
		}

		public static ObjectList<BoundsProvider> wrapLines(List<UnionPair> lines)
		{
			final ObjectList<BoundsProvider> wrapped = new ObjectList<BoundsProvider>();
			for (int i = 0; i < lines.size(); i++)
			{
				final LineNode node = new LineNode(lines.get(i));
				wrapped.add(node);
			}
			return wrapped;
		}

		public static List<UnionPair> unwrapLines(List<BoundsProvider> items)
		{
			final ArrayList<UnionPair> lines = new ArrayList<UnionPair>();
			for (int i = 0; i < items.size(); i++)
			{
				// Every item must be a LineNode, or this cast throws ClassCastException.
				final LineNode node = (LineNode)items.get(i);
				lines.add(node.line);
			}
			return lines;
		}
	}

	public static List<UnionPair> filterStrongLines(List<Candidate> segments, CancelCheck cancel)
	{
		// Strict limits: a small direction angle, a length difference within 0.3 relative or 5
		// absolute (meeting either one is enough), a placement angle of 0.5235987755982988 and an
		// edge limit of zero. Only compact single-start, single-stop pairs are kept afterwards.
		final List<UnionPair> pairs = LineMerger.pairSegments(
			segments,
			0.12566370614359174,
			0.3,
			5.0,
			0.5235987755982988,
			0.0,
			cancel);
		final ArrayList<UnionPair> filtered = new ArrayList<UnionPair>();
		for (int i = 0; i < pairs.size(); i++)
		{
			final UnionPair cur = pairs.get(i);
			final boolean strongEnough = LineMerger.isCompactPair(cur, 1.5);
			if (strongEnough)
			{
				filtered.add(cur);
			}
		}
		return filtered;
	}

	protected static boolean isCompactPair(UnionPair source, double threshold)
	{
		// Only a pair with exactly one start and one stop can pass. Its stopPath must then have
		// its two top, two bottom, two left and two right corners within threshold of each other
		// on the matching axis. Example with 1.5: top corners at y 10 and 12 differ by 2, so the
		// pair is rejected.
		if (source.starts.size() == 1 && source.stops.size() == 1)
		{
			final double pr = MathHelper.abs(source.stopPath.topLeft.getY() - source.stopPath.topRight
				.getY());
			final double pl = MathHelper.abs(
				source.stopPath.bottomLeft.getY() - source.stopPath.bottomRight.getY());
			final double ptl = MathHelper.abs(source.stopPath.topLeft.getX() - source.stopPath.bottomLeft
				.getX());
			final double ptr = MathHelper.abs(
				source.stopPath.topRight.getX() - source.stopPath.bottomRight.getX());
			if (threshold < pr || threshold < pl || threshold < ptl || threshold < ptr)
			{
				return false;
			}
			return true;
		}
		return false;
	}

	public static List<UnionPair> detectLinesLoose(List<Candidate> segments, CancelCheck cancel)
	{
		// Looser than filterStrongLines: it uses a wider direction angle, a relative length limit
		// of 0.8 and an edge limit of 5 mean thresholds, with no compactness check afterwards.
		final List<UnionPair> pairs = LineMerger.pairSegments(
			segments,
			0.20943951023931953,
			0.8,
			5.0,
			0.5235987755982988,
			5.0,
			cancel);
		return pairs;
	}

	/**
	 * A raw Comparator whose Object overload casts both arguments, so it can only sort lists of
	 * SegmentInfo. Negating the comparison orders items by averageSpan from largest to smallest.
	 */
	protected static class LengthComparator implements Comparator
	{

		public int compare(SegmentInfo s1, SegmentInfo s2)
		{
			return -Comparisons.compare(s1.averageSpan, s2.averageSpan);
		}

		@Override
		public int compare(Object left, Object right)
		{
			return this.compare((SegmentInfo)left, (SegmentInfo)right);
		}
	}

	protected static class SegmentInfo
	{

		public Candidate source;

		/**
		 * Set once a segment belongs to a pair, so absorbNearby skips it for every later pair.
		 */
		public boolean absorbed = false;

		public double averageSpan;

		public PointF startCenter;

		public PointF endCenter;

		public PointF direction;

		public double length;

		/**
		 * Derives the geometry from the outline's left side (start) and right side (end). Example:
		 * a left side (0,0)-(0,4) and a right side (10,0)-(10,4) give averageSpan 4, startCenter
		 * (0,2), endCenter (10,2), direction (10,0) and length 10.
		 */
		protected void computeGeometry()
		{
			averageSpan = (GeometryUtils.distance(
				source.outline.topLeft,
				source.outline.bottomLeft) + GeometryUtils.distance(
					source.outline.topRight,
					source.outline.bottomRight)) / 2.0;
			startCenter = new PointF(
				(source.outline.topLeft.getX() + source.outline.bottomLeft.getX()) / 2.0F,
				(source.outline.topLeft.getY() + source.outline.bottomLeft.getY()) / 2.0F);
			endCenter = new PointF(
				(source.outline.topRight.getX() + source.outline.bottomRight.getX()) / 2.0F,
				(source.outline.topRight.getY() + source.outline.bottomRight.getY()) / 2.0F);
			direction = new PointF(endCenter.getX() - startCenter.getX(), endCenter
				.getY() - startCenter.getY());
			// The length is rounded through float before it is stored as a double.
			length = (float)GeometryUtils.distance(new PointF(0.0F, 0.0F), direction);
		}

		/**
		 * The defaults set here are overwritten at once by computeGeometry, so the line passed in
		 * must already have an outline.
		 */
		public SegmentInfo(Candidate line)
		{
			this.averageSpan = 0.0;
			this.startCenter = new PointF();
			this.endCenter = new PointF();
			this.direction = new PointF();
			this.source = line;
			computeGeometry();
		}

		public static ObjectList<SegmentInfo> wrapSegments(ObjectList<Candidate> lines)
		{
			final ObjectList<SegmentInfo> wrapped = new ObjectList<SegmentInfo>();
			for (int i = 0; i < lines.size(); i++)
			{
				final SegmentInfo node = new SegmentInfo(lines.get(i));
				wrapped.add(node);
			}
			return wrapped;
		}

		public static List<Candidate> unwrapSegments(List<SegmentInfo> items)
		{
			final ArrayList<Candidate> lines = new ArrayList<Candidate>();
			for (int i = 0; i < items.size(); i++)
			{
				final SegmentInfo item = items.get(i);
				lines.add(item.source);
			}
			return lines;
		}
	}

	public static List<UnionPair> pairSegments(
		List<Candidate> segments,
		double maxAngle,
		double relativeDistance,
		double maxDistance,
		double maxAngle2,
		double maxDistance2,
		CancelCheck cancel)
	{
		final List<UnionPair> pairs = new ArrayList<UnionPair>();
		// Singles are visited from the widest average span down, and this sets the order of the
		// returned pairs. A chosen double is not removed, so it can end up in several pairs.
		final ObjectList<SegmentInfo> singles = SegmentInfo.wrapSegments(LineGrouper
			.filterSingles(segments));
		final List<SegmentInfo> doubles = SegmentInfo.wrapSegments(LineGrouper.filterDoubles(segments));
		singles.sort(new LengthComparator());
		for (int i = 0; i < singles.size(); i++)
		{
			// Cancellation is checked once per single.
			cancel.checkCancelled(true);
			final SegmentInfo cur = singles.get(i);
			final List<SegmentInfo> others = new ArrayList<SegmentInfo>();
			for (int k = 0; k < doubles.size(); k++)
			{
				final SegmentInfo next = doubles.get(k);
				// First test: the two direction vectors must be within maxAngle of each other, as
				// measured by angleAt2 around the origin.
				final double angle = GeometryUtils.angleAt2(
					new PointF(0.0F, 0.0F),
					cur.direction,
					next.direction);
				if (maxAngle < angle)
				{
					continue;
				}
				// A length mismatch is rejected only when it exceeds both limits. Example: lengths
				// 100 and 80 differ by 20 with an average of 90, a ratio of about 0.22, which
				// passes with limits 0.3 and 5 because 0.22 is under 0.3.
				final double parallelDistance = MathHelper.abs(cur.length - next.length);
				final double averageLength = (cur.length + next.length) / 2.0;
				final double relParallel = parallelDistance / averageLength;
				if (relativeDistance < relParallel && maxDistance < parallelDistance)
				{
					continue;
				}
				// The vector from cur's start center to next's end center must lie within
				// maxAngle2 of at least one of the two direction vectors.
				final PointF diff = new PointF(next.endCenter.getX() - cur.startCenter.getX(),
					next.endCenter.getY() - cur.startCenter.getY());
				final double nextAngle = GeometryUtils.angleAt2(
					new PointF(0.0F, 0.0F),
					diff,
					next.direction);
				final double curAngle = GeometryUtils.angleAt2(new PointF(0.0F, 0.0F), diff, cur.direction);
				if (maxAngle2 < MathHelper.min(nextAngle, curAngle))
				{
					continue;
				}
				// The edge limit is maxDistance2 times the mean of the two candidates' thresholds;
				// cur's right side and next's left side are compared in both directions.
				final double threshold = maxDistance2 * ((cur.source.threshold + next.source.threshold) / 2.0F);
				final LineSegment curEdge = new LineSegment(
					cur.source.outline.topRight,
					cur.source.outline.bottomRight);
				final LineSegment nextEdge = new LineSegment(
					next.source.outline.topLeft,
					next.source.outline.bottomLeft);
				final double overlapLeft = gapBetween(curEdge, nextEdge);
				final double overlapRight = gapBetween(nextEdge, curEdge);
				if (threshold < MathHelper.min(overlapLeft, overlapRight))
				{
					continue;
				}
				others.add(next);
			}
			if (others.size() > 0)
			{
				SegmentInfo bestItem = null;
				// Starting from Integer.MAX_VALUE lets the first finite distance win, and the
				// strict comparison keeps the earliest double on ties.
				double bestDistance = java.lang.Integer.MAX_VALUE;
				for (int k = 0; k < others.size(); k++)
				{
					final SegmentInfo next = others.get(k);
					final double distance = GeometryUtils.distance(
						(cur.endCenter),
						(next.startCenter));
					if (distance < bestDistance)
					{
						bestDistance = distance;
						bestItem = next;
					}
				}
				// The chosen double is the one whose start center is nearest cur's end center.
				final UnionPair pair = new UnionPair(cur.source, bestItem.source);
				pairs.add(pair);
			}
		}
		return pairs;
	}

	public static void linkCollinear(List<UnionPair> pairs, List<Candidate> segments)
	{
		linkCollinearWithin(pairs, segments, 1.5, 5.0);
	}

	public static void linkCollinearWithin(
		List<UnionPair> pairs,
		List<Candidate> segments,
		double relativeDistance,
		double maxDistance)
	{
		if (!(pairs.size() > 0 && segments.size() > 0))
		{
			return;
		}
		final ObjectList<SegmentInfo> singles = SegmentInfo.wrapSegments(LineGrouper
			.filterSingles(segments));
		final ObjectList<SegmentInfo> doubles = SegmentInfo.wrapSegments(LineGrouper
			.filterDoubles(segments));
		// Both lists are ordered widest first, which is the order in which absorbNearby scans
		// them.
		singles.sort(new LengthComparator());
		doubles.sort(new LengthComparator());
		// Each map goes from a candidate to its SegmentInfo. For a repeated candidate only the
		// first entry is kept, so only that entry gets flagged.
		final ByteKeyedMap<Candidate, SegmentInfo> singleMap = indexByLine(singles);
		final ByteKeyedMap<Candidate, SegmentInfo> doubleMap = indexByLine(doubles);
		for (int i = 0; i < pairs.size(); i++)
		{
			final UnionPair pair = pairs.get(i);
			// Starts are looked up only among singles and stops only among doubles, so a start
			// that is a double-kind candidate is never flagged.
			for (int k = 0; k < pair.starts.size(); k++)
			{
				final Candidate seg = pair.starts.get(k);
				SegmentInfo info;
				final SegmentInfo[] holder = {null};
				// find reports whether the candidate is present and writes the match into
				// holder[0].
				final boolean found = singleMap.find(seg, holder);
				{
					info = holder[0];
				}
				if (found)
				{
					info.absorbed = true;
				}
			}
			for (int k = 0; k < pair.stops.size(); k++)
			{
				final Candidate seg = pair.stops.get(k);
				SegmentInfo info;
				final SegmentInfo[] holder = {null};
				final boolean found = doubleMap.find(seg, holder);
				{
					info = holder[0];
				}
				if (found)
				{
					info.absorbed = true;
				}
			}
		}
		// The filtered lists hold the same SegmentInfo objects, so flags that absorbNearby sets
		// for one pair keep those segments out of all later pairs.
		final ObjectList<SegmentInfo> safeSingles = totalArea(singles);
		final ObjectList<SegmentInfo> safeDoubles = totalArea(doubles);
		if (!(safeSingles.size() > 0 || safeDoubles.size() > 0))
		{
			return;
		}
		for (int i = 0; i < pairs.size(); i++)
		{
			final UnionPair pair = pairs.get(i);
			absorbNearby(pair, safeSingles, safeDoubles, relativeDistance, maxDistance);
		}
	}

	protected static void absorbNearby(
		UnionPair source,
		List<SegmentInfo> singles,
		List<SegmentInfo> doubles,
		double relativeDistance,
		double maxDistance)
	{
		boolean absorbed = true;
		// repeat until no further segment joins the pair
		while (absorbed)
		{
			// The loop ends because a pass repeats only if it flagged at least one segment that
			// was unflagged before, and the lists are finite.
			absorbed = false;
			// Edges and fitted lines are rebuilt from stopPath on every pass, so any change that
			// addStart or addStop makes to it is picked up.
			final LineSegment leftEdge = new LineSegment(
				source.stopPath.topLeft,
				source.stopPath.bottomLeft);
			final LineSegment rightEdge = new LineSegment(
				source.stopPath.topRight,
				source.stopPath.bottomRight);
			final LineFit leftFit = new LineFit(leftEdge.start, leftEdge.end);
			final LineFit rightFit = new LineFit(rightEdge.start, rightEdge.end);
			final List<Candidate> merged = new ArrayList<Candidate>();
			merged.addAll(source.starts);
			merged.addAll(source.stops);
			// Segments already in this pair are skipped by lookup, which also covers any that the
			// flags missed.
			final ByteKeyedMap<Candidate, Candidate> map = indexBySegment(merged);
			final List<SegmentInfo> lsingles = new ArrayList<SegmentInfo>();
			for (int i = 0; i < singles.size(); i++)
			{
				final SegmentInfo next = singles.get(i);
				if (next.absorbed || map.containsKey(next.source))
				{
					continue;
				}
				final LineSegment edge = new LineSegment(
					next.source.outline.topRight,
					next.source.outline.bottomRight);
				// A single is tested by its right side against the pair's right edge, and by that
				// side's endpoints against the line through the pair's left edge.
				if (relativeDistance < gapBetween(rightEdge, edge))
				{
					continue;
				}
				// Both endpoints must lie within maxDistance of the fitted line, on either side.
				if (maxDistance < GeometryUtils.absoluteDistanceToLine(edge.start, leftFit)
						|| maxDistance < GeometryUtils.absoluteDistanceToLine(edge.end, leftFit))
				{
					continue;
				}
				lsingles.add(next);
			}
			final List<SegmentInfo> ldoubles = new ArrayList<SegmentInfo>();
			for (int i = 0; i < doubles.size(); i++)
			{
				final SegmentInfo next = doubles.get(i);
				if (next.absorbed || map.containsKey(next.source))
				{
					continue;
				}
				// Doubles mirror the test for singles: their left side is checked against the
				// pair's left edge, and its endpoints against the line through the right edge.
				final LineSegment edge = new LineSegment(next.source.outline.topLeft, next.source.outline.bottomLeft);
				if (relativeDistance < gapBetween(leftEdge, edge))
				{
					continue;
				}
				if (maxDistance < GeometryUtils.absoluteDistanceToLine(edge.start, rightFit)
						|| maxDistance < GeometryUtils.absoluteDistanceToLine(edge.end, rightFit))
				{
					continue;
				}
				ldoubles.add(next);
			}
			if (lsingles.size() > 0 || ldoubles.size() > 0)
			{
				absorbed = true;
			}
			// Every candidate in a pass was tested against the same edges before any was added;
			// added singles become starts and added doubles become stops.
			for (int i = 0; i < lsingles.size(); i++)
			{
				lsingles.get(i).absorbed = true;
				source.addStart(lsingles.get(i).source);
			}
			for (int i = 0; i < ldoubles.size(); i++)
			{
				ldoubles.get(i).absorbed = true;
				source.addStop(ldoubles.get(i).source);
			}
		}
	}

	/**
	 * Returns the segments not yet flagged as absorbed, keeping their order.
	 */
	protected static ObjectList<SegmentInfo> totalArea(List<SegmentInfo> items)
	{
		final ObjectList<SegmentInfo> result = new ObjectList<SegmentInfo>();
		for (int i = 0; i < items.size(); i++)
		{
			if (!items.get(i).absorbed)
			{
				result.add(items.get(i));
			}
		}
		return result;
	}

	/**
	 * Builds a lookup of the pair's segments; a duplicate keeps its first entry.
	 */
	protected static ByteKeyedMap<Candidate, Candidate> indexBySegment(List<Candidate> segments)
	{
		final ByteKeyedMap<Candidate, Candidate> result = new ByteKeyedMap<Candidate, Candidate>(
			segments.size());
		for (int i = 0; i < segments.size(); i++)
		{
			final Candidate seg = segments.get(i);
			if (!result.containsKey(seg))
			{
				result.put(seg, seg);
			}
		}
		return result;
	}

	protected static ByteKeyedMap<Candidate, SegmentInfo> indexByLine(List<SegmentInfo> items)
	{
		final ByteKeyedMap<Candidate, SegmentInfo> result = new ByteKeyedMap<Candidate, SegmentInfo>(
			items.size());
		for (int i = 0; i < items.size(); i++)
		{
			final SegmentInfo seg = items.get(i);
			if (!result.containsKey(seg.source))
			{
				result.put(seg.source, seg);
			}
		}
		return result;
	}

	/**
	 * Collects copies of every left-side corner and hands them to GeometryUtils.extremePoints;
	 * lowerExtent does the same with the right-side corners.
	 */
	public static LineSegment upperExtent(List<Candidate> segments)
	{
		final List points = new ArrayList();
		for (int i = 0; i < segments.size(); i++)
		{
			final Candidate segment = segments.get(i);
			points.add(segment.outline.topLeft.copy());
			points.add(segment.outline.bottomLeft.copy());
		}
		return GeometryUtils.extremePoints(points);
	}

	public static LineSegment lowerExtent(List<Candidate> segments)
	{
		final List points = new ArrayList();
		for (int i = 0; i < segments.size(); i++)
		{
			final Candidate segment = segments.get(i);
			points.add(segment.outline.topRight.copy());
			points.add(segment.outline.bottomRight.copy());
		}
		return GeometryUtils.extremePoints(points);
	}

	/**
	 * Projects the start, end and midpoint of first onto the line through second and scores each
	 * point with cornerOverlap. The result is the largest of the three scores, so it is never
	 * positive.
	 */
	protected static double gapBetween(LineSegment first, LineSegment second)
	{
		final PointF middle1 = new PointF(
			(first.start.getX() + first.end.getX()) / 2.0F,
			(first.start.getY() + first.end.getY()) / 2.0F);
		final LineFit transform = new LineFit(second.start, second.end);
		final PointF projStart = GeometryUtils.projectPoint(Point2.toFloat(first.start), transform);
		final PointF projEnd = GeometryUtils.projectPoint(Point2.toFloat(first.end), transform);
		final PointF projMiddle = GeometryUtils.projectPoint(middle1, transform);
		final double trl = GeometryUtils.distance(second.start, second.end);
		final PointF trs = Point2.toFloat(second.start);
		final PointF tre = Point2.toFloat(second.end);
		final double ol1 = cornerOverlap(projStart, trs, tre, trl);
		final double ol2 = cornerOverlap(projEnd, trs, tre, trl);
		final double ol3 = cornerOverlap(projMiddle, trs, tre, trl);
		return MathHelper.max(MathHelper.max(ol1, ol2), ol3);
	}

	/**
	 * Each term is clamped to at most zero and the smaller term is returned. Example: with a
	 * segment length of 10 and the corner 3 from s and 7 from e, the terms are -7 and -3, so the
	 * result is -7.
	 */
	protected static double cornerOverlap(PointF corner, PointF s, PointF e, double length)
	{
		final double os = MathHelper.min(GeometryUtils.distance(corner, s) - length, 0.0);
		final double oe = MathHelper.min(GeometryUtils.distance(corner, e) - length, 0.0);
		return MathHelper.min(os, oe);
	}

}
