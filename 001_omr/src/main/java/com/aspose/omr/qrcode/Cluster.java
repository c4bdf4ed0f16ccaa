/*
 * Measures how regular the runs are along many grid lines drawn between the two ends of a finder
 * segment, and keeps the most regular line. collectClusters rasterizes short pixel lines at both
 * ends and pairs every start pixel with every end pixel. buildClusters thresholds each grid line
 * into runs and wraps them in Cluster objects, whose constructor keeps the first trimLeft runs and
 * computes mean, mean absolute deviation and maximum deviation in pixels. findBest then drops
 * clusters by expected run length and by relative deviation, removes outliers against
 * 67th-percentile run counts and widths, and picks the cluster nearest the median mean.
 */
package com.aspose.omr.qrcode;

import com.aspose.omr.System.MathHelper;
import com.aspose.omr.bitmap.Point2;
import com.aspose.omr.bitmap4.ByteBitmap;
import com.aspose.omr.binarize2.BitmapOps;
import com.aspose.omr.binarize2.GeometryUtils;
import com.aspose.omr.binarize2.IntStatistics;
import com.aspose.omr.binarize2.LineFit;
import com.aspose.omr.binarize2.LineRasterizer;
import com.aspose.omr.binarize2.LineSegment;
import com.aspose.omr.binarize2.Sampler;
import com.aspose.omr.binarize2.Segment;
import com.aspose.omr.binarize2.Thresholder;
import com.aspose.omr.interpolation.PixelLookup;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class Cluster {
	public LineSegment grid;
	/**
	 * positions holds the first trimLeft runs of sourcePositions, while sourcePositions keeps
	 * every run the cluster was built from.
	 */
	public List<BitmapOps.Run> positions;
	public List<BitmapOps.Run> sourcePositions;
	/**
	 * bitCount is the number of samples on the extracted line and is used to map run indices back
	 * to points on grid.
	 */
	public int bitCount;

	/**
	 * These are in pixels along grid once computeStats has run, and they stay 0 when positions is
	 * empty.
	 */
	public double mean = 0;
	public double deviation = 0;
	public double maxDeviation = 0;

	/**
	 * When firstRunLengthDeviation is positive, sourcePositions must hold at least
	 * positions.size() + 1 runs, because the run just after the kept ones is read; buildClusters
	 * checks this before constructing.
	 */
	private void computeStats(double firstRunLengthDeviation) {
		if (positions.size() < 1) {
			return;
		}

		int sum = 0;
		for (int i = 0; i < positions.size(); i++) {
			sum += positions.get(i).length;
		}

		mean = ((double) sum) / positions.size();

		deviation = 0;
		for (int i = 0; i < positions.size(); i++) {
			double deviationTemp = (MathHelper.abs(mean - positions.get(i).length));
			deviation += deviationTemp;
			if (maxDeviation < deviationTemp) {
				maxDeviation = deviationTemp;
			}
		}

		int denominator = positions.size();
		// The run after the kept ones is expected to be firstRunLengthDeviation times the mean,
		// and its error is divided by that factor: mean 4, factor 3 and a 14-sample run give |12 −
		// 14| / 3 ≈ 0.67, averaged in as one more term.
		if (firstRunLengthDeviation > 0) {
			double deviationTemp = (MathHelper.abs((mean * firstRunLengthDeviation) - sourcePositions.get(positions.size()).length))
					/ firstRunLengthDeviation;
			deviation += deviationTemp;
			denominator++;
			if (maxDeviation < deviationTemp) {
				maxDeviation = deviationTemp;
			}
		}
		deviation /= denominator;

		// startIndex and endIndex are the first and last samples covered by the kept runs.
		int startIndex = positions.get(0).start;
		int endIndex = positions.get(positions.size() - 1).start
				+ positions.get(positions.size() - 1).length - 1;
		Point2[] intersectionPoints = Sampler.pointsAlong(grid.start,
				grid.end, bitCount, new int[] { startIndex, endIndex });

		// Scale the statistics from samples to pixel distance along the grid line.
		double multiplier = (GeometryUtils.distance(intersectionPoints[0],
				intersectionPoints[1]) + 1) / ((endIndex - startIndex) + 1);
		// For samples 10 to 29 (20 samples) mapped to points 23 pixels apart, the multiplier is
		// (23 + 1) / 20 = 1.2.
		mean *= multiplier;
		deviation *= multiplier;
		maxDeviation *= multiplier;
	}

	public Cluster(LineSegment grid, List<BitmapOps.Run> sourcePositions,
			int bitCount, int trimLeft, double firstRunLengthDeviation) {
		this.grid = grid;
		this.sourcePositions = sourcePositions;
		positions = new ArrayList<BitmapOps.Run>(sourcePositions);
		// The cleared range is trimLeft to size, so only runs 0 to trimLeft − 1 remain: five runs
		// with trimLeft 3 leave runs 0, 1 and 2.
		positions.subList(trimLeft,
				trimLeft + sourcePositions.size() - trimLeft).clear();
		this.bitCount = bitCount;

		this.computeStats(firstRunLengthDeviation);
	}

	public static Cluster findBest(Segment segment, ByteBitmap rasterData,
			byte patternThreshold, boolean usePermutations, int trimLeft,
			double firstRunLengthDeviation, double lengthDeviation) {
		List<Cluster> quietZoneRuns = collectClusters(segment, rasterData,
				patternThreshold, usePermutations, (3), trimLeft,
				firstRunLengthDeviation);
		quietZoneRuns = filterByMean(quietZoneRuns, lengthDeviation);
		// Null tells the caller that no sampled line had runs regular enough to pass both filters.
		if (quietZoneRuns.size() <= 0) {
			return null;
		}
		return selectBest(quietZoneRuns);
	}

	// Chooses the cluster closest to the median mean with the least deviation.
	private static Cluster selectBest(List<Cluster> clusters) {
		if (clusters.size() < 1) {
			return null;
		}

		List<Double> metricList = new ArrayList<Double>(clusters.size());
		for (int i = 0; i < clusters.size(); i++) {
			metricList.add(clusters.get(i).mean);
		}
		metricList.sort(Comparator.comparingDouble(bd -> bd));
		// idealMean is the upper median: means 2, 3, 5, 8 give index 2 and the value 5.
		double idealMean = metricList.get(metricList.size() / 2);

		Cluster bestCluster = clusters.get(0);
		double bestValue = costOf(bestCluster, idealMean);

		// Only a strictly lower cost replaces the choice, so ties keep the earlier cluster.
		for (int i = 0; i < clusters.size(); i++) {
			Cluster current = clusters.get(i);
			double currentValue = costOf(current, idealMean);
			if (currentValue < bestValue) {
				bestValue = currentValue;
				bestCluster = current;
			}
		}

		return bestCluster;
	}

	private static double costOf(Cluster cluster, double idealMean) {
		double extra = 0;

		// Cost adds the average deviation to the distance from the median mean, both in pixels:
		// deviation 0.5 and mean 6 against a median of 5 cost 1.5.
		return cluster.deviation
				+ (MathHelper.abs(idealMean - cluster.mean));
	}

	protected static List<Cluster> filterByMean(List<Cluster> clusters,
			double lengthDeviation) {
		Cluster bestCluster = null;
		// Candidates are limited to means between the lower bound and 1.2 times lengthDeviation
		// before outliers are removed.
		return filterOutliers(filterCandidates(clusters, lengthDeviation,
				(0.3), 1.2));
	}

	private static List<Cluster> filterCandidates(List<Cluster> clusters,
			double lengthDeviation, double lowerDeviation,
			double higherDeviation) {
		final double MAX_DEVIATION = 0.7;
		final double MAX_DEVIATION_MAX = 3;
		final int MIN_ARRAY_SIZE = 2;
		final int MEAN_STEP = 1;

		List<Cluster> result = new ArrayList<Cluster>();
		// For lengthDeviation 5, the upper bound is 6 and the lower bound is min(max(1.5, 4), 0.9)
		// = 0.9, because the lower bound is capped at 0.9.
		double upperThreshold = lengthDeviation * higherDeviation;
		double lowerThreshold = MathHelper.min(MathHelper.max(lengthDeviation
				* lowerDeviation, lengthDeviation - MEAN_STEP), 0.9);

		for (int i = 0; i < clusters.size(); i++) {
			Cluster current = clusters.get(i);
			// Clusters with mean 0 (no kept runs) or with fewer than two source runs are skipped,
			// and the mean check also keeps the divisions below away from zero.
			if (0 != current.mean
					&& !(current.sourcePositions.size() < MIN_ARRAY_SIZE)) {
				// The mean range applies only when lengthDeviation is positive; otherwise any mean
				// passes this test.
				if ((lengthDeviation > 0)
						&& ((upperThreshold < current.mean) || (current.mean < lowerThreshold))) {
					continue;
				}

				// Deviation relative to the mean may be at most 0.7 on average and 3 at worst:
				// mean 4 with average deviation 3 gives 0.75 and is dropped.
				double maxDeviation = (current.deviation / current.mean);
				double MaxDeviationMax = (current.maxDeviation / current.mean);
				if ((MAX_DEVIATION < maxDeviation)
						|| (MAX_DEVIATION_MAX < MaxDeviationMax)) {
					continue;
				}

				result.add(current);
			}
		}

		return result;
	}

	private static List<Cluster> filterOutliers(List<Cluster> source) {
		List<Cluster> final1 = new ArrayList<Cluster>();
		// With zero or one cluster, the input is returned in a new list without any outlier test.
		if (source.size() <= 1) {
			final1.addAll(source);
			return final1;
		}

		List<Integer> lengths = new ArrayList<Integer>();
		List<Integer> widths = new ArrayList<Integer>();
		double aveWidth = 0;

		for (int i = 0; i < source.size(); i++) {
			Cluster cluster = source.get(i);
			lengths.add(cluster.sourcePositions.size());
			// A cluster's width is the rounded product of mean and run count, and aveWidth
			// averages the rounded means with a floor of 1.
			widths.add((int) MathHelper
					.round((cluster.mean * cluster.sourcePositions.size())));
			aveWidth += MathHelper.max(1,
					(int) MathHelper.round(cluster.mean));
		}

		int percentile = 67;
		double lengthMax = IntStatistics.percentile(lengths, ((double) percentile) / 100);
		double widthMax = IntStatistics.percentile(widths, ((double) percentile) / 100);

		aveWidth /= source.size();

		final double COEFFICIENT = 0.2;
		final double LENGTH_DIFF_MAX = 1;
		final double WIDTH_DIFF_MAX = 3;
		final double AVE_WIDTH_DIFF_MAX = (1.5);

		// Each limit is 20% of its reference, capped at 1 run, 3 pixels and 1.5 pixels: with
		// lengthMax 10, the run-count limit is min(1, 2) = 1.
		double lengthDiffMax = MathHelper.min(LENGTH_DIFF_MAX, lengthMax * COEFFICIENT);
		double widthDiffMax = MathHelper.min(WIDTH_DIFF_MAX, widthMax * COEFFICIENT);
		double aveWidthDiffMax = MathHelper.min(AVE_WIDTH_DIFF_MAX, aveWidth * COEFFICIENT);

		for (int i = 0; i < source.size(); i++) {
			Cluster candidate = source.get(i);
			double widthDiff = MathHelper
					.abs((candidate.mean * candidate.sourcePositions.size())
							- widthMax);
			// lengthDiff is signed, so only clusters with fewer runs than lengthMax fail this
			// test: with lengthMax 10, 8 runs gives 2 > 1 and is dropped, while 12 runs gives −2
			// and passes.
			double lengthDiff = (lengthMax - candidate.sourcePositions.size());
			double aveWidthDiff = MathHelper.abs(candidate.mean - aveWidth);

			if ((lengthDiffMax < lengthDiff) || (widthDiffMax < widthDiff)
					|| (aveWidthDiffMax < aveWidthDiff)) {
				continue;
			}

			final1.add(candidate);
		}

		return final1;
	}

	// Samples grid lines between points near both ends of the finder segment.
	private static List<Cluster> collectClusters(Segment finder,
			ByteBitmap rasterData, byte patternThreshold,
			boolean usePermutations, double gridOffset, int trimLeft,
			double firstRunLengthDeviation) {
		LineFit lineFit = new LineFit(finder.start, finder.end);

		// Each end of the finder gets a segment built from the fitted line's angle and gridOffset.
		// The segment is clamped into the bitmap and rasterized with Bresenham, so every pixel on
		// it is a candidate endpoint.
		Segment startSegment = GeometryUtils.offsetCandidates(gridOffset, GeometryUtils.lineThroughPoint(
				lineFit.getAngle(), finder.start), finder.start);
		List<Point2> startPoints = LineRasterizer.bresenhamLine(
				PixelLookup.nearestInBounds(rasterData, GeometryUtils.toIntPoint(startSegment.start)),
				PixelLookup.nearestInBounds(rasterData, GeometryUtils.toIntPoint(startSegment.end)));

		Segment endSegment = GeometryUtils.offsetCandidates(gridOffset, GeometryUtils.lineThroughPoint(
				lineFit.getAngle(), finder.end), finder.end);
		List<Point2> endPoints = LineRasterizer.bresenhamLine(
				PixelLookup.nearestInBounds(rasterData, GeometryUtils.toIntPoint(endSegment.start)),
				PixelLookup.nearestInBounds(rasterData, GeometryUtils.toIntPoint(endSegment.end)));

		List<Cluster> final1 = new ArrayList<Cluster>();

		// Every start pixel is paired with every end pixel, so m and n pixels give m × n grid
		// lines, each yielding up to two clusters.
		for (int i = 0; i < startPoints.size(); i++) {
			for (int j = 0; j < endPoints.size(); j++) {
				final1.addAll(buildClusters(new LineSegment(startPoints.get(i),
						endPoints.get(j)), rasterData, patternThreshold,
						usePermutations, trimLeft, firstRunLengthDeviation));
			}
		}

		return final1;
	}

	private static List<Cluster> buildClusters(LineSegment segment,
			ByteBitmap rasterData, byte patternThreshold,
			boolean usePermutations, int trimLeft,
			double firstRunLengthDeviation) {
		List<Cluster> final1 = new ArrayList<Cluster>();
		ByteBitmap line = LineRasterizer.extractLine(rasterData,
				segment.start, segment.end, (byte) 0xFF);
		// The extracted samples are thresholded with patternThreshold and split into runs, and the
		// first run is removed before clustering.
		line = Thresholder.thresholdAtOrBelow(line, patternThreshold);
		List<BitmapOps.Run> rises = BitmapOps.toRuns(line.data);
		// Fewer than two runs would leave nothing once the first is removed, so such a line yields
		// no cluster.
		if (rises.size() < 2) {
			return final1;
		}
		rises.remove(0);
		if (rises.size() == 0) {
			return final1;
		}
		List<BitmapOps.Run> rises1 = BitmapOps.copyRuns(rises);
		// At least trimLeft + 1 runs are required because computeStats reads the run at index
		// trimLeft.
		if (rises1.size() >= (trimLeft + 1)) {
			final1.add(new Cluster(new LineSegment(segment), rises1, line.data.length, trimLeft,
					firstRunLengthDeviation));
		}

		// With usePermutations, a second cluster is built from the runs after cleanRuns, giving
		// the filters another run split of the same line.
		if (usePermutations) {
			List<BitmapOps.Run> rises2 = BitmapOps.cleanRuns(rises, 1, true);
			if (rises2.size() >= (trimLeft + 1)) {
				final1.add(new Cluster(new LineSegment(segment), rises2, line.data.length, trimLeft,
						firstRunLengthDeviation));
			}
		}

		return final1;
	}

}
