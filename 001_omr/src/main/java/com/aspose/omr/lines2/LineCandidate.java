/*
 * Collects the pixels of one candidate line, keeping running sums of the four direction responses
 * and of two gradient values, then turns them into shape statistics stored in stats. accumulate is
 * called once per pixel. analyze must follow once all points are in, since it derives the
 * direction angle, convex hull, edge lines, extents, bounds and density from those sums and
 * points. isValidLine reads those statistics and rejects the candidate through a chain of size,
 * strength-ratio, shape and coverage tests, so analyze must run before it.
 */
package com.aspose.omr.lines2;

import com.aspose.omr.binarize2.BitmapUtils;
import com.aspose.omr.binarize2.GeometryUtils;
import com.aspose.omr.binarize2.LineFit;
import com.aspose.omr.binarize2.Thresholder;
import com.aspose.omr.bitmap.IntRectangle;
import com.aspose.omr.bitmap.Point2;
import com.aspose.omr.bitmap4.ByteBitmap;
import com.aspose.omr.collections5.ObjectList;

import java.util.Arrays;

public class LineCandidate
{
	public ObjectList<Point2> points = new ObjectList<Point2>();
	public IntRectangle bounds = new IntRectangle();
	public float[] dirSums = new float[4];
	public float strengthSum = 0;
	public float weightSum = 0f;
	public float[] dirMeans = new float[4];
	public float meanWeight = 0f;
	public int dominantDir = 0;
	public int lineWidth = 1;
	public int groupId = 1;
	public LineFeatures stats = new LineFeatures();
	public boolean merged = false;
	public boolean fixed = false;
	private final int minArea;
	
	public LineCandidate(int minArea)
	{
		this.minArea = minArea;
	}
	
	/**
	 * Recomputes every mean on each call, so the means always cover all points added so far. The
	 * dominant index starts at 0 and moves only on a strictly larger mean, so ties keep the lower
	 * index and all non-positive means leave it at 0.
	 */
	public void accumulate(GradientMaps maps, int x, int y)
	{
		Point2 point = new Point2(x, y);
		points.add(point);
		dirSums[LineDirection.Horizontal.getCode()] += maps.getHorizontalMap().getValue(x, y);
		dirSums[LineDirection.Angle45.getCode()] += maps.getAngle45Map().getValue(x, y);
		dirSums[LineDirection.Vertical.getCode()] += maps.getVerticalMap().getValue(x, y);
		dirSums[LineDirection.Angle135.getCode()] += maps.getAngle135Map().getValue(x, y);
		strengthSum += maps.getGradY().getValue(x, y);
		weightSum += maps.getGradX().getValue(x, y);
		meanWeight = weightSum / points.size();
		for (int i = 0; i < dirSums.length; i++)
			dirMeans[i] = dirSums[i] / points.size();
		
		float maxVal = 0f;
		int maxI = 0;
		for (int i = 0; i < dirMeans.length; i++)
		{
			if (maxVal < dirMeans[i])
			{
				maxI = i;
				maxVal = dirMeans[i];
			}
		}
		dominantDir = maxI;
	}
	
	public boolean isDiscarded()
	{
		return false;
	}
	
	/**
	 * Needs maxIndex and normalized from computeExtremes. s is the strongest index other than n
	 * and its inverse, and diff is the gap between s and its own inverse. The angle leans away
	 * from the base of n by diff relative to the winning value. Example: n = 1, s = 0, diff 2,
	 * normalized[n] 8 gives 0.7854 - 0.3927 * 0.25 ≈ 0.687.
	 */
	private void computeDirection()
	{
		int n = stats.maxIndex;
		float[] normalized = Arrays.copyOf(stats.normalized, stats.normalized.length);
		int inv1 = LineFilters.invertDirectionBits(n);
		float sv = 0;
		int s = 0;
		for (int i = 0; i < normalized.length; i++)
		{
			if (i == n || i == inv1)
				continue;
			if (sv < normalized[i])
			{
				s = i;
				sv = normalized[i];
			}
		}
		
		int inv2 = LineFilters.invertDirectionBits(s);
		float diff = Math.abs(sv - normalized[inv2]);
		float accum = normalized[n];
		// When diff is large next to the main value it is counted twice in the magnitude: once
		// here and again below.
		if (accum <= 3.0f * diff)
			accum += diff;

		float sign = 1.0f;
		float base = 0.0f;
		// Base angles per index are 0, pi/4, pi/2 and -pi/4. The sign turns negative when s is the
		// one neighbour listed for each n, tilting the angle the other way.
		switch (n)
		{
			case 0:
				if (3 == s)
					sign = -1.0f;
				base = 0.0f;
				break;

			case 1:
				if (0 == s)
					sign = -1.0f;
				base = 0.7853982f;
				break;
			case 2:
				if (1 == s)
					sign = -1.0f;
				base = 1.5707964f;
				break;
			case 3:
				if (2 == s)
					sign = -1.0f;
				base = -0.7853982f;
				break;
			default:
				break;
		}

		//tilt the base direction by up to pi/8 towards the strongest neighbouring direction
		float angle = base + sign * (0.3926991f * (diff / normalized[n]));
		stats.magnitude = accum + diff;
		stats.direction = angle;
	}
	
	/**
	 * Shifts the direction sums so the smallest becomes 0, then records the first index holding
	 * the largest shifted value. sumOthers is the raw total minus the raw maximum. Example: sums
	 * 4, 10, 6, 2 give normalized 2, 8, 4, 0, maxIndex 1, maxValue 8, minValue 2 and sumOthers 12.
	 */
	private void computeExtremes()
	{
		float maxFlow = 0, sumFlows = 0;
		int n = 0;
		float sumOthers = 0;
		float[] normalized = Arrays.copyOf(dirSums, dirSums.length);
		float minFlow = normalized[0];
		maxFlow = normalized[0];
		sumOthers = normalized[0];
		for (int i = 1; i < normalized.length; i++)
		{
			sumOthers += normalized[i];
			if (normalized[i] < minFlow)
				minFlow = normalized[i];
			if (maxFlow < normalized[i])
				maxFlow = normalized[i];
		}
		sumOthers -= maxFlow;
		for (int i = 0; i < normalized.length; i++)
			normalized[i] -= minFlow;
		maxFlow = normalized[0];
		for (int i = 1; i < normalized.length; i++)
		{
			if (maxFlow < normalized[i])
				maxFlow = normalized[i];
		}
		for (int i = 0; i < normalized.length; i++)
		{
			if (maxFlow == normalized[i])
			{
				n = i;
				break;
			}
		}
		stats.minValue = minFlow;
		stats.maxValue = maxFlow;
		stats.sumOthers = sumOthers;
		stats.normalized = normalized;
		stats.maxIndex = n;
	}
	
	/**
	 * When |direction| exceeds pi/4, the top and bottom hull points get lineThroughPoint and the
	 * left and right points get lineThroughPoint2; otherwise the two helpers swap roles. Corners
	 * are pairwise intersections that fall back to a default point. For the steep case
	 * primaryExtent runs along the left corners, and otherwise along the top corners.
	 */
	private void computeHull(int width, int height)
	{
		stats.hull = new ConvexHull(points);
		LineFit diag1 = new LineFit(new Point2(0, 0), new Point2(0, height - 1));
		LineFit diag2 = new LineFit(new Point2(0, 0), new Point2(width - 1, 0));
		if (0.7853981633974483 < Math.abs(stats.direction))
		{
			stats.topLine = GeometryUtils.lineThroughPoint(
				stats.direction, stats.hull.top);
			stats.bottomLine = GeometryUtils.lineThroughPoint(
				stats.direction, stats.hull.bottom);
			stats.leftLine = GeometryUtils.lineThroughPoint2(
				stats.direction, stats.hull.left);
			stats.rightLine = GeometryUtils.lineThroughPoint2(
				stats.direction, stats.hull.right);
		}
		else
		{
			stats.topLine = GeometryUtils.lineThroughPoint2(
				stats.direction, stats.hull.top);
			stats.bottomLine = GeometryUtils.lineThroughPoint2(
				stats.direction, stats.hull.bottom);
			stats.leftLine = GeometryUtils.lineThroughPoint(
				stats.direction, stats.hull.left);
			stats.rightLine = GeometryUtils.lineThroughPoint(
				stats.direction, stats.hull.right);
		}
		stats.topLeft = GeometryUtils.intersectionOrDefault(stats.topLine, stats.leftLine, new Point2());
		stats.topRight = GeometryUtils.intersectionOrDefault(stats.topLine, stats.rightLine, new Point2());
		stats.bottomLeft = GeometryUtils.intersectionOrDefault(stats.bottomLine, stats.leftLine, new Point2());
		stats.bottomRight = GeometryUtils.intersectionOrDefault(stats.bottomLine, stats.rightLine, new Point2());

		if (0.7853981633974483 < Math.abs(stats.direction))
		{
			stats.primaryExtent = GeometryUtils.distance(stats.topLeft, stats.bottomLeft);
			stats.secondaryExtent = GeometryUtils.distance(stats.topLeft, stats.topRight);
		}
		else
		{
			stats.primaryExtent = GeometryUtils.distance(stats.topLeft, stats.topRight);
			stats.secondaryExtent = GeometryUtils.distance(stats.topLeft, stats.bottomLeft);
		}
	}
	
	/**
	 * Spans the hull's extreme points inclusively, so a hull from x 3 to x 7 gives width 5.
	 */
	private void computeBounds()
	{
		stats.bounds = new IntRectangle(
			stats.hull.left.getX(), stats.hull.top.getY(),
			stats.hull.right.getX() - stats.hull.left.getX() + 1,
			stats.hull.bottom.getY() - stats.hull.top.getY() + 1);
	}
	
	/**
	 * Call order matters: direction needs the normalized sums, the hull needs the direction, and
	 * bounds need the hull. Density is points over bounds area, so 30 points in a 10 by 6 box give
	 * 0.5.
	 */
	public void analyze(ByteBitmap binarized)
	{
		computeExtremes();
		computeDirection();
		computeHull(binarized.width, binarized.height);
		computeBounds();
		stats.density = 1.0f * points.size() / (
			stats.bounds.getWidth() * stats.bounds.getHeight());
	}
	
	/**
	 * Runs Otsu on the crop of the binarized image under the bounds and counts the points that
	 * land on 0 pixels; coverage is that count over all points.
	 */
	private void computeCoverage(ByteBitmap binarized)
	{
		ByteBitmap cropped = Thresholder.otsuBinarize(BitmapUtils.cropBytes(binarized, 
			BitmapUtils.clipRectangleToImage(binarized, stats.bounds)));
		int sx = stats.bounds.getLeft();
		int sy = stats.bounds.getTop();
		stats.matchCount = 0f;
		for (int i = 0; i < points.size(); i++)
		{
			Point2 point = points.get(i);
			if (cropped.getValue(point.getX() - sx, point.getY() - sy) == 0)
				stats.matchCount += 1f;
		}
		stats.coverage = stats.matchCount / points.size();
	}
	
	/**
	 * Each test can only reject. Coverage is computed only after the size and shape tests pass, so
	 * the crop and Otsu pass run only for the remaining candidates. ptArea scales the point count
	 * by lineWidth squared: 100 points at lineWidth 2 give 400 against minArea.
	 */
	public boolean isValidLine(ByteBitmap binarized, int width, int height)
	{
		float ptArea = points.size() * lineWidth * lineWidth;
		float imArea = width * height;
		
		if (ptArea < this.minArea)
			return false;
		// Once strengthSum exceeds a third of weightSum, the candidate survives only if the
		// winning direction is at least 4 times sumOthers and the secondary extent is at least 2.5
		// times the primary.
		if (weightSum / 3.0f < strengthSum)
		{
			if (!(4.0f <= stats.maxValue / stats.sumOthers) ||
		  		!(2.5 <= stats.secondaryExtent / stats.primaryExtent))
				return false;
		}
		if (weightSum / 2.0f < strengthSum)
			return false;
		
		// Rejects candidates whose points fill less than about 1/2.15 of the extent rectangle
		// while strength is above a sixth of weight.
		if (points.size() * 2.15f < (float)(stats.primaryExtent * stats.secondaryExtent) &&
			weightSum / 6.0f < strengthSum)
			return false;
		if (stats.secondaryExtent < stats.primaryExtent / 4.0 &&
	  		stats.secondaryExtent * lineWidth < 60.0)
	  		return false;
		if (weightSum / 10.0f < strengthSum
			&& stats.secondaryExtent < stats.primaryExtent / 5.0)
			return false;
		
		computeCoverage(binarized);
		// Low coverage alone does not reject. The candidate is kept if it is elongated, or small
		// yet over 40 percent of the image, or weak in strength with coverage above 0.10.
		if (stats.coverage < 0.23 &&
			!(stats.primaryExtent * 1.5 < stats.secondaryExtent) &&
			!(ptArea < 20000.0f && 0.40 < ptArea / imArea) &&
			!(strengthSum < weightSum / 15.0f && 0.10 < stats.coverage))
			return false;
		
		if (stats.coverage < 0.10 &&
			stats.secondaryExtent / stats.primaryExtent < 2.5 &&
			((ptArea / imArea > 0.004 &&
			stats.secondaryExtent / stats.primaryExtent < 2.0) ||
			stats.coverage < 0.02))
			return false; 
		
		return true;
	}
}
