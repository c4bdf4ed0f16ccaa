/*
 * Finds QR-style finder triangles among candidate marks, refines their axes and estimates the four
 * outer corners of the symbol. findValidTriangles drives the whole pass. detectTriangles first
 * picks the strongest marks and builds and scores every ordered triple. It then aligns each chosen
 * vertex's axes with the triangle sides. refineAll then computes corners with optimizeCenter and
 * adjusts the fourth one with refineCenter, so it must run after detection. The LayoutState marks
 * are shared and mutated in place, so axis changes made while testing one triple are seen by every
 * later triple that uses the same mark.
 */
package com.aspose.omr.qrcode;

import com.aspose.omr.System.ArrayBase;
import com.aspose.omr.collections5.Comparer;
import com.aspose.omr.System.MathHelper;
import com.aspose.omr.bitmap.PointF;
import com.aspose.omr.bitmap.Point2;
import com.aspose.omr.binarize2.BitmapOps.Run;
import com.aspose.omr.binarize2.GeometryUtils;
import com.aspose.omr.binarize2.LineFit;
import com.aspose.omr.conversions.TypeCast;
import com.aspose.omr.outline2.BoundaryRefiner;
import com.aspose.omr.outline2.LayoutState;
import com.aspose.omr.outline2.SkewDetector;
import com.aspose.omr.bitmap4.ByteBitmap;
import com.aspose.omr.collections5.ObjectList;
import com.aspose.omr.barcode6.QualityLevel;
import com.aspose.omr.budget.CancelCheck;
import com.aspose.omr.qrcode.MarkGeometry.Axes;
import com.aspose.omr.qrcode.MarkGeometry.Candidate;
import com.aspose.omr.qrcode.MarkGeometry.Distances;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

class TriangleDetector {

	/**
	 * Mutable pairing of a mark with the highest triangle state seen for it; buildTriangles
	 * matches entries by reference identity, not by value.
	 */
	protected static class PointCount {

		public PointCount(LayoutState point, int count) {
			this.point = point;
			this.count = count;
		}

		public LayoutState point = null;
		public int count = 0;
	}

	protected static class ShapeThresholds {

		/**
		 * Largest allowed deviation of the corner angle from a right angle, compared in
		 * isValidTriangle against the absolute difference from 1.5707963267948966.
		 */
		public float ratioLimit;
		public float minScore;
		public float tolerance;
		public float spacing;

		/**
		 * Upper bound on side length divided by average module length for either side meeting at
		 * the first vertex; it is the same for every quality level.
		 */
		public int spacingBase = 197;

		/**
		 * LOW accepts far larger angle (0.84) and hypotenuse (0.48) errors than the default (0.28,
		 * 0.14) or HIGH (0.22, 0.091), while minScore and spacing barely change between levels.
		 */
		public ShapeThresholds(QualityLevel level) {
			switch (level) {
				case LOW:
					ratioLimit = 0.84f;
					minScore = 0.085f;
					tolerance = 0.48f;
					spacing = 0.20943952f;
					break;
				case HIGH:
					ratioLimit = 0.22f;
					minScore = 0.082f;
					tolerance = 0.091f;
					spacing = 0.20943952f;
					break;
				default:
					ratioLimit = 0.28f;
					minScore = 0.082f;
					tolerance = 0.14f;
					spacing = 0.20943952f;
					break;
			}
		}

	}

	/** Computes the average module length of two marks along the line joining their centers. */
	protected static float averageDistance(LayoutState a, LayoutState b) {
		// Both marks are measured against the same line a→b, so lengthA on each is the module
		// length along the shared side.
		Axes axesA = MarkGeometry.alignedAxesToPoints(a, a.matrix.origin, b.matrix.origin);
		Axes axesB = MarkGeometry.alignedAxesToPoints(b, a.matrix.origin, b.matrix.origin);
		float lengthLb = (float) (axesA.lengthA + axesB.lengthA);
		return lengthLb / 2.0f;
	}

	/** Angle between the point's first aligned axis and the line through a and b. */
	protected static float distanceBetween(LayoutState point, PointF a, PointF b) {
		Axes axes = MarkGeometry.alignedAxesToPoints(point, a, b);
		LineFit targetLine = new LineFit(a, b);
		return (float) GeometryUtils.angleBetweenLines(axes.axisA, targetLine);
	}

	/** Computes the largest axis deviation across the two sides at the first center. */
	protected static float totalDistance(LayoutState a, LayoutState b, LayoutState c) {
		// Starting from zero makes the result the worst of four angles, one for each end of side
		// a–b and side a–c, so any one misaligned mark rejects the triangle.
		float lengthLd = 0.0f;
		lengthLd = MathHelper.max(lengthLd, distanceBetween(a, a.matrix.origin, b.matrix.origin));
		lengthLd = MathHelper.max(lengthLd, distanceBetween(b, a.matrix.origin, b.matrix.origin));
		lengthLd = MathHelper.max(lengthLd, distanceBetween(a, a.matrix.origin, c.matrix.origin));
		lengthLd = MathHelper.max(lengthLd, distanceBetween(c, a.matrix.origin, c.matrix.origin));
		return lengthLd;
	}

	/** Validates triangle geometry using angle, side, spacing, and score thresholds. */
	protected static boolean isValidTriangle(Triangle triangle, ShapeThresholds te) {
		LayoutState mark1 = triangle.vertexA;
		LayoutState mark2 = triangle.vertexB;
		LayoutState mark3 = triangle.vertexC;
		// Only counterclockwise order passes, so of the two orderings of B and C for the same
		// corner mark at most one survives.
		if (!GeometryUtils.isCounterClockwise(mark1.matrix.origin, mark2.matrix.origin, mark3.matrix.origin)) {
			// not CCW
			return false;
		}
		// All six axis lengths of the three marks are pooled; sorting puts the smallest at index 0
		// and the largest at index 5, so a triple with lengths 3 and 7 (ratio 2.33) is rejected.
		double[] moduleList = new double[] { mark1.matrix.lengthA, mark1.matrix.lengthB, mark3.matrix.lengthA,
				mark3.matrix.lengthB, mark2.matrix.lengthA, mark2.matrix.lengthB };
		Arrays.sort(moduleList);
		if (moduleList[5] / moduleList[0] > 2.3) {
			return false;
		}
		// angleAt2 is taken at the first mark, and its absolute distance from a right angle is
		// later tested against ratioLimit.
		double angles = GeometryUtils.angleAt2(mark1.matrix.origin, mark2.matrix.origin, mark3.matrix.origin);
		double lc = 1.5707963267948966 - angles;
		lc = MathHelper.abs(lc);
		float sl0 = averageDistance(mark1, mark2);
		// The +1 on each side length keeps the later ratios finite when two centers coincide.
		float d0 = (float) GeometryUtils.distance(mark1.matrix.origin, mark2.matrix.origin) + 1.0f;
		float sl1 = averageDistance(mark1, mark3);
		float d1 = (float) GeometryUtils.distance(mark1.matrix.origin, mark3.matrix.origin) + 1.0f;
		float d2 = (float) GeometryUtils.distance(mark2.matrix.origin, mark3.matrix.origin) + 1.0f;
		// Side length in module units; with d0 = 101 and sl0 = 4 the ratio is 25.25, far below
		// spacingBase.
		if (d0 / sl0 > te.spacingBase || d1 / sl1 > te.spacingBase) {
			// too long edge in qr tmp
			return false;
		}
		// Both sides are rescaled to a common module length so they can be compared as module
		// counts. Example: sl0 = 4, sl1 = 5, d0 = 100, d1 = 120 give 125 and 120, so dslRatio = 5
		// / 125 = 0.04.
		float lengthLa = MathHelper.max(sl0, sl1);
		sl0 = (d0 / sl0) * lengthLa;
		sl1 = (d1 / sl1) * lengthLa;
		float dslRatio = MathHelper.abs(sl0 - sl1) / MathHelper.max(sl0, sl1);
		// Expected hypotenuse if the corner were square; with d0 = 100 and d1 = 120 it is about
		// 156.2, and a measured d2 of 150 gives lengthD2 of about 0.04.
		float dsl1 = MathHelper.sqrt(d0 * d0 + d1 * d1);
		sl1 = dsl1;
		float lengthD2 = MathHelper.abs(sl1 - d2) / MathHelper.max(sl1, d2);
		float sl2 = totalDistance(mark1, mark2, mark3);
		// The four checks are applied in a fixed order and each must hold; equality with a
		// threshold still passes, because only strictly larger values reject.
		if (te.ratioLimit < lc) {
			return false;
		} else if (te.minScore < dslRatio) {
			return false;
		} else if (te.tolerance < lengthD2) {
			return false;
		} else if (te.spacing < sl2) {
			return false;
		} else {
			return true;
		}
	}

	/** Estimates the outer corner of a mark three module lengths out along each axis. */
	protected static PointF computeCorner(LayoutState anchor, PointF mainPoint, PointF pointB, PointF pointC) {
		// Steps three module lengths along each aligned axis of the anchor mark. pointB and pointC
		// are handed to offsetPoint as the reference points for the first and second step.
		PointF cornerPoint = new PointF(0.0f, 0.0f);
		float cornerDist = 3.0f;
		Axes axes = MarkGeometry.alignedAxesToPoints(anchor, mainPoint, pointB);
		cornerDist *= (float) axes.lengthA;
		cornerPoint = GeometryUtils.offsetPoint(axes.axisA, cornerDist, axes.origin, pointB,
				true);
		cornerDist = 3.0f;
		cornerDist *= (float) axes.lengthB;
		cornerPoint = GeometryUtils.offsetPoint(axes.axisB, cornerDist, cornerPoint, pointC, true);
		return cornerPoint;
	}

	/** Evaluates whether runs match regular spacing and thickness expectations. */
	protected static boolean hasRegularSpacing(List<Run> runs, float expectedThickness, float maxLength) {
		// An empty run list never counts as regular spacing, which also keeps the division by
		// runs.size() below safe.
		if (runs.size() <= 0) {
			return false;
		}
		float maxLc = runs.get(0).length;
		float minLc = runs.get(0).length;
		float averageLc = 0.0f;
		int runIdx = 0;
		while (runIdx < runs.size()) {
			Run run = runs.get(runIdx);
			averageLc += run.length;
			if (maxLc < run.length) {
				maxLc = run.length;
			}
			if (run.length < minLc) {
				minLc = run.length;
			}
			runIdx++;
		}
		averageLc /= runs.size();
		// After this subtraction expectedThickness serves as the expected number of runs that the
		// run count is compared with.
		expectedThickness -= 12.0f;
		boolean isRegularSpacing = true;
		// 体积规格(横向极大值需小于thickness*2)
		if ((maxLength * 2.0d) < maxLc) {
			isRegularSpacing = false;
		}
		// 平均宽差异
		float averageLd = MathHelper.abs(averageLc - maxLength) / maxLength;
		// 个数差异
		float lengthLd = MathHelper.abs(runs.size() - expectedThickness);
		// The count test rejects only when the relative and absolute errors are both large.
		// Example: expected 28 and 20 runs give 8 and 0.286, so it fails, while 30 runs give 2 and
		// 0.071, so it passes.
		float sl1 = lengthLd / expectedThickness;
		if (0.35d < averageLd) {
			isRegularSpacing = false;
		} else if (0.2d < sl1 && 3.0f < lengthLd) {
			isRegularSpacing = false;
		}
		return isRegularSpacing;
	}

	/** Returns whether any edge has regular spaced modules. */
	protected static boolean anyRegularSpacing(List<List<Run>> segments, float thickness, float moduleSize) {
		// Stops at the first traced line that passes, so later lines are not checked.
		for (int i = 0; i < segments.size(); i++) {
			if (hasRegularSpacing(segments.get(i), thickness, moduleSize)) {
				return true;
			}
		}
		return false;
	}

	/** Counts triangle edges with repeated module spacing. */
	protected static int countSupportedEdges(Triangle triangle, ByteBitmap image) {
		LayoutState point0 = triangle.vertexA;
		LayoutState point1 = triangle.vertexB;
		LayoutState point2 = triangle.vertexC;
		// Each corner uses its own mark as anchor and the other two centers as references, but
		// only corner0 is shared by both traced edges.
		PointF corner0 = computeCorner(point0, point0.matrix.origin, point1.matrix.origin, point2.matrix.origin);
		PointF corner1 = computeCorner(point1, point1.matrix.origin, point0.matrix.origin, point2.matrix.origin);
		PointF corner2 = computeCorner(point2, point2.matrix.origin, point0.matrix.origin, point1.matrix.origin);
		Distances distances = MarkGeometry.measureSpacing(point0, point1, point2);
		// The trace width for each edge is the first mark's second axis length, measured with axes
		// aligned to that edge.
		double length = MarkGeometry.alignedAxesToPoints(point0, point0.matrix.origin, point1.matrix.origin).lengthB;
		List<List<Run>> edges0 = MarkGeometry.traceBoundaryLines(corner0, corner1, length, image);
		length = MarkGeometry.alignedAxesToPoints(point0, point0.matrix.origin, point2.matrix.origin).lengthB;
		List<List<Run>> edges1 = MarkGeometry.traceBoundaryLines(corner0, corner2, length, image);
		// distances.mean is used as the run-count basis and left or right as the expected run
		// length for each edge.
		boolean isSpacing0 = anyRegularSpacing(edges0, distances.mean, distances.left);
		boolean isSpacing1 = anyRegularSpacing(edges1, distances.mean, distances.right);
		// The result is 0, 1 or 2, one for each side meeting at the first vertex that shows
		// regular modules.
		int state = 0;
		if (isSpacing0) {
			state++;
		}
		if (isSpacing1) {
			state++;
		}
		return state;
	}

	/** Computes the product of the two sides meeting at the first vertex. */
	protected static float sideProduct(Triangle triangle) {
		float bestLf = 0.0f;
		return ((float) GeometryUtils.distance(triangle.vertexA.matrix.origin,
				triangle.vertexB.matrix.origin) + 1.0f)
				* ((float) GeometryUtils.distance(triangle.vertexA.matrix.origin,
						triangle.vertexC.matrix.origin) + 1.0f);
	}

	/** Computes the ratio between the two sides meeting at the first vertex. */
	protected static float aspectRatio(Triangle triangle) {
		float sl0 = (float) GeometryUtils.distance(triangle.vertexA.matrix.origin,
				triangle.vertexB.matrix.origin);
		float sl1 = (float) GeometryUtils.distance(triangle.vertexA.matrix.origin,
				triangle.vertexC.matrix.origin);
		if (sl0 > sl1) {
			return sl0 / sl1;
		}
		return sl1 / sl0;
	}

	/** Keeps the better triangle by state, then by average module size. */
	protected static Triangle betterTriangle(Triangle a, Triangle b) {
		// A higher supported-edge count always wins before module size is considered.
		if (a.state != b.state) {
			if (b.state < a.state) {
				return a;
			} else {
				return b;
			}
		}
		float scoreA = averageScore(a);
		float scoreB = averageScore(b);
		// On equal scores the first argument is kept, so when betterTriangle is folded over a list
		// the earliest triangle wins ties.
		if (scoreA >= scoreB) {
			return a;
		} else {
			return b;
		}
	}

	private static float averageScore(Triangle t) {
		// Mean of the first-axis module length over the three marks, used as a tie-breaker in
		// favour of larger marks.
		float scoreA = (float) (t.vertexA.matrix.lengthA + t.vertexC.matrix.lengthA
				+ t.vertexB.matrix.lengthA) / 3.0f;
		return scoreA;
	}

	/** Refines the triangle by aligning each vertex to local boundary lines. */
	public static void refineTriangle(Triangle triangle, boolean lenient) {
		// The first vertex is aligned to the two triangle sides themselves.
		Axes edgeAlign = new Axes();
		edgeAlign.axisA = new LineFit(triangle.vertexA.matrix.origin, triangle.vertexB.matrix.origin);
		edgeAlign.axisB = new LineFit(triangle.vertexA.matrix.origin, triangle.vertexC.matrix.origin);
		refineEdge(triangle.vertexA, lenient, edgeAlign);
		Axes target = MarkGeometry.alignedAxesToPoints(triangle.vertexA, triangle.vertexA.matrix.origin,
				triangle.vertexB.matrix.origin);
		edgeAlign = new Axes();
		// The second vertex gets lines through its own center with the angles of the first
		// vertex's refreshed axes, so all three marks share one orientation.
		edgeAlign.axisA = GeometryUtils.lineThroughPoint2(target.axisA.getAngle(), triangle.vertexB.matrix.origin);
		edgeAlign.axisB = GeometryUtils.lineThroughPoint2(target.axisB.getAngle(), triangle.vertexB.matrix.origin);
		refineEdge(triangle.vertexB, lenient, edgeAlign);
		edgeAlign = new Axes();
		// The third vertex receives the same two angles in swapped order, so its first axis
		// follows the first vertex's second axis.
		edgeAlign.axisA = GeometryUtils.lineThroughPoint2(target.axisB.getAngle(), triangle.vertexC.matrix.origin);
		edgeAlign.axisB = GeometryUtils.lineThroughPoint2(target.axisA.getAngle(), triangle.vertexC.matrix.origin);
		refineEdge(triangle.vertexC, lenient, edgeAlign);
	}

	/**
	 * Leaves existing axes alone unless lenient is set and they differ from edgeAlign by more than
	 * the anglesClose limit. Marks with no axes always get horizontal and vertical defaults before
	 * SkewDetector.applyTransform.
	 */
	private static void refineEdge(LayoutState point, boolean lenient, Axes edgeAlign) {
		if (point.matrix.axisA != null && !lenient) {
			return;
		}
		if (point.matrix.axisA != null && anglesClose(point.matrix, edgeAlign)) {
			return;
		}
		if (point.matrix.axisA == null) {
			point.matrix.axisA = GeometryUtils.lineThroughPoint2(0.0, point.matrix.origin);
			point.matrix.axisB = GeometryUtils.lineThroughPoint2(1.5707963267948966,
					point.matrix.origin);
		}
		SkewDetector.applyTransform(point, edgeAlign);
	}

	private static boolean anglesClose(Axes lhs, Axes rhs) {
		boolean anglesClose = true;
		// smallest angle from each lhs axis to the rhs axes
		double deltaAngle = Math.min(GeometryUtils.angularDifference(
				lhs.axisA.getAngle(), rhs.axisA.getAngle()), GeometryUtils.angularDifference(
						lhs.axisA.getAngle(), rhs.axisB.getAngle()));
		double lhsNextAngle = Math.min(
				GeometryUtils.angularDifference(lhs.axisB.getAngle(), rhs.axisA.getAngle()),
				GeometryUtils.angularDifference(lhs.axisB.getAngle(), rhs.axisB.getAngle()));
		deltaAngle = Math.max(deltaAngle, lhsNextAngle);
		if (deltaAngle > 0.3490658503988659) {
			// more than 20 degrees
			anglesClose = false;
			return anglesClose;
		}
		return anglesClose;
	}

	/** Finds the entry recorded for the given point. */
	protected static PointCount findEntry(ObjectList<PointCount> pointList, LayoutState point) {
		for (int i = 0; i < pointList.size(); i++) {
			// Matching is by reference, so two distinct LayoutState objects at the same position
			// get separate entries.
			if (pointList.getItem(i).point == point) {
				return pointList.getItem(i);
			}
		}
		return null;
	}

	/** Adds an entry for the point, or raises its count to the larger value. */
	protected static void addOrMergeEntry(ObjectList<PointCount> pointList, LayoutState point, int count) {
		PointCount entry = findEntry(pointList, point);
		if (null == entry) {
			pointList.addItem(new PointCount(point, count));
		} else {
			// Merging keeps the maximum, so the order in which triangles are added does not change
			// the final count.
			entry.count = MathHelper.max(count, entry.count);
		}
	}

	/** Returns the largest count recorded for any vertex of the triangle. */
	protected static int maxEntryCount(ObjectList<PointCount> buckets, Triangle triangle) {
		// A vertex with no entry contributes nothing, so a triangle with no recorded vertices
		// gives 0.
		int count = 0;
		PointCount entry = findEntry(buckets, triangle.vertexA);
		if (null != entry) {
			count = MathHelper.max(count, entry.count);
		}
		entry = findEntry(buckets, triangle.vertexB);
		if (null != entry) {
			count = MathHelper.max(count, entry.count);
		}
		entry = findEntry(buckets, triangle.vertexC);
		if (null != entry) {
			count = MathHelper.max(count, entry.count);
		}
		return count;
	}

	/** Builds shape-valid triangles, keeping the best one per first vertex. */
	protected static ObjectList<Triangle> buildTriangles(ObjectList<LayoutState> points, ByteBitmap image, DetectorOptions te, int[] divisions) {
		ObjectList<Triangle> approximateTriangles = new ObjectList<>();
		// te is the DetectorOptions here, not a ShapeThresholds; its quality level selects the
		// thresholds.
		ShapeThresholds rule = new ShapeThresholds(te.qualityLevel);
		// Few marks allow existing axes to be re-aligned: up to 10 marks at LOW quality, otherwise
		// up to 6.
		boolean lenient = (QualityLevel.LOW == te.qualityLevel && points.size() <= 10) || (QualityLevel.LOW != te.qualityLevel && points.size() <= 6);
		// Each mark is tried as the corner vertex against every ordered pair of other marks, so
		// the work grows with the cube of the point count.
		for (int i0 = 0; i0 < points.size(); i0++) {
			te.cancelCheck.checkCancelled(true);
			LayoutState point0 = points.getItem(i0);
			ObjectList<Triangle> result = new ObjectList<>();
			for (int i1 = 0; i1 < points.size(); i1++) {
				te.cancelCheck.checkCancelled(true);
				LayoutState point1 = points.getItem(i1);
				if (point1 == point0) {
					continue;
				}
				for (int i2 = 0; i2 < points.size(); i2++) {
					LayoutState point2 = points.getItem(i2);
					if (point2 == point0 || point2 == point1) {
						continue;
					}
					Triangle triangle = new Triangle(point0, point1, point2);
					// Refining changes the shared marks before validation, so later triples see
					// axes set by earlier ones.
					TriangleDetector.refineTriangle(triangle, lenient);
					if (!isValidTriangle(triangle, rule) || //
							isCandidate(triangle, te.threshold, divisions)) {
						continue;
					}
					triangle.state = countSupportedEdges(triangle, image);
					result.addItem(triangle);
				}
			}
			// choose best triangle to add
			if (result.size() > 0) {
				// At most one triangle is kept per corner mark, chosen with betterTriangle.
				Triangle bestOne = result.getItem(0);
				for (int i3 = 1; i3 < result.size(); i3++) {
					bestOne = betterTriangle(bestOne, result.getItem(i3));
				}
				approximateTriangles.addItem(bestOne);
			}
		}
		ObjectList<Triangle> modTriangles = approximateTriangles;
		// With more than 10 candidates, only triangles whose two sides both show regular modules
		// are kept.
		if (approximateTriangles.size() > 10) {
			modTriangles = new ObjectList<>();
			Iterator iterator = approximateTriangles.javaIterator();
			while (iterator.hasNext()) {
				Triangle triangle = (Triangle) iterator.next();
				if (2 <= triangle.state) {
					modTriangles.add(triangle);
				}
			}
		}
		// Records for every mark the best state of any surviving triangle that uses it.
		ObjectList<PointCount> pointList = new ObjectList<>();
		for (int i0 = 0; i0 < modTriangles.size(); i0++) {
			te.cancelCheck.checkCancelled(true);
			Triangle triangle = modTriangles.getItem(i0);
			addOrMergeEntry(pointList, triangle.vertexA, triangle.state);
			addOrMergeEntry(pointList, triangle.vertexB, triangle.state);
			addOrMergeEntry(pointList, triangle.vertexC, triangle.state);
		}
		ObjectList<Triangle> finishTriangles = modTriangles;
		modTriangles = new ObjectList<>();
		for (int i0 = 0; i0 < finishTriangles.size(); i0++) {
			Triangle triangle = finishTriangles.getItem(i0);
			int count = maxEntryCount(pointList, triangle);
			// A triangle's own state is already in the counts of its vertices, so this keeps only
			// triangles whose state equals the best state at each of their marks. Example: a mark
			// shared by a state-2 and a state-1 triangle removes the state-1 one.
			if (count <= triangle.state) {
				modTriangles.addItem(triangle);
			}
		}
		return modTriangles;
	}

	/**
	 * Returns false as soon as any vertex's mid height is below threshold, leaving divisions
	 * untouched. Otherwise it folds each vertex through countDivisions, so divisions[0] ends as
	 * the smallest count seen so far.
	 */
	private static boolean isCandidate(Triangle triangle, float threshold, int[] divisions) {
		// every vertex must reach the height threshold
		if (MarkGeometry.midHeight(triangle.vertexA) < threshold) {
			return false;
		}
		if (MarkGeometry.midHeight(triangle.vertexB) < threshold) {
			return false;
		}
		if (MarkGeometry.midHeight(triangle.vertexC) < threshold) {
			return false;
		}
		// keep the smallest division count over all vertices
		divisions[0] = countDivisions(triangle.vertexA, threshold, divisions[0]);
		divisions[0] = countDivisions(triangle.vertexB, threshold, divisions[0]);
		divisions[0] = countDivisions(triangle.vertexC, threshold, divisions[0]);
		return true;
	}

	/**
	 * Counts how often the mark height can be divided while staying at or above half the threshold.
	 * 
	 * @param mark
	 *            mark center
	 * @param threshold
	 *            mark size thresh-hold
	 * @param depth
	 *            previous division count, or 0 if none
	 * @return the division count, capped by depth when depth is non-zero
	 */
	public static int countDivisions(LayoutState mark, float threshold, int depth) {
		// Finds the largest divisor i with midHeight / i ≥ threshold / 2. Example: height 20 and
		// threshold 8 step i up to 6 (20 / 6 ≈ 3.33 < 4), then back to 5, since 20 / 5 = 4.
		double width = MarkGeometry.midHeight(mark);
		int i = 1;
		double sl0 = width;
		float sl1 = threshold / 2;
		while (sl0 >= threshold) {
			i++;
			sl0 = width / i;
		}
		// If the height is already below threshold / 2 neither loop runs and the result is 0.
		while (sl0 >= sl1) {
			i++;
			sl0 = width / i;
		}
		i--;
		// A depth of 0 means no earlier count, so a result of 0 from one mark is also treated as
		// none by the next call.
		if (depth == 0) {
			return i;
		}
		return MathHelper.min(i, depth);
	}

	/** Builds triangles and updates the axes of their vertices. */
	protected static ObjectList<Triangle> detectTriangles(List<LayoutState> points, ByteBitmap image, DetectorOptions te, int[] divisions) {
		// The candidate set is cut down first, because buildTriangles is cubic in the number of
		// points.
		ObjectList<LayoutState> stronestPoints = selectStrongest(points, te.qualityLevel);
		ObjectList<Triangle> buildTriangles = buildTriangles(stronestPoints, image, te, divisions);
		for (int i = 0; i < buildTriangles.size(); i++) {
			te.cancelCheck.checkCancelled(true);
			Triangle triangle = buildTriangles.getItem(i);
			// selected decides, in optimizeCenter and projectCorner, whether corners follow the
			// triangle sides or each mark's own axes.
			triangle.selected = MarkGeometry.isWellShaped(triangle);
			te.cancelCheck.checkCancelled(true);
			updateTriangleArcs(triangle, te.cancelCheck);
		}
		return buildTriangles;
	}

	/**
	 * Marks that already have axes are limited to 100 and marks without axes to 10 at LOW quality
	 * or 5 otherwise; aligned marks come first in the result.
	 */
	private static ObjectList<LayoutState> selectStrongest(List<LayoutState> points, QualityLevel config) {
		ObjectList<LayoutState> result = new ObjectList<>();
		ObjectList<LayoutState> xAxisAligned = new ObjectList<>();
		ObjectList<LayoutState> xAxisNeedCalculate = new ObjectList<>();
		for (int i = 0; i < points.size(); i++) {
			if (points.get(i).matrix.axisA != null) {
				xAxisAligned.add(points.get(i));
			} else {
				xAxisNeedCalculate.add(points.get(i));
			}
		}
		result.addAll(takeLongest(xAxisAligned, 100));
		result.addAll(takeLongest(xAxisNeedCalculate, (config == QualityLevel.LOW ? 10 : 5)));
		return result;
	}

	private static ObjectList<LayoutState> takeLongest(ObjectList<LayoutState> points, int length) {
		// A list within the limit is returned as is, not as a new list.
		if (points.size() <= length) {
			return points;
		}
		ObjectList<LayoutState> result = new ObjectList<>();
		final Comparer<LayoutState> comparer = new Comparer<LayoutState>() {

			@Override
			public int compare(LayoutState lhs, LayoutState rhs) {
				// rhs minus lhs sorts in descending order of scale times mid height, so the first
				// length entries are the largest marks.
				return MathHelper.sign(rhs.scale * MarkGeometry.midHeight(rhs)
						- lhs.scale * MarkGeometry.midHeight(lhs));
			}
		};
		result.setComparator(comparer);
		LayoutState[] sorted = points.toArray(new LayoutState[0]);
		Arrays.sort(sorted, comparer);
		for(int i=0;i <length; i++) {
			result.add(sorted[i]);
		}
		return result;
	}

	/** Projects one outer corner 3.5 module lengths out along each axis, optionally using the given edges. */
	protected static PointF projectCorner(LayoutState origin, PointF target, PointF pointA,
			PointF pointB, LineFit leftEdge, LineFit rightEdge, boolean anchorLeft) {
		PointF cornerPoint = new PointF(0.0f, 0.0f);
		// Reaches 3.5 module lengths, half a step farther than computeCorner's 3, along each axis.
		float cornerDistance = 3.5f;
		Axes alignedAxes = MarkGeometry.alignedAxesToPoints(origin, target, pointA);
		cornerDistance *= (float) alignedAxes.lengthA;
		// With anchorLeft the given triangle sides replace the mark's aligned axes for both steps.
		LineFit edgeA = anchorLeft ? leftEdge : alignedAxes.axisA;
		cornerPoint = GeometryUtils.offsetPoint(edgeA, cornerDistance, alignedAxes.origin, pointB, false);
		cornerDistance = 3.5f * (float) alignedAxes.lengthB;
		LineFit edgeB = anchorLeft ? rightEdge : alignedAxes.axisB;
		return GeometryUtils.offsetPoint(edgeB, cornerDistance, cornerPoint, pointB, false);
	}

	/** Replaces the vertex axis closer in angle to the line through the two points. */
	protected static void recordIntersection(LayoutState origin, PointF main,
			PointF focus, CancelCheck sampler) {
		// The aligned axes computed next are replaced locally, but only origin.matrix is changed
		// by this method.
		sampler.checkCancelled(true);
		Axes alignedAxes = MarkGeometry.alignedAxesToPoints(origin, main, focus);
		LineFit pointToConnector = new LineFit(main, focus);
		alignedAxes.axisA = pointToConnector;
		// The axis already nearer in angle to the side is overwritten, so the other axis is kept.
		if (GeometryUtils.angleBetweenLines(origin.matrix.axisA, pointToConnector) <
				GeometryUtils.angleBetweenLines(origin.matrix.axisB, pointToConnector)) {
			origin.matrix.axisA = pointToConnector;
		} else {
			origin.matrix.axisB = pointToConnector;
		}
	}

	/** Projects a point from the center toward mainPoint, at the diagonal of 3.5 module spans. */
	protected static PointF computeOffsetPoint(LayoutState origin, PointF mainPoint,
			LineFit rightEdge, LineFit rightAxis, boolean refineAxes) {
		// cornerA and cornerB are only helper points 100 units out along the two span lines, used
		// to measure the angle between them at the center.
		double cornerDistance = 100.0;
		PointF spanPoint = mainPoint;
		MarkGeometry.LineSpan limits = MarkGeometry.lineSpan(origin, rightEdge, rightAxis, refineAxes);
		LineFit bottomCorner0 = new LineFit(origin.matrix.origin, spanPoint);
		PointF cornerA = GeometryUtils.offsetPoint(limits.lineA, cornerDistance,
				origin.matrix.origin, spanPoint, false);
		PointF cornerB = GeometryUtils.offsetPoint(limits.lineB, cornerDistance,
				origin.matrix.origin, spanPoint, false);
		// The supplement of the angle at the center is passed to thirdSideLength with the two
		// sides set to 3.5 spans each.
		double angleLd0 = 3.141592653589793 - GeometryUtils.angleAt2(origin.matrix.origin, cornerA,
				cornerB);
		double sideLength = GeometryUtils.thirdSideLength(limits.spanA * 3.5,
				limits.spanB * 3.5, angleLd0);
		// The result lies on the line from the mark center through mainPoint, at the derived
		// distance from the center.
		spanPoint = GeometryUtils.offsetPoint(bottomCorner0, sideLength, origin.matrix.origin,
				spanPoint, false);
		return spanPoint;
	}

	/** Aligns the vertex axes with the triangle sides. */
	protected static void updateTriangleArcs(Triangle triangle, CancelCheck sampler) {
		recordIntersection(triangle.vertexA, triangle.vertexA.matrix.origin,
				triangle.vertexB.matrix.origin, sampler);
		recordIntersection(triangle.vertexA, triangle.vertexA.matrix.origin,
				triangle.vertexC.matrix.origin, sampler);
		recordIntersection(triangle.vertexB, triangle.vertexB.matrix.origin,
				triangle.vertexA.matrix.origin, sampler);
		recordIntersection(triangle.vertexC, triangle.vertexC.matrix.origin,
				triangle.vertexA.matrix.origin, sampler);
	}

	/**
	 * Computes the outer corners of the three marks and the estimated fourth corner.
	 */
	protected static void optimizeCenter(Triangle triangle) {
		// The two sides that meet at the first vertex serve as the reference directions for every
		// corner.
		LineFit vertexLine0 = new LineFit(triangle.vertexA.matrix.origin, triangle.vertexC.matrix.origin);
		LineFit vertexLine1 = new LineFit(triangle.vertexA.matrix.origin, triangle.vertexB.matrix.origin);
		// A line through B parallel to AC and a line through C parallel to AB meet at the fourth
		// vertex of the parallelogram. This point is only a reference for projecting the first
		// corner, with PointF.ZERO passed as the fallback.
		LineFit rotatedVertexLine0 = GeometryUtils.lineThroughPoint2(vertexLine0.getAngle(),
				triangle.vertexB.matrix.origin);
		LineFit rotatedVertexLine1 = GeometryUtils.lineThroughPoint2(vertexLine1.getAngle(),
				triangle.vertexC.matrix.origin);
		// fourth vertex of the parallelogram spanned by the two sides
		PointF intersection = GeometryUtils.intersectionOrDefault(rotatedVertexLine0, rotatedVertexLine1,
				PointF.ZERO);
		PointF texCoord0 = projectCorner(triangle.vertexA, triangle.vertexA.matrix.origin,
				triangle.vertexB.matrix.origin, intersection, vertexLine1, vertexLine0,
				triangle.selected);
		// The two outer marks each project toward the other one, B toward C and C toward B.
		PointF texCoord1 = computeOffsetPoint(triangle.vertexB, triangle.vertexC.matrix.origin,
				vertexLine1, vertexLine0, triangle.selected);
		PointF texCoord2 = computeOffsetPoint(triangle.vertexC, triangle.vertexB.matrix.origin,
				vertexLine0, vertexLine1, triangle.selected);
		LineFit arcLine0;
		LineFit arcLine1;
		// Well-shaped triangles draw the opposite sides parallel to the triangle sides; otherwise
		// each outer mark's own second axis sets the direction.
		if (triangle.selected) {
			arcLine0 = GeometryUtils.lineThroughPoint2(vertexLine0.getAngle(), texCoord1);
			arcLine1 = GeometryUtils.lineThroughPoint2(vertexLine1.getAngle(), texCoord2);
		} else {
			// use the second aligned axis of each outer vertex
			Axes vertex1Axes = MarkGeometry.alignedAxesToPoints(triangle.vertexB,
					triangle.vertexA.matrix.origin, triangle.vertexB.matrix.origin);
			Axes vertex2Axes = MarkGeometry.alignedAxesToPoints(triangle.vertexC,
					triangle.vertexC.matrix.origin, triangle.vertexA.matrix.origin);
			LineFit vertex1Second = vertex1Axes.axisB;
			LineFit vertex2Second = vertex2Axes.axisB;
			arcLine0 = GeometryUtils.lineThroughPoint2(vertex1Second.getAngle(), texCoord1);
			arcLine1 = GeometryUtils.lineThroughPoint2(vertex2Second.getAngle(), texCoord2);
		}
		intersection = GeometryUtils.intersectionOrDefault(arcLine0, arcLine1, PointF.ZERO);
		texCoord0.copyTo(triangle.texCoord0);
		texCoord1.copyTo(triangle.texCoord1);
		texCoord2.copyTo(triangle.texCoord2);
		// The fourth corner is the intersection shifted by -0.5 in both coordinates; the other
		// three are copied into the triangle's existing points.
		triangle.texCoord3 = new PointF(intersection.getX() - 0.5f, intersection.getY() - 0.5f);
	}

	/**
	 * Searches from the first corner toward the estimated fourth corner for an edge hit near the
	 * first mark. When one is found, the fourth corner is moved past it along the line from the
	 * first mark's center; otherwise texCoord3 is kept.
	 */
	protected static void refineCenter(Triangle triangle, ByteBitmap image) {
		Distances distances = MarkGeometry.measureSpacing(triangle.vertexA, triangle.vertexB,
				triangle.vertexC);
		Candidate candidate = BoundaryRefiner.findEdgeHit(triangle.texCoord0, triangle.texCoord3,
				triangle.vertexA.matrix, image, 8, 6.5f);
		if (candidate != null) {
			PointF edgePoint = candidate.position;
			// Diagonal of a box 6.5 spans on each side; left = right = 2 gives 13·√2 ≈ 18.38.
			float thickness = (float)MathHelper.sqrt(MathHelper.pow(distances.left * 6.5f, 2.0) + MathHelper.pow(distances.right * 6.5f, 2.0));
			LineFit sideLine = new LineFit(triangle.vertexA.matrix.origin, edgePoint);
			triangle.texCoord3 = GeometryUtils.offsetPoint(sideLine, thickness, edgePoint,
					triangle.texCoord0, false);
		}
	}

	/** Refines every found triangle center and bounds. */
	public static void refineAll(ObjectList<Triangle> triangles, ByteBitmap image, CancelCheck sampler) {
		// optimizeCenter must run before refineCenter, because refineCenter reads texCoord0 and
		// texCoord3 set by it.
		for (int i = 0; i < triangles.size(); i++) {
			Triangle triangle = triangles.getItem(i);
			sampler.checkCancelled(true);
			optimizeCenter(triangle);
			sampler.checkCancelled(true);
			refineCenter(triangle, image);
		}
	}

	protected static class Frame {

		public Frame(float[] points, float dp, Point2 center0, Point2 center1) {
			// Keeps a coefficient array, a scale and two points; the points are written with
			// copyTo into the frame's own Point2 fields.
			this.coefficients = TypeCast.castTo(ArrayBase.wrap(points).deepClone(), float[].class);
			this.scale = dp;
			center0.copyTo(forward);
			center1.copyTo(inverse);
		}

		public float[] coefficients;
		public float scale;
		public Point2 forward = new Point2();
		public Point2 inverse = new Point2();
	}

	/**
	 * Detects and refines triangles, dropping those with out-of-range corners.
	 * 
	 * @param points
	 *            detected center points
	 * @param image
	 *            bitmap source
	 * @param te
	 *            triangle-detector settings
	 * @param threshold
	 *            division count, updated in place
	 * @return triangle list
	 */
	public static ObjectList<Triangle> findValidTriangles(List<LayoutState> points, ByteBitmap image,
			DetectorOptions te, int[] threshold) {
		// Detection, corner estimation and filtering run in this order, with te.cancelCheck polled
		// between stages; threshold is passed on as the divisions array.
		te.cancelCheck.checkCancelled(true);
		ObjectList<Triangle> triangles = detectTriangles(points, image, te, threshold);
		te.cancelCheck.checkCancelled(true);
		refineAll(triangles, image, te.cancelCheck);
		te.cancelCheck.checkCancelled(true);
		ObjectList<Triangle> validTriangles = new ObjectList<>();
		for (int i = 0; i < triangles.size(); i++) {
			// A triangle is dropped if any coordinate of its four corners is above 10000000; only
			// the upper bound is checked.
			if (triangles.getItem(i).texCoord2.getX() > 10000000) {
				continue;
			}
			if (triangles.getItem(i).texCoord2.getY() > 10000000) {
				continue;
			}
			if (triangles.getItem(i).texCoord1.getX() > 10000000) {
				continue;
			}
			if (triangles.getItem(i).texCoord1.getY() > 10000000) {
				continue;
			}
			if (triangles.getItem(i).texCoord0.getX() > 10000000) {
				continue;
			}
			if (triangles.getItem(i).texCoord0.getY() > 10000000) {
				continue;
			}
			if (triangles.getItem(i).texCoord3.getX() > 10000000) {
				continue;
			}
			if (triangles.getItem(i).texCoord3.getY() > 10000000) {
				continue;
			}
			validTriangles.addItem(triangles.getItem(i));
		}
		return validTriangles;
	}
}
