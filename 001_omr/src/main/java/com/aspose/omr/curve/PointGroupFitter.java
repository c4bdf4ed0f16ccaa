/*
 * Turns a cluster of zones into one candidate and fits its geometry. mergeCluster builds the
 * candidate: zones sorted by orientation, plus mean scale and scores. The refine methods then fill
 * in three things in a fixed order. First an orientation angle is found, either by sampling the
 * bitmap along zone diagonals or from the layout of zone corners. Next comes the integer centroid
 * of the zone centers. Last, fitBounds uses that angle and centroid to fit a quad outline to the
 * zones' top-left and bottom-right corners.
 */
package com.aspose.omr.curve;

import com.aspose.omr.System.MathHelper;
import com.aspose.omr.binarize2.GeometryUtils;
import com.aspose.omr.binarize2.LineRasterizer;
import com.aspose.omr.binarize2.LineSegment;
import com.aspose.omr.binarize2.OrientationHelper;
import com.aspose.omr.binarize2.QuadPoints;
import com.aspose.omr.bitmap.Point2;
import com.aspose.omr.collections5.ObjectList;
import com.aspose.omr.bitmap4.ByteBitmap;

/** 
 Helper class for candidate processing.
*/
public class PointGroupFitter
{
	/** 
	 Build candidate from cluster.
	 
	 @param cluster Cluster of candidates.
	 @return Result candidate.
	*/
	public static Candidate mergeCluster(java.util.List<Zone> cluster)
	{
		// An empty cluster is rejected because symbol type and index come from the first zone and
		// every mean below divides by the zone count.
		if (cluster.size() < 1)
			throw new com.aspose.omr.System.ArgumentException("Must be at least 1 element in list.");

		// Symbol type and index are taken only from the first zone; the other zones are assumed to
		// match.
		Candidate result = new Candidate(cluster.get(0).symbolType, cluster.get(0).index);
		java.util.List<Zone> sorted = CandidateSorter.sortByOrientation(cluster);
		result.zones.addAll(sorted);

		// find mean values
		double scaleMean = 0.0;
		double scoreMean = 0.0;
		double thresholdMean = 0.0;
		for (int ii = 0; ii < result.zones.size(); ++ii)
		{
			Zone c = result.zones.get(ii);
			scaleMean += c.scale;
			scoreMean += c.radius;
			thresholdMean += c.height;
		}

		scaleMean /= result.zones.size();
		scoreMean /= result.zones.size();
		thresholdMean /= result.zones.size();

		// A zero mean height leaves threshold at 0 instead of dividing by it; otherwise threshold
		// is the ratio of mean radius to mean height, e.g. radius 6 and height 12 give 0.5.
		if (0.0 != thresholdMean)
			thresholdMean = scoreMean / thresholdMean;

		result.scale = (float)scaleMean;
		result.score = (float)scoreMean;
		result.threshold = (float)thresholdMean;
		return result;
	}

	public static void refineShape(Candidate result, ByteBitmap source, int how)
	{
		// Fixes the sample budget at 20 diagonals and cutLevel at 3, so both outline sides are
		// always recomputed.
		refineShapeWithSteps(result, source, 0x14, how, 3);
	}

	public static void refineShapeWithSteps(Candidate result, ByteBitmap source, int maxIterations, int refinementLevel, int mode)
	{
		// Weight must be set before the outline, because fitBounds reads the angle, and the
		// centroid must be set too.
		result.weight = scoreSamples(result.zones, source, maxIterations);
		result.center = centroidOf(result.zones);
		result.outline = fitBounds(result.zones, result.weight, result.center, result.outline, refinementLevel, mode);
	}

	public static void refineShapeByDistance(Candidate result, double distance, int adjustLevel, int cutLevel)
	{
		result.weight = residualFor(result.zones, distance);
		// Writes into the existing center object, so result.center must be non-null; fitBounds
		// then gets a copy.
		centroidOf(result.zones).copyTo(result.center);
		result.outline = fitBounds(result.zones, result.weight, result.center.copy(), result.outline, adjustLevel, cutLevel);
	}

	/* 
	Returns candidate closed poly with 4 points.
	*/
	public static QuadPoints fitBounds(java.util.List<Zone> cluster, double fitAngle, Point2 center, QuadPoints curve, int adjustLevel, int cutLevel)
	{
		// An empty cluster leaves the previous outline, possibly null, untouched.
		if (cluster.size() <= 0)
			return curve;

		LineSegment left = null;
		LineSegment right = null;

		if (null != curve)
		{
			// Fill segments
			left = new LineSegment(curve.topLeft, curve.bottomLeft);
			right = new LineSegment(curve.topRight, curve.bottomRight);
		}

		// example holds every zone's top-left corner and goal every bottom-right corner; they
		// become the left and right sides.
		java.util.List example = new java.util.ArrayList<>();
		java.util.List goal = new java.util.ArrayList<>();
		for (int i = 0; i < cluster.size(); i++)
		{
			Zone c = cluster.get(i);
			example.add(c.topLeft);
			goal.add(c.bottomRight);
		}

		// This line runs through the centroid at the fitted angle; only the balanced method
		// (adjustLevel 1) uses it.
		com.aspose.omr.binarize2.LineFit line = GeometryUtils.lineThroughPoint2(fitAngle, center);

		// Update parameters
		if (cutLevel == 3 || cutLevel == 1)
		{
			switch (adjustLevel)
			{
				case 1:

					left = DistantPoints.getBalancedDistantPoints(example, fitAngle, line, false);
					break;

				default:

					left = DistantPoints.getUpperLowerWithSingleCheck(example, fitAngle);
					break;
			}
		}

		if (cutLevel == 3 || cutLevel == 2)
		{
			switch (adjustLevel)
			{
				case 1:

					right = DistantPoints.getBalancedDistantPoints(goal, fitAngle, line, false);
					break;

				default:

					right = DistantPoints.getUpperLowerWithSingleCheck(goal, fitAngle);
					break;
			}
		}

		// With no prior curve, a side that was not picked above still gets fitted with the
		// single-check method, so neither side is null here.
		if (null == left)
			left = DistantPoints.getUpperLowerWithSingleCheck(example, fitAngle);

		if (null == right)
			right = DistantPoints.getUpperLowerWithSingleCheck(goal, fitAngle);

		return GeometryUtils.quadFromSegments(left, right);
	}

	public static double residualFor(java.util.List<Zone> cluster, double distance)
	{
		// Collect centers
		ObjectList source = new ObjectList<>();
		for (int i = 0; i < cluster.size(); i++)
			source.add(cluster.get(i).center.copy());

		LineSegment sides = GeometryUtils.extremePoints(source);

		// When the extreme centers are at least distance apart, their joining line gives the
		// angle; closer clusters fall back to corner extremes.
		if (distance <= LineRasterizer.lineLength(sides.start, sides.end))
		{
			// Angle of the line through the extreme centers
			return new com.aspose.omr.binarize2.LineFit(sides.start, sides.end).getAngle();
		}
		else
		{
			ObjectList left = new ObjectList<>();
			ObjectList right = new ObjectList<>();
			for (int i = 0; i < cluster.size(); i++)
			{
				Zone c = cluster.get(i);
				left.add(c.topLeft.copy());
				right.add(c.bottomRight.copy());
			}

			LineSegment topSides = GeometryUtils.extremePoints(left);
			LineSegment bottomSides = GeometryUtils.extremePoints(right);

			// Collect center of sides
			LineSegment cont = new LineSegment(GeometryUtils.midpoint2(topSides.start, topSides.end), GeometryUtils.midpoint2(bottomSides.start, bottomSides.end));
			com.aspose.omr.binarize2.LineFit line = new com.aspose.omr.binarize2.LineFit(cont.start, cont.end);
			double fitAngle = line.getAngle();
			line = GeometryUtils.lineThroughPoint(fitAngle, cont.start);
			return line.getAngle();
		}
	}

	public static double scoreSamples(java.util.List<Zone> cluster, ByteBitmap source, int maxIterations)
	{
		// Finds value to collect weight info
		double stepHandle = (double)cluster.size() / maxIterations;

		// Step between items
		int stride = 0;
		if (stepHandle < 2.0)
		{
			stride = (int)MathHelper.floor(stepHandle);
		}
		else
			stride = (int)MathHelper.ceil(stepHandle);

		// Fewer zones than iterations gives a ratio below 1 that floors to 0, so stride is raised
		// to 1 to keep the loop moving.
		stride = MathHelper.max(stride, 1);

		// Recalculate weight
		float[] weight = new float[4];
		for (int i = 0; i < cluster.size(); i += stride)
		{
			Zone cell = cluster.get(i);
			OrientationHelper.accumulateCodes(LineRasterizer.bresenhamLine(cell.topLeft, cell.bottomRight), source, weight);
		}

		// Bins from the rasterized diagonals are summed into four orientation weights, and the
		// negated principal angle of the strongest one is returned.
		return -OrientationHelper.principalAngle(OrientationHelper.dominantOrientation(weight));
	}

	private static Point2 centroidOf(java.util.List<Zone> zones)
	{
		int sumA = 0;
		int sumB = 0;
		for (int index = 0; index < zones.size(); ++index)
		{
			sumA += zones.get(index).center.getX();
			sumB += zones.get(index).center.getY();
		}

		// Integer division truncates the mean, and an empty list would divide by zero, so callers
		// pass non-empty clusters.
		return new Point2(sumA / zones.size(), sumB / zones.size());
	}

}
