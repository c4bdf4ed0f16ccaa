/*
 * Moves the corners of three kinds of detected shapes (Triangle, DetectionResult quad, Region)
 * onto edges found in the bitmap, and rewrites their corner fields in place. The public entry
 * points call fitting helpers. These either crop a window around a corner, binarize it, pick the
 * best edge line along each grid axis and intersect the two lines (intersectEdges), or straighten
 * lines sampled across an edge and look for the row where dark turns to light (refineCrossing and
 * findIntersection). Failed searches return far negative sentinel points: callers test x < -1, or
 * let snapPoint reject the point because it lies too far from the current estimate. Later steps
 * read corners that earlier steps already moved, so the order of the calls matters.
 */
package com.aspose.omr.outline2;

import com.aspose.omr.System.MathHelper;
import com.aspose.omr.System.ArrayBase;
import com.aspose.omr.barcode.QrTables;
import com.aspose.omr.bitmap.IntRectangle;
import com.aspose.omr.bitmap.Point2;
import com.aspose.omr.bitmap.PointF;
import com.aspose.omr.bitmap4.ByteBitmap;
import com.aspose.omr.binarize2.BitmapUtils;
import com.aspose.omr.binarize2.ExtremePoints;
import com.aspose.omr.binarize2.GeometryUtils;
import com.aspose.omr.binarize2.ImageThresholds;
import com.aspose.omr.binarize2.LineFit;
import com.aspose.omr.binarize2.LineRasterizer;
import com.aspose.omr.binarize2.PointPair;
import com.aspose.omr.binarize2.QuadDoubles;
import com.aspose.omr.binarize2.QuadPoints;
import com.aspose.omr.binarize2.Segment;
import com.aspose.omr.binarize2.Thresholder;
import com.aspose.omr.collections5.ObjectList;
import com.aspose.omr.flags.TypeUtil;
import com.aspose.omr.interpolation.BitmapSampler;
import com.aspose.omr.qrcode.Cluster;
import com.aspose.omr.qrcode.DetectionResult;
import com.aspose.omr.qrcode.MarkGeometry;
import com.aspose.omr.qrcode.Region;
import com.aspose.omr.qrcode.Triangle;

import java.util.Arrays;

/**
 * Refines the corner positions of detected shapes against the bitmap
 */
public class BoundaryRefiner
{
	/**
	 * Length of a thresholded line sample and its number of zero pixels
	 */
	protected static class ByteStats
	{
		/**
		 * Number of samples left on the line after the pixels near its start are skipped.
		 */
		public int length = 0;
		/**
		 * Number of those samples that are 0 after thresholding.
		 */
		public int zeroCount = 0;
	}

	/**
	 * Per-row zero pixel counts and row lengths of a straightened line projection
	 */
	protected static class Projection
	{
		/**
		 * Length of each straightened row; buildProjection gives every row the same value.
		 */
		public int[] strides = null;
		/**
		 * Zero-pixel count of each straightened row, one entry per sampled line.
		 */
		public int[] counts = null;


		/**
		 * Leaves both arrays null; only the sized constructor allocates them.
		 */
		public Projection()
		{}


		/**
		 * The size is the number of sampled lines, so index y matches lineElements item y.
		 */
		public Projection(int size)
		{
			strides = new int[size];
			counts = new int[size];
		}
	}

	/**
	 * A pair of points with a match score
	 */
	protected static class ScoredPair
	{
		/**
		 * Start and end get their own Point2 instances, and the constructor copies coordinates
		 * into them, so the pair does not share points with its arguments.
		 */
		public Point2 start = new Point2();
		public Point2 end = new Point2();
		public double score;


		public ScoredPair(Point2 c0, Point2 c3, double score)
		{
			c0.copyTo(start);
			c3.copyTo(end);

			this.score = score;
		}
	}


	/**
	 * Main refinement entry point for Triangle shapes.
	 * Snaps corners to sub-pixel positions, then refines the remaining point.
	 */
	public static void refineOutline(Triangle shape, ByteBitmap image)
	{
		// refineCenter reads texCoord0, texCoord1 and texCoord2, so it must run after
		// refineCorners has replaced them.
		refineCorners(shape, image);
		refineCenter(shape, image);
	}

	/**
	 * Refines a detected QR quad by snapping its corners against the bitmap
	 */
	public static void refineQuad(DetectionResult detectResult, ByteBitmap image)
	{
		// The fraction of zero pixels an edge line must reach, the minimum mean score of the two
		// edges, and the snap distance in units of midHeight.
		double minBrightRatio = 0.65;
		double slopeCheckRatio = 0.75;
		double minProjectionLength = 1.5;

		// topLeft
		PointF temp = intersectEdges(
			image, detectResult.matrix.matrix.origin,
			detectResult.matrix, detectResult.matrix.matrix.origin,
			detectResult.topRight, detectResult.bottomLeft,
			minBrightRatio, slopeCheckRatio, 7);
		// topLeft changes only if the intersection lies within 1.5 × midHeight of it; a failed
		// search returns (-10000, -10000), which this check normally throws away.
		detectResult.topLeft = snapPoint(
			detectResult.matrix, detectResult.topLeft, temp, minProjectionLength);

		// bottomRight
		detectResult.bottomRight = fitBaseCorner(detectResult, image);

		// bottomLeft
		double refScale = MarkGeometry.midHeight(detectResult.matrix);
		// fitEdgeCorner still sees the old topRight, while fitCorner after it uses the new
		// bottomLeft and bottomRight.
		detectResult.bottomLeft = fitEdgeCorner(detectResult, image, refScale);

		// topRight
		detectResult.topRight = fitCorner(detectResult, image, refScale);
	}

	/**
	 * Refines a Region shape's corners against the bitmap
	 */
	public static void refineRegion(Region shape, ByteBitmap image)
	{
		// The edge-line ratio and snap limit are looser here than in refineQuad (0.5 versus 0.65
		// for the ratio).
		double minBrightRatio = 0.5;
		double minProjectionLength = 0.25;

		// The threshold is computed once from the corners as they are now, before any corner
		// moves, and both refineEdge calls use it.
		byte bestThresh = thresholdRegion(shape, image);

		// marker.startIndex (the version) is used as 1-based; 0 would read position -1 and throw.
		int arrayIndex = shape.marker.startIndex - 1;
		// markerDim is passed on as the sample index and line-length factor that traceEdgeEnd
		// uses.
		int markerDim = QrTables.markerOffsets[arrayIndex];

		// Anchored at topLeft, with topRight as the opposite point; passing 0 sets
		// buildProjection's trim to 0.
		shape.bottomLeft = refineEdge(
			shape.topLeft, shape.bottomLeft, shape.bottomRight, shape.topRight,
			image, bestThresh, shape.bitmap, 0,
			minBrightRatio, markerDim);

		// The mirror of the step above for topRight. Its fourth argument is the bottomLeft that
		// was just refined.
		shape.topRight = refineEdge(
			shape.topLeft, shape.topRight, shape.bottomRight, shape.bottomLeft,
			image, bestThresh, shape.bitmap, 0,
			minBrightRatio, markerDim);

		double scale = MarkGeometry.midHeight(shape.bitmap);
		// bottomRight is rebuilt from the two refined neighbours; both rates of 0 mean no trimming
		// of the straightened rows.
		shape.bottomRight = refineCrossing(
			shape.bottomLeft, shape.bottomRight, shape.topRight, shape.topLeft,
			image, scale, 0, 0,
			minProjectionLength);
	}

	/**
	 * Snaps the top-right corner of a detected quad
	 */
	private static PointF fitCorner(DetectionResult result, ByteBitmap image, double refScale)
	{
		double minBrightRatio = 0.65;
		double slopeCheckRatio = 0.75;
		double minProjectionLength = 1.5;

		// Holds the result. Its value is overwritten below by the geometric estimate before any
		// image search.
		PointF intersectionResult = result.topRight.copy();

		PointF refLine1 = result.topLeft.copy();
		PointF refLine2 = result.bottomLeft.copy();
		// Axes lined up with the left edge, from topLeft to bottomLeft.
		MarkGeometry.Axes refAxes = MarkGeometry.alignedAxesToPoints(result.matrix, refLine1, refLine2);

		PointF c1 = result.bottomRight.copy();
		LineFit temp1 = GeometryUtils.lineThroughPoint2(refAxes.axisA.getAngle(), c1);
		double c2 = new LineFit(result.bottomLeft.copy(), result.bottomRight.copy()).getAngle();
		LineFit temp2 = GeometryUtils.lineThroughPoint2(c2, result.topLeft.copy());
		// Crosses a line through bottomRight along the left-edge axis with a line through topLeft
		// parallel to the bottom edge, which completes the parallelogram to estimate topRight.
		PointPair temp3 = GeometryUtils.lineIntersection(temp1, temp2);
		PointF temp = temp3.getPoint().copy();
		temp.copyTo(intersectionResult);

		PointF bottomRightAdjusted = result.bottomRight.copy();
		PointF topLeftAdjusted = result.topLeft.copy();
		// Edge search around the estimate; the rates 0 and 8 set how much each straightened
		// projection is trimmed.
		PointF temp5 = refineCrossing(
			bottomRightAdjusted, intersectionResult.copy(), topLeftAdjusted, result.bottomLeft.copy(),
			image, refScale, 0, 8,
			0.5);
		temp5.copyTo(temp);
		// Accepts the crossing only within 3 × midHeight, which is wider than the 1.5 used
		// elsewhere because the starting estimate is purely geometric.
		snapPoint(result.matrix, intersectionResult.copy(), temp.copy(), 3.0).copyTo(intersectionResult);

		PointF secondCorner = result.bottomLeft.copy();
		// Moves the point along the bisector of the grid axes toward bottomLeft, so the window for
		// intersectEdges is centred where the corner's edges cross.
		PointF thirdCorner = adjustCorner(result, intersectionResult.copy(), secondCorner).copy();
		temp5 = intersectEdges(image,
			thirdCorner.copy(), result.matrix,
			thirdCorner.copy(), result.topLeft.copy(), result.bottomRight.copy(),
			minBrightRatio, slopeCheckRatio, 3);
		temp5.copyTo(temp);
		// The final snap is measured from the snapped estimate, not from the shifted point.
		snapPoint(result.matrix, intersectionResult.copy(), temp.copy(), minProjectionLength).copyTo(intersectionResult);

		return intersectionResult;
	}

	/**
	 * Snaps the bottom-left corner of a detected quad
	 */
	private static PointF fitEdgeCorner(DetectionResult result, ByteBitmap image, double refScale)
	{
		double slopeCheckRatio = 0.75;
		double minProjectionLength = 1.5;

		double minBrightRatio = 0.65;
		// Row count of the symbol taken from the layout table; it only switches the edge ratio
		// below.
		int heightDelta = QrTables.heights[result.layout.index];
		// For symbols 9 modules high, edge lines need only 50% zero pixels instead of 65%.
		if (9 == heightDelta)
		{
			minBrightRatio = 0.5;
		}

		PointF intersectionResult = result.bottomLeft.copy();

		int refScaleAlt = 8;
		// Searches for the crossing of the left and bottom edges near bottomLeft;
		// intersectionResult is passed directly, not as a copy.
		PointF temp1 = refineCrossing(
			result.topLeft, intersectionResult, result.bottomRight, result.topRight,
			image, refScale, 0, refScaleAlt,
			0.5);

		PointF snapped = snapPoint(result.matrix, intersectionResult, temp1, minProjectionLength);
		// The offset uses topRight as the reference point for direction.
		PointF adjusted = adjustCorner(result, snapped, result.topRight);
		PointF temp2 = intersectEdges(image, adjusted, result.matrix, adjusted, result.bottomRight, result.topLeft, minBrightRatio, slopeCheckRatio, 3);

		// Snaps again relative to the first snapped point, so each stage can move the corner at
		// most 1.5 × midHeight.
		return snapPoint(result.matrix, snapped, temp2, minProjectionLength);
	}

	/**
	 * Snaps the bottom-right corner using the nearest mark found along the diagonal
	 */
	private static PointF fitBaseCorner(DetectionResult result, ByteBitmap image)
	{
		double minBrightRatio = 0.65;
		double slopeCheckRatio = 0.75;
		double minProjectionLength = 1.5;

		PointF intersectionResult = result.bottomRight.copy();

		// Looks for a mark beyond bottomRight along the diagonal from topLeft: scan factor 10,
		// anchor 2.5 grid diagonals past the end.
		MarkGeometry.Candidate shiftFiduciary = findEdgeHit(
			result.topLeft, result.bottomRight, result.matrix.matrix, image, 10, 2.5F);
		if (null == shiftFiduciary)
		{
			// With no mark found, bottomRight is left as it was.
			return intersectionResult;
		}

		// Picks whichever of the axis bisector and its perpendicular is closer in angle to the
		// diagonal from topLeft to bottomRight.
		double refVectorAngle = GeometryUtils.bisectAngle(
			result.matrix.matrix.axisA.getAngle(), result.matrix.matrix.axisB.getAngle());

		double bridgeVectorAngle = new LineFit(result.topLeft, result.bottomRight).getAngle();

		double refAngleDelta = GeometryUtils.angularDifference(refVectorAngle, bridgeVectorAngle);
		double altAngleDelta = GeometryUtils.angularDifference(
			refVectorAngle + 0.5 * Math.PI, bridgeVectorAngle);
		if (refAngleDelta > altAngleDelta)
		{
			refVectorAngle += 0.5 * Math.PI;
		}
		// Folds angles above π/2 back by π. For example, a bisector of 0.3 rad plus π/2 gives
		// 1.871, which becomes -1.271.
		if (refVectorAngle > (0.5 * Math.PI))
		{
			refVectorAngle -= Math.PI;
		}

		// 2.5 grid diagonals: lengthA 4 and lengthB 3 give sqrt(10² + 7.5²) = 12.5.
		double maxProjectionDelta = MathHelper.sqrt(
			MathHelper.pow(result.matrix.matrix.lengthA * 2.5 ,2)
			+
			MathHelper.pow(result.matrix.matrix.lengthB * 2.5 ,2) );

		PointF parallelProjection = GeometryUtils.offsetPoint(
			refVectorAngle, (float)maxProjectionDelta,
			shiftFiduciary.position, result.topLeft, false);

		// The crop window is centred on the mark, with a rate of 5.
		PointF temp3 = intersectEdges(image, shiftFiduciary.position, result.matrix, shiftFiduciary.position, result.bottomLeft, result.topRight, minBrightRatio, slopeCheckRatio, 5);

		// If the edge crossing is farther than 1.5 × midHeight from the projected point, the
		// projected point itself is returned, not the old bottomRight.
		PointF temp2 = snapPoint(result.matrix, parallelProjection, temp3, minProjectionLength);

		intersectionResult = temp2;
		return intersectionResult;
	}

	/**
	 * Offsets a point along the bisector of the lock axes, choosing the half-angle that fits the quad orientation
	 */
	private static PointF adjustCorner(DetectionResult result, PointF parallelLinewidthProjection, PointF lockTopRight)
	{
		// Set below. It is true when the bisector is closer to the topLeft–origin direction, and
		// only then is the perpendicular used; this is the opposite of the choice in
		// fitBaseCorner.
		boolean bRes = false;

		double dAngle = GeometryUtils.bisectAngle(result.matrix.matrix.axisA.getAngle(), result.matrix.matrix.axisB.getAngle());
		LineFit LF = new LineFit(result.topLeft, result.matrix.matrix.origin);
		double dLockTestAngle = LF.getAngle();

		double dAngleTest1 = GeometryUtils.angularDifference(dAngle, dLockTestAngle);
		double dAngleTest2 = GeometryUtils.angularDifference(dAngle + 0.5 * Math.PI, dLockTestAngle);
		bRes = (dAngleTest1 < dAngleTest2);
		if (bRes)
		{
			dAngle += 0.5 * Math.PI;
		}

		if (dAngle > (0.5 * Math.PI))
		{
			dAngle -= Math.PI;
		}

		// Law-of-cosines form: the squares use 1.5 × each axis length, and the cross term uses the
		// plain lengths and cos(dAngle + π/2). With lengthA = lengthB = 4 and dAngle = 0, the cos
		// term is 0, giving sqrt(36 + 36) ≈ 8.49.
		double maxProjectionDelta = MathHelper.sqrt(
			MathHelper.pow(result.matrix.matrix.lengthA * 1.5 ,2)
			+
			MathHelper.pow(result.matrix.matrix.lengthB * 1.5 ,2)
			-
			2.0 * MathHelper.cos(dAngle + 0.5 * Math.PI) * result.matrix.matrix.lengthA * result.matrix.matrix.lengthB);

		// The offset starts at parallelLinewidthProjection; lockTopRight sets which way along the
		// line it goes.
		PointF res = GeometryUtils.offsetPoint(
			dAngle, (float)maxProjectionDelta,
			parallelLinewidthProjection, lockTopRight, true);

		return res;
	}

	/**
	 * Searches the area around a projected anchor point beyond the line end and returns the closest mark candidate
	 */
	public static MarkGeometry.Candidate findEdgeHit(
		PointF lineStartPoint
		, PointF lineEndPoint
		, MarkGeometry.Axes markGridData
		, ByteBitmap bitmap
		, int projectionRate
		, float nearestFiducialRadius)
	{
		MarkGeometry.Candidate nearestFiducialFound = null;

		// derived geometry
		float lineWidth = (float)GeometryUtils.distance(lineStartPoint, lineEndPoint) + 1.0F;
		// Diagonal of one grid cell; it scales both the anchor distance and the scan length.
		float fiducialCandidateSearchRange = (float)Math.sqrt(Math.pow(markGridData.lengthA, 2) + Math.pow(markGridData.lengthB, 2));

		// calculate anchor point
		double angle = GeometryUtils.bisectAngle(markGridData.axisA.getAngle(), markGridData.axisB.getAngle());
		double angleTest = (new LineFit(lineStartPoint, lineEndPoint)).getAngle();
		// Uses the bisector, or its perpendicular if that is closer to the line's own angle, so
		// the scan runs along the line's direction.
		if (GeometryUtils.angularDifference(angle, angleTest) > GeometryUtils.angularDifference(angle + 0.5 * Math.PI, angleTest))
		{
			angle += 0.5 * Math.PI;
		}
		if (angle > (0.5 * Math.PI))
		{
			angle -= Math.PI;
		}
		LineFit line = GeometryUtils.lineThroughPoint2(angle, lineEndPoint);
		// Anchor lies nearestFiducialRadius diagonals past lineEndPoint. With lengthA 3, lengthB 4
		// and radius 2.5, that is 12.5 pixels.
		PointF anchorPoint = GeometryUtils.offsetPoint(line, fiducialCandidateSearchRange * nearestFiducialRadius, lineEndPoint, lineStartPoint, true);

		// define scan area
		float scanLength = fiducialCandidateSearchRange * projectionRate;
		// Goes scanLength to both sides of the anchor, so the scanned segment is twice that long
		// (100 pixels for a diagonal of 5 and a rate of 10).
		PointF start = GeometryUtils.offsetPoint(line, scanLength, anchorPoint, lineStartPoint, true);
		PointF end = GeometryUtils.offsetPoint(line, scanLength, anchorPoint, lineStartPoint, false);

		// measure candidates against target point
		IntRectangle scanRect = BitmapUtils.clipRectangleToImage(bitmap, new ExtremePoints(Arrays.asList(new Point2[]{GeometryUtils.toIntPoint(start), GeometryUtils.toIntPoint(end)})).getBounds());
		if (scanRect.getWidth() <= 0 || scanRect.getHeight() <= 0)
		{
			return null;
		}

		// Sauvola window of four times the summed axis lengths, rounded: 3 + 4 gives 28.
		int reqProximityDelta = (int)((markGridData.lengthA + markGridData.lengthB) * 4.0 + 0.5);
		ByteBitmap extraSmall = Thresholder.sauvolaThreshold(BitmapUtils.cropBytes(bitmap, scanRect), 0.05f, reqProximityDelta);

		// locate marks
		ObjectList<MarkGeometry.Candidate> markCandidates = MarkGeometry.findMarks(
			new Point2(scanRect.getLeft(), scanRect.getTop())
			, extraSmall
			, markGridData);
		// Linear search for the candidate nearest the anchor. On equal distances the earlier
		// candidate wins, because the comparison is strict.
		if (0 < markCandidates.size())
		{
			MarkGeometry.Candidate nearest = markCandidates.get(0);
			double minDistance = GeometryUtils.distance(nearest.position, anchorPoint);
			for (int i = 0; i < markCandidates.size(); i++)
			{
				MarkGeometry.Candidate candidate = markCandidates.get(i);
				double distance = GeometryUtils.distance(candidate.position, anchorPoint);
				if (distance < minDistance)
				{
					nearest = candidate;
					minDistance = distance;
				}
			}
			nearestFiducialFound = nearest;
		}

		return nearestFiducialFound;
	}

	/**
	 * Offsets a corner along the line from a reference point by a scaled length with a lower bound
	 */
	protected static PointF projectPoint(
		PointF corner, PointF reference, double baseLineScale, double fiducialSubRatio, double baseLinewidthDivisorMin)
	{
		// The offset is the larger of the scaled length and the floor. For example, 0.5 × 10 = 5
		// beats a floor of 0.
		double projectionLength = MathHelper.max(fiducialSubRatio * baseLineScale, baseLinewidthDivisorMin);
		LineFit baseline = new LineFit(reference, corner);
		// The line runs from reference through corner, and the offset is measured from corner.
		return GeometryUtils.offsetPoint(baseline, projectionLength, corner, reference, false);
	}

	/**
	 * Rasterizes a segment of scaled length around a point, starting from the end nearer the reference point
	 */
	protected static ObjectList<Point2> sampleLinePoints(
		PointF candidateLeft
		, PointF wrpPoint0
		, double meanScale
		, double fiducialSubRatio
		, double baseLinewidthDivisorMin)
	{
		ObjectList<Point2> samplePoints = new ObjectList<>();

		// calculate constrained end point
		double requestedLength = MathHelper.max(fiducialSubRatio * meanScale, baseLinewidthDivisorMin);

		// measure constrained part of line
		LineFit constrainedLine = new LineFit(wrpPoint0, candidateLeft);
		// Gets the two points at that distance on either side of candidateLeft along the line from
		// wrpPoint0.
		Segment endPoints = GeometryUtils.offsetCandidates(
			requestedLength, constrainedLine, candidateLeft);

		Point2 pt1 = new Point2();
		Point2 pt2 = new Point2();

		// Starts the raster at the end nearer wrpPoint0, so list indices grow away from it.
		// findSplitIndex's row index is mapped back through this order.
		if (GeometryUtils.distance(endPoints.start, wrpPoint0) < GeometryUtils.distance(endPoints.end, wrpPoint0))
		{
			pt1 = GeometryUtils.toIntPoint(endPoints.start);
			pt2 = GeometryUtils.toIntPoint(endPoints.end);
		}
		else
		{
			pt1 = GeometryUtils.toIntPoint(endPoints.end);
			pt2 = GeometryUtils.toIntPoint(endPoints.start);
		}
		samplePoints = LineRasterizer.bresenhamLine(pt1, pt2);

		return samplePoints;
	}

	/**
	 * Thresholds the line sample beyond a given distance from its start and counts its zero pixels
	 */
	protected static ByteStats measureSegment(
		ByteBitmap bitmap, byte threshold, Point2 tempWrp1, Point2 tempWrp2, double fiducialRadiusMax)
	{
		ByteStats result = new ByteStats();

		ObjectList<Point2> samplePoints = LineRasterizer.bresenhamLine(tempWrp1, tempWrp2);

		// skip samples closer to the start than fiducialRadiusMax
		int sampleOffset = 0;
		// Stops at the first sample at least fiducialRadiusMax from the start; if none qualifies,
		// sampleOffset ends on the last sample.
		for (int i = 0; i < samplePoints.size(); i++)
		{
			sampleOffset = i;
			double distance = GeometryUtils.distance(tempWrp1, samplePoints.getItem(i));
			if (fiducialRadiusMax <= distance)
			{
				break;
			}
		}

		// Extracts only from that sample to the end of the line, filling outside pixels with 0xFF.
		ByteBitmap smallBitmap = LineRasterizer.extractLine(bitmap, samplePoints.getItem(sampleOffset), samplePoints.getItem(samplePoints.size() - 1), (byte) 0xFF);
		// Returns null when at most one pixel remains, so callers must handle a null result.
		if (smallBitmap.data.length <= 1)
		{
			return null;
		}
		byte[] near = Thresholder.thresholdAtOrBelow(smallBitmap, threshold).data;

		result.length = near.length;
		int foregroundCount = 0;
		for (int i = 0; i < near.length; i++)
		{
			// Masks to unsigned so the byte compares as 0 to 255.
			int sample = near[i] & 0xFF;
			if (0 == sample)
			{
				foregroundCount++;
			}
		}
		result.zeroCount = foregroundCount;

		return result;
	}

	/**
	 * Checks whether the angle at wrpPoint between gridCornerLeft and a diagonally offset point is at most a right angle
	 */
	protected static boolean isAligned(PointF gridCornerLeft, PointF wrpPoint)
	{
		// Compares gridCornerLeft with the fixed direction of +x and +y from wrpPoint; at most π/2
		// counts as aligned.
		double refAngle = GeometryUtils.angleAt2(wrpPoint
			, gridCornerLeft
			, new PointF(wrpPoint.getX() + 100.0F, wrpPoint.getY() + 100.0F));
		if (refAngle <= 0.5 * Math.PI)
		{
			return true;
		}
		return false;
	}

	/**
	 * Straightens the image along lines to the given points and counts zero pixels per line after thresholding
	 */
	protected static Projection buildProjection(ByteBitmap bitmap, Point2 targetCandidate, ObjectList<Point2> lineElements, double lineSpreadRatio)
	{
		// Rows stay zero on both early returns. Then strides are 0 and findSplitIndex divides 0 by
		// 0, gets NaN, fails every test and returns -2.
		Projection result = new Projection(lineElements.size());

		if (0 == lineElements.size())
		{
			return result;
		}

		// Every row uses the length to the first element minus the trim. A distance of 40 with
		// meanScale 10 and rate 3 keeps 10 columns.
		int lineLength = (int)(LineRasterizer.lineLength(targetCandidate, lineElements.getItem(0)) - lineSpreadRatio);
		if (0 >= lineLength)
		{
			return result;
		}
		// Rows that are shorter than lineLength keep the 0xFF fill in their remaining columns.
		ByteBitmap straightenMatrix = new ByteBitmap(lineLength, lineElements.size(), (byte)0xFF);

		for (int i = 0; i < lineElements.size(); i++)
		{
			byte[] lineImage = LineRasterizer.extractLine(bitmap, targetCandidate, lineElements.getItem(i), (byte)0xFF).data;
			// Reversed so each row starts at the line element's end and runs toward
			// targetCandidate; copying the first lineLength samples keeps the part nearest the
			// sampled line.
			ArrayBase.reverse(ArrayBase.getUnderlyingValue(lineImage));

			if (lineLength > lineImage.length)
			{
				ArrayBase.copyRangeChecked(ArrayBase.getUnderlyingValue(lineImage), 0, ArrayBase.getUnderlyingValue(straightenMatrix.data), i * lineLength, lineImage.length);
			}
			else
			{
				ArrayBase.copyRangeChecked(ArrayBase.getUnderlyingValue(lineImage), 0, ArrayBase.getUnderlyingValue(straightenMatrix.data), i * lineLength, lineLength);
			}
		}

		// The window is half the number of lines, using integer division: 7 lines give 3.
		ByteBitmap test = Thresholder.sauvolaThreshold(straightenMatrix, 0.05f, lineElements.size() / 2);

		for (int y = 0; y < test.height; y++)
		{
			int zeroCount = 0;
			for (int x = 0; x < test.width; x++ )
			{
				// A pixel counts as zero when bit 6 of its thresholded value is clear.
				if (0 == TypeUtil.getBitValue(Byte.valueOf(test.getValue(x, y)), 6))
				{
					zeroCount++;
				}
			}
			result.counts[y] = zeroCount;
			result.strides[y] = lineLength;
		}

		return result;
	}

	/**
	 * Searches for the best split in the projection to separate edge foreground from background
	 */
	protected static int findSplitIndex(Projection projection, boolean calibrateMapLinewidth)
	{
		int splitTarget = -1;
		double minThreshold = 0.05;
		double maxThreshold = 0.95;
		double minBackgroundDistance = 0.17;
		double minForegroundDistance = 0.7;
		double scoreFirstCriteria, scoreSecondCriteria, totalScore;

		double topScoreTotal = 0;

		for (int i = 1; i < projection.counts.length; i++)
		{
			// Fraction of zero pixels in the previous row.
			scoreFirstCriteria = (1.0 * projection.counts[i - 1]) / projection.strides[i - 1];
			// Fraction of non-zero pixels in the current row; a good split is a dark row followed
			// by a light one.
			scoreSecondCriteria = (1.0 - ((1.0* projection.counts[i]) / projection.strides[i]));
			totalScore = scoreFirstCriteria + scoreSecondCriteria;

			// Row i must be over 70% non-zero and row i-1 over 17% zero, and the highest sum wins.
			// For example, rows with counts 8/10 then 1/10 give 0.8 + 0.9 = 1.7.
			if (scoreSecondCriteria > minForegroundDistance
				&&
				scoreFirstCriteria > minBackgroundDistance
				&&
				totalScore > topScoreTotal)
			{
				topScoreTotal = totalScore;
				splitTarget = i;
			}

			// The scan stops at the first pair where row i-1 is at most 5% zero and row i is at
			// least 95% non-zero.
			if (scoreFirstCriteria <= minThreshold && scoreSecondCriteria >= maxThreshold)
			{
				break;
			}
		}

		// Returns the index of the dark row, so the example above gives 0. With no accepted split,
		// the result is -2.
		return splitTarget - 1;
	}

	/**
	 * Projects points along a line and finds the intersection with the edge
	 */
	protected static PointF findIntersection(ByteBitmap bitmap,
		PointF candidateLeft, PointF wrpPoint0, double meanScale, PointF candidateRight,
		PointF wrpPoint3, double fiducialSubRatio, double fiducialRadiusMax, int subpixelEstimationRate)
	{
		// Sentinel result; callers treat x < -1 as "not found".
		PointF re = new PointF(-100, -100);
		boolean calibrateMapLinewidth = false;

		// check orientation
		calibrateMapLinewidth = isAligned(candidateLeft, wrpPoint0);

		// do projection of left corner
		PointF correctedLeft = projectPoint(
			candidateLeft, wrpPoint0, meanScale, fiducialSubRatio, 0);

		// prepare line for furrow detection
		ObjectList<Point2> lineElements = sampleLinePoints(
			candidateRight, wrpPoint3, meanScale, fiducialRadiusMax, 3);
		// One point or none cannot form the row pairs findSplitIndex needs.
		if (lineElements.size() <= 1)
		{
			return re;
		}

		// do projection on line
		Projection projection = buildProjection(
			bitmap, GeometryUtils.toIntPoint(correctedLeft), lineElements, meanScale * subpixelEstimationRate);

		// find split between foreground and background
		int splitTarget = findSplitIndex(projection, calibrateMapLinewidth);

		// translate to coordinate system
		if (0 <= splitTarget)
		{
			// Maps the dark row back to its end point on the sampled line, in the order set by
			// sampleLinePoints.
			re = GeometryUtils.toFloatPoint(lineElements.getItem(splitTarget));
		}

		return re;
	}

	/**
	 * Returns the fraction of zero pixels along the line between two points
	 */
	protected static double zeroRatio(ByteBitmap bitmap, Point2 wrpPoint, Point2 wrpPoint0)
	{
		double resultRatio = 0.0;
		byte zeroBit = (byte)0xFF;

		// Pixels outside the bitmap are filled with 0xFF, so they count as non-zero.
		ByteBitmap lineResult = LineRasterizer.extractLine(bitmap, wrpPoint, wrpPoint0, zeroBit);
		byte[] extract = lineResult.data;
		int zeroCount = 0;
		for (int i = 0; i < extract.length; i++)
		{
			int sample = extract[i] & 0xFF;
			if (0 == sample)
			{
				zeroCount++;
			}
		}
		// For example, 3 zero samples out of 12 give 0.25.
		resultRatio = 1.0 * zeroCount / extract.length;

		return resultRatio;
	}

	/**
	 * Collects the foreground pixels on a segment around a point along the given axis
	 */
	protected static ObjectList<Point2> collectCandidates(PointF parallelPoint0, LineFit axisLine, double scanRadius, PointF wrpPoint, ByteBitmap bitmap)
	{
		ObjectList<Point2> candidateLeft = new ObjectList<>();

		// Gets the two points at scanRadius on either side of parallelPoint0 along axisLine.
		Segment endPoints = GeometryUtils.offsetCandidates(scanRadius, axisLine
			, parallelPoint0);
		PointF pt1 = endPoints.start;
		PointF pt2 = endPoints.end;

		// Orders the ends so the list starts on the side nearer wrpPoint.
		if (GeometryUtils.distance(endPoints.end, wrpPoint) < GeometryUtils.distance(endPoints.start, wrpPoint))
		{
			pt1 = endPoints.end;
			pt2 = endPoints.start;
		}
		float halfWidthPercentage = 0.1f; // extends line on both sides by 10 percent
		// Extends each end by 10% of the segment length. For example, pt1 (10,0) and pt2 (0,0)
		// become (11,0) and (-1,0).
		float offsetX = halfWidthPercentage * (pt1.getX() - pt2.getX());
		float offsetY = halfWidthPercentage * (pt1.getY() - pt2.getY());
		PointF pt11 = new PointF(pt1.getX() + offsetX, pt1.getY() + offsetY);
		PointF pt22 = new PointF(pt2.getX() - offsetX, pt2.getY() - offsetY);

		ObjectList<Point2> wrpPointTestBitmap = LineRasterizer.bresenhamLine(GeometryUtils.toIntPoint(pt11), GeometryUtils.toIntPoint(pt22));
		for (int i = 0; i < wrpPointTestBitmap.size(); i++)
		{
			// Keeps only foreground pixels, in raster order. bestSegmentMatch treats items i and
			// i+1 as neighbouring lines.
			if (BitmapSampler.isForeground(bitmap, wrpPointTestBitmap.getItem(i)))
			{
				candidateLeft.add(wrpPointTestBitmap.getItem(i));
			}
		}

		return candidateLeft;
	}

	/**
	 * Finds the candidate point pair whose line best separates foreground from background
	 */
	protected static ScoredPair bestSegmentMatch(ByteBitmap bitmap, PointF wrpPoint, MarkGeometry.Axes gridData, PointF parallelPoint0, PointF parallelPoint1, double zeroRatioThreshold, double accValThreshold, Point2 addrOffset, int punchMatrixWidth)
	{
		// normalize params
		PointF sWrpPoint = new PointF(wrpPoint.getX() - addrOffset.getX(), wrpPoint.getY() - addrOffset.getY());
		// Converts to crop coordinates, because the binarized bitmap starts at addrOffset.
		PointF sWrpPoint0 = new PointF(parallelPoint0.getX() - addrOffset.getX(), parallelPoint0.getY() - addrOffset.getY());
		PointF sWrpPoint1 = new PointF(parallelPoint1.getX() - addrOffset.getX(), parallelPoint1.getY() - addrOffset.getY());

		// determine search space
		double firstAxisLength = gridData.lengthA;
		double secondAxisLength = gridData.lengthB;
		LineFit axisLineLeft = gridData.axisA;
		// Moves half the matrix width along axisA from wrpPoint. With lengthA 4 and width 7, that
		// is 14 pixels.
		PointF colSignal = GeometryUtils.offsetPoint(axisLineLeft, firstAxisLength * punchMatrixWidth / 2.0, sWrpPoint, sWrpPoint1, false);

		LineFit axisLineInner = gridData.axisB;
		// Two probe centres on axisB, (width-1)/2 cells to each side. With lengthB 4 and width 7,
		// that is 12 pixels each way.
		Segment colSignal1Pair = GeometryUtils.offsetCandidates(secondAxisLength * (punchMatrixWidth - 1) / 2.0, axisLineInner, colSignal);

		// determine all possible connections of points on found lines
		double scanRadius = MathHelper.min(7.0, MathHelper.max(2.0, firstAxisLength + 1.0));
		ObjectList<Point2> candidateLeft = collectCandidates(colSignal1Pair.start, axisLineLeft, scanRadius, sWrpPoint1, bitmap);
		ObjectList<Point2> candidateRight = collectCandidates(colSignal1Pair.end, axisLineLeft, scanRadius, sWrpPoint1, bitmap);

		boolean calibrateMapLinewidth = false;
		calibrateMapLinewidth = isAligned(sWrpPoint0, sWrpPoint);
		ObjectList<ScoredPair> probeCandidatePairs = new ObjectList<>();
		// The loops stop one short so that i+1 and j+1 exist. With fewer than two candidates on a
		// side, no pair forms and null is returned.
		for (int i = 0; i < candidateLeft.size() - 1; i++)
		{
			for (int j = 0; j < candidateRight.size() - 1; j++)
			{
				// check zero ratio of this line and background ratio of the next one
				double seg1 = zeroRatio(bitmap, candidateLeft.getItem(i), candidateRight.getItem(j));
				// A line counts as an edge when it is mostly zero and the neighbouring line next
				// to it is mostly non-zero; both ratios must reach zeroRatioThreshold.
				double seg2 = (1.0 - zeroRatio(bitmap, candidateLeft.getItem(i + 1), candidateRight.getItem(j + 1)));

				if (seg1 < zeroRatioThreshold || seg2 < zeroRatioThreshold)
				{
					continue;
				}

				// Depending on orientation, records either the outer neighbour line or the tested
				// line itself.
				if (calibrateMapLinewidth)
				{
					probeCandidatePairs.add(new ScoredPair(candidateLeft.getItem(i + 1), candidateRight.getItem(j + 1), (seg1 + seg2) / 2.0));
				}
				else
				{
					probeCandidatePairs.add(new ScoredPair(candidateLeft.getItem(i), candidateRight.getItem(j), (seg1 + seg2) / 2.0));
				}
			}
		}

		if (0 < probeCandidatePairs.size())
		{
			ScoredPair wrpPointTest = probeCandidatePairs.getItem(0);
			// Keeps the highest score; the first pair wins ties.
			for (int i = 0; i < probeCandidatePairs.size(); i++)
			{
				if (wrpPointTest.score < probeCandidatePairs.getItem(i).score)
				{
					wrpPointTest = probeCandidatePairs.getItem(i);
				}
			}
			// Scores above accValThreshold are raised to 1.0, so strong edges weigh the same in
			// intersectEdges' average.
			if (accValThreshold < wrpPointTest.score)
			{
				wrpPointTest.score = 1.0;
			}
			// denormalize params
			wrpPointTest = new ScoredPair(
				new Point2(wrpPointTest.start.getX() + addrOffset.getX(), wrpPointTest.start.getY() + addrOffset.getY()),
				new Point2(wrpPointTest.end.getX() + addrOffset.getX(), wrpPointTest.end.getY() + addrOffset.getY()),
				wrpPointTest.score);
			return wrpPointTest;
		}
		return null;
	}

	/**
	 * Locates a corner as the intersection of the best matching edge lines along both grid axes
	 */
	protected static PointF intersectEdges(
		ByteBitmap bitmap
		, PointF wrpPoint
		, LayoutState refQuadData
		, PointF parallelLinewidth
		, PointF parallelLinewidthProjection
		, PointF lockTopRight
		, double minBrightRatio
		, double slopeCheckRatio
		, int subpixelEstimationRate)
	{
		double accValThreshold = 0.9;

		// Returned unchanged when any stage fails; its distance usually makes snapPoint reject it.
		PointF result = new PointF(-10000.0f, -10000.0f);
		// determine grid geometry
		MarkGeometry.Axes gridData = MarkGeometry.alignedAxesToPoints(refQuadData, parallelLinewidth, parallelLinewidthProjection);

		// get section of map
		IntRectangle rect = boundingRect(gridData, wrpPoint, subpixelEstimationRate);

		IntRectangle clippedRectangle = BitmapUtils.clipRectangleToImage(bitmap, rect);

		ByteBitmap dst = BitmapUtils.cropBytes(bitmap, clippedRectangle);

		ByteBitmap binarized = Thresholder.sauvolaThreshold(dst);

		// try to get best match
		ScoredPair xx = bestSegmentMatch(
			binarized, parallelLinewidth, gridData,
			parallelLinewidth, parallelLinewidthProjection, minBrightRatio, accValThreshold,
			clippedRectangle.getLocation(), subpixelEstimationRate);

		// try to get best matching base line
		ScoredPair yy = bestSegmentMatch(
			binarized, parallelLinewidth, gridData.swap(),
			parallelLinewidth, lockTopRight, minBrightRatio, accValThreshold,
			clippedRectangle.getLocation(), subpixelEstimationRate);

		if (null == xx || null == yy)
		{
			return result;
		}

		// apply filter to results
		if (((xx.score + yy.score) / 2.0) < slopeCheckRatio)
		{
			return result;
		}

		// convert to sub pixel positions by intersection
		PointPair re = GeometryUtils.lineIntersection(new LineFit(xx.start, xx.end), new LineFit(yy.start, yy.end));
		// A null intersection, as with parallel lines, leaves the sentinel in place.
		if (null != re)
		{
			result = re.getPoint();
		}

		return result;
	}

	private static IntRectangle boundingRect(MarkGeometry.Axes gridData,PointF addrPosition, int MapWidthMax)
	{
		int offset = 2;

		// The quad is scaled by the rate plus 2 cells, so the window has a margin beyond the edge
		// search.
		QuadDoubles quadData = MarkGeometry.scaledQuadAt(gridData, addrPosition, MapWidthMax + offset);
		// Starts at Integer.MAX_VALUE and Integer.MIN_VALUE so the first corner sets all four
		// bounds.
		int minY = 0x7FFFFFFF;
		int maxY = 0x80000000;
		int minX = 0x7FFFFFFF;
		int maxX = 0x80000000;

		for (int i = 0; i < quadData.cornerCount(); i++)
		{
			// Adding 0.5 and truncating rounds non-negative coordinates to the nearest integer.
			minY = MathHelper.min(minY, (int)(quadData.getCorner(i).getY() + 0.5f));
			maxY = MathHelper.max(maxY, (int)(quadData.getCorner(i).getY() + 0.5f));
			minX = MathHelper.min(minX, (int)(quadData.getCorner(i).getX() + 0.5f));
			maxX = MathHelper.max(maxX, (int)(quadData.getCorner(i).getX() + 0.5f));
		}

		// The far corner is one past the largest rounded coordinate.
		return IntRectangle.fromCorners(minX, minY, maxX + 1, maxY + 1).copy();
	}

	/**
	 * Snaps a point to a target if the distance is within a scaled threshold
	 */
	protected static PointF snapPoint(
		LayoutState refQuadData, PointF wrpPoint0, PointF wrpPoint1, double fiducialSubRatio)
	{
		// Works on a copy, so neither argument is changed and the result does not share wrpPoint1.
		PointF re = wrpPoint0.copy();
		double altScale = MarkGeometry.midHeight(refQuadData);
		double dist = GeometryUtils.distance(wrpPoint0, wrpPoint1);
		// The limit is inclusive. With midHeight 8 and a ratio of 1.5, a point 12 pixels away
		// still snaps.
		if (dist <= altScale * fiducialSubRatio )
		{
			wrpPoint1.copyTo(re);
		}
		return re;
	}

	/**
	 * Snaps the first three texture coordinates of a triangle to detected edge corners
	 */
	protected static void refineCorners(Triangle shape, ByteBitmap image)
	{
		double minBrightRatio = 0.65;
		double slopeCheckRatio = 0.75;
		double minProjectionLength = 1.5;

		// get first snapped position
		PointF temp = intersectEdges(image
			, shape.vertexA.matrix.origin, shape.vertexA, shape.vertexA.matrix.origin, shape.vertexB.matrix.origin, shape.vertexC.matrix.origin, minBrightRatio, slopeCheckRatio, 7);
		shape.texCoord0 = snapPoint(shape.vertexA, shape.texCoord0, temp, minProjectionLength);

		// get second snapped position
		temp = intersectEdges(image
			, shape.vertexB.matrix.origin, shape.vertexB, shape.vertexB.matrix.origin, shape.vertexA.matrix.origin, shape.texCoord3, minBrightRatio, slopeCheckRatio, 7);
		shape.texCoord1 = snapPoint(shape.vertexB, shape.texCoord1, temp, minProjectionLength);

		// get third snapped position
		temp = intersectEdges(image
			, shape.vertexC.matrix.origin, shape.vertexC, shape.vertexC.matrix.origin, shape.vertexA.matrix.origin, shape.texCoord3, minBrightRatio, slopeCheckRatio, 7);
		shape.texCoord2 = snapPoint(shape.vertexC, shape.texCoord2, temp, minProjectionLength);
	}

	/**
	 * Refines a corner by intersecting the line to a detected edge point with the line through a traced edge point
	 */
	protected static PointF refineEdge(
		PointF wrpPoint1, PointF wrpPoint2, PointF wrpPoint3, PointF wrpPoint, ByteBitmap mapByteData, byte mapTh, LayoutState refQuadData, int intersectionRefinementCycles, double ditheringTestThreshold, int subpixelEstimationRate)
	{
		MarkGeometry.Axes gridData = MarkGeometry.alignedAxesToPoints(refQuadData, wrpPoint1, wrpPoint2);
		// The same scale sizes the line projection and the edge tracing.
		double meanScale = MarkGeometry.midHeight(refQuadData);
		// Anchor beyond wrpPoint1 on the far side from wrpPoint; lines sampled around wrpPoint2
		// from wrpPoint3, with length factor 1.0 and a floor of 3.
		PointF hCorner = findIntersection(mapByteData,
			wrpPoint1, wrpPoint, meanScale, wrpPoint2, wrpPoint3, ditheringTestThreshold, 1.0, intersectionRefinementCycles);

		// if corner can't be found, leave unmodified
		if (hCorner.getX() < -1.0F)
		{
			hCorner = wrpPoint2;
		}

		// snap anchor points to center lines
		PointF gridCornerLeft = traceEdgeEnd(mapByteData, refQuadData, gridData, wrpPoint1, wrpPoint2, mapTh, subpixelEstimationRate);

		// calculate intersection of resulting vectors
		PointF re = GeometryUtils.intersectionOrDefault(
			new LineFit(wrpPoint1, hCorner)
			, GeometryUtils.lineThroughPoint2(gridData.axisB.getAngle(), gridCornerLeft)
			, wrpPoint2);
		return re;
	}

	/**
	 * Finds the intersection of corner line projections of this and an opposing edge
	 */
	protected static PointF refineCrossing(
		PointF corner, PointF wrpPoint, PointF wrpPoint0, PointF wrpPoint1
		, ByteBitmap bitmap, double meanScale
		, int intersectionRefinementCycles
		, int intersectionRefinementCycles0
		, double ditheringTestThreshold)
	{
		PointF temp = null;

		// do projection for first line
		temp = findIntersection(bitmap,
			corner, wrpPoint1, meanScale
			, wrpPoint, wrpPoint0, ditheringTestThreshold, 2.0, intersectionRefinementCycles);
		if (temp.getX() < -1.0F)
		{
			// Writes wrpPoint's coordinates into the fresh sentinel object, so wrpPoint itself is
			// not shared.
			wrpPoint.copyTo(temp);
		}
		PointF lineEndPoint = temp;

		// do projection for second line
		temp = findIntersection(bitmap,
			wrpPoint0, wrpPoint1, meanScale,
			wrpPoint, corner, ditheringTestThreshold, 2.0, intersectionRefinementCycles0);
		if (temp.getX() < -1.0F)
		{
			wrpPoint.copyTo(temp);
		}
		// Crosses corner→first result with wrpPoint0→second result; with no intersection, wrpPoint
		// is returned.
		PointF temp2 = GeometryUtils.intersectionOrDefault(
			new LineFit(corner, lineEndPoint)
			, new LineFit(wrpPoint0, temp)
			, wrpPoint);
		return temp2;
	}

	/**
	 * Refines the fourth texture coordinate of a triangle shape
	 */
	protected static void refineCenter(Triangle shape, ByteBitmap image)
	{
		// Loose snap ratio and the same trim rate (8) for both projections.
		double minProjectionLength = 0.25;
		int heightASys = 8;
		int heightBSys = 8;

		// The scale is the mean midHeight of vertices B and C.
		shape.texCoord3 = refineCrossing(
			shape.texCoord2
			, shape.texCoord3
			, shape.texCoord1
			, shape.texCoord0
			, image
			, (MarkGeometry.midHeight(shape.vertexB) + MarkGeometry.midHeight(shape.vertexC)) / 2.0
			, heightASys
			, heightBSys
			, minProjectionLength);
	}

	/**
	 * Traces an edge from a corner of the scaled lock quad and returns the traced point, or a copy of c2 if none is found
	 */
	private static PointF traceEdgeEnd(ByteBitmap bitmap, LayoutState refQuadData, MarkGeometry.Axes gridData, PointF c1, PointF c2, byte mapTh, int subpixelEstimationRate)
	{
		double originalAlignedLockData = 6;

		// get line
		MarkGeometry.CornerSet alignedLockPoints = MarkGeometry.orderCorners(
			c1, MarkGeometry.quadAtScale(refQuadData, originalAlignedLockData));

		PointF lockedCenterPoint = new PointF();

		// Starts the trace from whichever of the scaled bottomLeft and topRight lies nearer c2.
		if (GeometryUtils.distance(alignedLockPoints.bottomLeft, c2) > GeometryUtils.distance(alignedLockPoints.topRight, c2))
		{
			alignedLockPoints.topRight.copyTo(lockedCenterPoint);
		}
		else
		{
			alignedLockPoints.bottomLeft.copyTo(lockedCenterPoint);
		}

		// For example, rate 7 and lengthA 4 give 9 × 4 × 1.1 = 39.6 pixels.
		double requestedLength = (subpixelEstimationRate + 2) * gridData.lengthA * 1.1;

		PointF rPoint1 = GeometryUtils.offsetPoint(gridData.axisA, requestedLength, lockedCenterPoint, c1, false);
		Segment parallelLinewidth = new Segment(lockedCenterPoint, rPoint1);

		// trace edge
		Cluster editedClusterData = Cluster.findBest(
			parallelLinewidth
			, bitmap
			, mapTh
			, true
			, subpixelEstimationRate
			, -1.0
			, MarkGeometry.midHeight(refQuadData)
			);
		// With no cluster found, a copy of c2 is returned, so refineEdge's final intersection goes
		// through c2.
		if (null == editedClusterData)
		{
			return c2.copy();
		}
		// Takes the source position at index subpixelEstimationRate and maps it onto the cluster's
		// grid line.
		PointF proxy = Point2.toFloatPoint(LineRasterizer.pointAlongLine(
			editedClusterData.grid.start, editedClusterData.grid.end,
			editedClusterData.sourcePositions.get(subpixelEstimationRate).start));
		// A zero result is treated as "not found" and replaced by c2.
		if (PointF.coordinatesEqual(proxy, PointF.ZERO))
		{
			c2.copyTo(proxy);
		}

		return proxy;
	}
	
	/**
	 * Computes a threshold for the area covered by the triangle's texture coordinates
	 */
	protected static byte thresholdShape(Triangle shape, ByteBitmap image)
	{
		// Corners are given in the order 0, 1, 3, 2, so the quad follows the triangle's outline
		// with texCoord3 third.
		QuadDoubles q1 = new QuadDoubles(
			shape.texCoord0
			,
			shape.texCoord1
			,
			shape.texCoord3
			,
			shape.texCoord2);
		return ImageThresholds.computeThreshold(image, new QuadPoints(q1), 30);
	}
	
	/**
	 * Computes a threshold for the area covered by the region quad
	 */
	protected static byte thresholdRegion(Region shape, ByteBitmap image)
	{
		// Corners in clockwise order from topLeft, read before any corner is moved.
		QuadDoubles q1 = new QuadDoubles(
			shape.topLeft
			,
			shape.topRight
			,
			shape.bottomRight
			,
			shape.bottomLeft);
		return ImageThresholds.computeThreshold(image, new QuadPoints(q1), 30);
	}
	
	/**
	 * Computes a threshold for the area covered by the detected quad
	 */
	protected static byte thresholdQuad(DetectionResult shape, ByteBitmap image)
	{
		// Same corner order as thresholdRegion, for the detection quad.
		QuadDoubles q1 = new QuadDoubles(
			shape.topLeft
			,
			shape.topRight
			,
			shape.bottomRight
			,
			shape.bottomLeft);
		return ImageThresholds.computeThreshold(image, new QuadPoints(q1), 30);
	}
}
