/*
 * SegmentDetector finds candidate junctions, places where two strokes meet at close to a right
 * angle. It puts both ends of every stroke into a QuadTree. For each stroke it queries that tree
 * around its two ends, intersects the stroke with each nearby candidate, and keeps pairs whose
 * arms are within maxAngle of perpendicular. Each accepted pair becomes a Junction whose arm ends
 * are ordered counter-clockwise around the intersection.
 */
package com.aspose.omr.datamatrix;

import com.aspose.omr.System.MathHelper;
import com.aspose.omr.binarize2.ColorGroup;
import com.aspose.omr.binarize2.GeometryUtils;
import com.aspose.omr.binarize2.PointPair;
import com.aspose.omr.bitmap.Point2;
import com.aspose.omr.budget.CancelCheck;
import com.aspose.omr.core.QuadTree;
import com.aspose.omr.core.SpatialIndex;

import java.util.ArrayList;
import java.util.List;

public class SegmentDetector
{
	/**
	 * These are the default thresholds: the search radius is clamped to [minDistance, maxDistance]
	 * pixels, tolerance scales the radius with stroke length, and maxAngle is the allowed
	 * deviation from 90 degrees.
	 */
	static class DetectionParams
	{
		public float minDistance = 5.0F;
		public float maxDistance = 30.0F;
		public float tolerance = 0.2F;
		// 10 degrees in radians
		public float maxAngle = 0.17453292F;
	}

	public static List<Junction> detect(List<ColorGroup> strokes, CancelCheck cancellationContext)
	{
		return detectWithParams(strokes, new DetectionParams(), cancellationContext);
	}

	public static List<Junction> detectWithParams(List<ColorGroup> strokes, DetectionParams detectionParams, CancelCheck cancellationContext)
	{
		List<Junction> detectedLines = new ArrayList<Junction>();

		List<StrokeEnd> strokeEnds = StrokeEnd.fromStrokes(strokes);

		SpatialIndex<StrokeEnd> spatialIndex = new QuadTree<StrokeEnd>(strokeEnds);

		for (int i = 0; i < strokes.size(); i++)
		{
			// The cancellation check runs once per stroke, so a long stroke list can be stopped
			// between strokes.
			cancellationContext.checkCancelled(true);
			ColorGroup stroke = strokes.get(i);
			double strokeLength = GeometryUtils.distance(stroke.color.start, stroke.color.end);
			// The radius is a fraction of the stroke length, clamped to the bounds. Length 100
			// gives 100*0.2 = 20; length 10 gives 2, raised to 5; length 200 gives 40, cut to 30.
			float radius = (float) MathHelper.max(detectionParams.minDistance, MathHelper.min(detectionParams.maxDistance, (strokeLength * detectionParams.tolerance)));
			List<StrokeEnd> strokeCandidates = spatialIndex.query(stroke.color.start, radius + 1.0F);
			// Both ends are searched, so the stroke's own ends and a candidate lying near both
			// ends can appear more than once. The identity test below drops the former, and
			// repeated pairs produce equal junctions that SegmentFilter merges later.
			strokeCandidates.addAll(spatialIndex.query(stroke.color.end, radius + 1.0F));

			for (int j = 0; j < strokeCandidates.size(); j++)
			{
				ColorGroup strokeCandidate = strokeCandidates.get(j).stroke;
				if (strokeCandidate == stroke)
					continue;

				double candidateLength = GeometryUtils.distance(strokeCandidate.color.start, strokeCandidate.color.end);
				PointPair intersection = GeometryUtils.lineIntersection(stroke.color.start, stroke.color.end, strokeCandidate.color.start, strokeCandidate.color.end);
				if (null == intersection)
					continue;
				Point2 firstEnd = LineMerger.nearestEndpoint2(intersection.getPixelPoint(), stroke.color);
				Point2 secondEnd = LineMerger.nearestEndpoint2(intersection.getPixelPoint(), strokeCandidate.color);
				// angleAt2 measures the angle at the intersection between the two nearest ends,
				// and the subtraction gives its distance from a right angle. With the default
				// 10-degree limit, an 85-degree corner passes and a 75-degree one does not.
				double angle = MathHelper.abs(Math.PI / 2 - GeometryUtils.angleAt2(intersection.getPixelPoint(), firstEnd, secondEnd));

				if (detectionParams.maxAngle < angle)
					continue;
				Point2 a = firstEnd.copy();
				Point2 b = secondEnd.copy();

				// Swapping makes the intersection, a and b always turn counter-clockwise. The same
				// pair found from either stroke's loop therefore yields identical endA/endB, so
				// the duplicates compare equal.
				if (!GeometryUtils.isCounterClockwise(intersection.getPixelPoint(), a, b))
				{
					Point2 tmp = a;
					a = b;
					b = tmp;
				}

				// Each arm end is matched back to the stroke whose endpoint lies closest to it,
				// which sets strokeFirst to a's stroke and strokeSecond to b's.
				ColorGroup line1 = nearestStroke(a, new ColorGroup[] { stroke, strokeCandidate });
				ColorGroup line2 = nearestStroke(b, new ColorGroup[] { stroke, strokeCandidate });
				detectedLines.add(new Junction(line1, line2, intersection.getPixelPoint(), a, b));
			}
		}

		return detectedLines;
	}

	/**
	 * Returns the stroke whose nearer endpoint is closest to p. Because the comparison is strict,
	 * a tie keeps the earlier array entry, and an empty-distance case never arises since index 0
	 * is the starting choice.
	 */
	protected static ColorGroup nearestStroke(Point2 p, ColorGroup[] candidateStrokes)
	{
		ColorGroup nearestStroke = candidateStrokes[0];
		double minDistance = Integer.MAX_VALUE;
		for (int i = 0; i < candidateStrokes.length; i++)
		{
			ColorGroup stroke = candidateStrokes[i];
			double distance = MathHelper.min(GeometryUtils.distance(p, stroke.color.start), GeometryUtils.distance(p, stroke.color.end));
			if (distance < minDistance)
			{
				minDistance = distance;
				nearestStroke = stroke;
			}
		}

		return nearestStroke;
	}
}
