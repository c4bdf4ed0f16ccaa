/*
 * Finds a symbol frame in a layout by trying each corner of a quadrilateral measured at scale 6 as
 * the top-left corner. For each try, the corners are ordered around that point, the symbol size is
 * measured along the top edge, and format information is decoded. A candidate that passes is
 * rebuilt at scale 7, with its far corners placed from the QrTables width and height for the
 * decoded index. Cancellation is checked before the loop and before every corner, and the
 * lowest-cost candidate is returned, or null when no corner passes.
 */
package com.aspose.omr.qrcode;

import com.aspose.omr.barcode.QrTables;
import com.aspose.omr.bitmap.PointF;
import com.aspose.omr.bitmap4.ByteBitmap;
import com.aspose.omr.binarize2.GeometryUtils;
import com.aspose.omr.binarize2.QuadDoubles;
import com.aspose.omr.budget.CancelCheck;
import com.aspose.omr.collections5.ObjectList;
import com.aspose.omr.outline2.LayoutState;

class CandidateFinder extends QrDetector {

	public static DetectionResult detect2(LayoutState sourceMatrix, ByteBitmap rasterData,
			CancelCheck cancellationToken) {
		cancellationToken.checkCancelled(true);

		double moduleSize = (6);

		QuadDoubles deskewQuadrilateral = MarkGeometry.quadAtScale(sourceMatrix, moduleSize);
		ObjectList<DetectionResult> candidates = new ObjectList<DetectionResult>();
		for (int i = 0; i < deskewQuadrilateral.cornerCount(); i++) {
			cancellationToken.checkCancelled(true);
			// A copy of the corner is passed on, so the point given to orderCorners is never the
			// quadrilateral's own corner object.
			PointF topLeftCandidate = deskewQuadrilateral.getCorner(i).copy();
			DetectionResult detection = tryCandidate(sourceMatrix, topLeftCandidate, deskewQuadrilateral, rasterData);
			if (detection != null) {
				candidates.add(detection);
			}
		}
		return selectClosest(candidates);
	}

	// Picks the candidate whose layout has the lowest cost.
	private static DetectionResult selectClosest(ObjectList<DetectionResult> detectionCandidates) {
		// An empty list yields null, so detect2 returns null when every corner was rejected.
		if (detectionCandidates.size() == 0) {
			return null;
		} else if (detectionCandidates.size() == 1) {
			return detectionCandidates.get(0);
		}

		int minCost = detectionCandidates.get(0).layout.cost;
		DetectionResult result = detectionCandidates.get(0);

		for (int i = 1; i < detectionCandidates.size(); i++) {
			// Only a strictly lower cost replaces the choice, so ties keep the earlier candidate:
			// costs 4, 2, 2 pick the second.
			if (detectionCandidates.get(i).layout.cost < minCost) {
				minCost = detectionCandidates.get(i).layout.cost;
				result = detectionCandidates.get(i);
			}
		}

		return result;
	}

	private static DetectionResult tryCandidate(LayoutState sourceMatrix, PointF topLeftCandidate,
			QuadDoubles deskewQuadrilateral, ByteBitmap rasterData) {
		DetectionResult result = null;

		MarkGeometry.CornerSet corners = MarkGeometry.orderCorners(topLeftCandidate, deskewQuadrilateral);

		int symbolSize = locateModuleIndex(sourceMatrix, corners.topLeft, corners.topRight, rasterData, 11.0);
		// The measured size must lie in 6..20 inclusive, so a size of 5 or 21 rejects this corner
		// before any format decoding.
		if ((symbolSize < 6) || (symbolSize > (17 + 3))) {
			return result;
		}

		// A null decode means this corner has no readable format, and the corner is dropped.
		DetectionResult.Indices decodedFormatLayout = FormatInfoDecoder.decode(sourceMatrix, corners, rasterData);
		if (decodedFormatLayout == null)
			return null;

		result = buildDetection(sourceMatrix, decodedFormatLayout, corners);

		return result;
	}

	private static DetectionResult buildDetection(LayoutState matrix,
			DetectionResult.Indices decodedFormatLayout, MarkGeometry.CornerSet deskewedQuadrilateralCorners) {
		DetectionResult result = new DetectionResult(matrix);
		result.layout = decodedFormatLayout;

		double moduleSize = (7);

		// The quadrilateral is recomputed at scale 7 rather than the 6 used in detect2, and the
		// corners are reordered around the same top-left point, so the other three corners come
		// from the new quadrilateral.
		QuadDoubles correctedQuadrilateral = MarkGeometry.quadAtScale(matrix, moduleSize);
		deskewedQuadrilateralCorners = MarkGeometry.orderCorners(deskewedQuadrilateralCorners.topLeft,
				correctedQuadrilateral);

		// topLeft is copied into the result's existing point, whereas topRight, bottomLeft and
		// bottomRight below are replaced by the points the geometry calls return.
		deskewedQuadrilateralCorners.topLeft.copyTo(result.topLeft);

		MarkGeometry.Axes alignedQuadrilateral = MarkGeometry.alignedAxesToPoints(matrix,
				deskewedQuadrilateralCorners.topLeft.copy(), deskewedQuadrilateralCorners.topRight.copy());

		// The lengths scale the table entries: topRight lies lengthA times widths[index] along
		// axisA from topLeft, so lengthA 2.5 with an entry of 10 gives 25, and bottomLeft likewise
		// uses lengthB and heights along axisB.
		double angleMetricA = alignedQuadrilateral.lengthA;
		double angleMetricB = alignedQuadrilateral.lengthB;
		PointF lineIntersectionPoint = null;

		// decodedFormatLayout.index must be a valid index into both QrTables.widths and QrTables.heights.
		lineIntersectionPoint = GeometryUtils.offsetPoint(alignedQuadrilateral.axisA,
				(angleMetricA * QrTables.widths[decodedFormatLayout.index]), deskewedQuadrilateralCorners.topLeft,
				deskewedQuadrilateralCorners.topRight, true);
		// The offset point is moved one unit right in x before it becomes topRight; bottomLeft
		// gets no such shift.
		lineIntersectionPoint = new PointF(lineIntersectionPoint.getX() + 1, lineIntersectionPoint.getY());
		result.topRight = lineIntersectionPoint;

		lineIntersectionPoint = GeometryUtils.offsetPoint(alignedQuadrilateral.axisB,
				(angleMetricB * QrTables.heights[decodedFormatLayout.index]), deskewedQuadrilateralCorners.topLeft,
				deskewedQuadrilateralCorners.bottomLeft, true);
		result.bottomLeft = lineIntersectionPoint;

		// The bottom-right corner is where the two axis-parallel lines through the other corners meet.
		lineIntersectionPoint = GeometryUtils.intersectionOrDefault(
				GeometryUtils.lineThroughPoint2(alignedQuadrilateral.axisA.getAngle(), result.bottomLeft),
				GeometryUtils.lineThroughPoint2(alignedQuadrilateral.axisB.getAngle(), result.topRight),
				result.bottomRight);
		result.bottomRight = lineIntersectionPoint;

		return result;
	}
}
