/*
 * Measures a Data Matrix candidate from its four corner points, and classifies symbol type by
 * sampling next to a line pivot. locateSymbol calls findBestFit twice: once for the bottom/top
 * edge pair and once for the left/right pair. Each call traces a fan of scan lines between two
 * opposite edges and turns every line into run-length candidates. It filters those by their own
 * quality and by agreement with the other candidates, picks the lowest-cost survivor and converts
 * its runs into a module count and module size. classify separately warps two perpendicular
 * strips, thresholds them and compares sums over alternating cells. All methods are static and
 * share no state.
 */
package com.aspose.omr.datamatrix;

import com.aspose.omr.System.MathHelper;
import com.aspose.omr.bitmap.IntRectangle;
import com.aspose.omr.bitmap.Point2;
import com.aspose.omr.bitmap.PointF;
import com.aspose.omr.bitmap.Size;
import com.aspose.omr.bitmap4.ByteBitmap;
import com.aspose.omr.bitmap4.ColorGrid;
import com.aspose.omr.binarize.DecodeParams;
import com.aspose.omr.binarize2.BitmapOps;
import com.aspose.omr.binarize2.GeometryUtils;
import com.aspose.omr.binarize2.ImageWarp;
import com.aspose.omr.binarize2.IntStatistics;
import com.aspose.omr.binarize2.LineFit;
import com.aspose.omr.binarize2.LineRasterizer;
import com.aspose.omr.binarize2.LineSegment;
import com.aspose.omr.binarize2.PointPair;
import com.aspose.omr.binarize2.QuadDoubles;
import com.aspose.omr.binarize2.QuadPoints;
import com.aspose.omr.binarize2.Sampler;
import com.aspose.omr.binarize2.Thresholder;
import com.aspose.omr.imageops.GridSpec;
import com.aspose.omr.interpolation.Interpolator;
import com.aspose.omr.interpolation.RegionSampler;
import com.aspose.omr.isbn.Pair;
import com.aspose.omr.isbn.Triple;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Detector {
  /**
   * Returns null when the quad is missing or either edge pair yields no estimate. It also returns
   * null when a module size is below decodeParams.scale, when it exceeds decodeParams.moduleSize
   * for non-Industrial kinds, or when the two sizes differ by more than errorFactor in either
   * direction.
   */
  public static GridSpec locateSymbol(
      final ByteBitmap originalBitmap,
      final QuadPoints initialQuad,
      double tryModuleDim,
      final double measuredModuleDim,
      final DecodeParams decodeParams,
      final int symbolKind) {
    if (initialQuad == null) {
      return null;
    }

    // Horizontal edges (bottom and top)
    final Pair<Integer, Double> bottomSizeResult = findBestFit(
        Point2.toPointF(initialQuad.bottomRight),
        Point2.toPointF(initialQuad.bottomLeft),
        Point2.toPointF(initialQuad.topLeft),
        Point2.toPointF(initialQuad.topRight),
        originalBitmap,
        measuredModuleDim,
        tryModuleDim,
        true,
        symbolKind,
        decodeParams);
    // This first pass scans between the line through bottomRight and bottomLeft and the line from
    // topRight toward topLeft. measuredModuleDim is the expected size and tryModuleDim only sets
    // the sampling radii; the second pass swaps both roles.
    if (bottomSizeResult == null) {
      return null;
    }
    if (bottomSizeResult.second < decodeParams.scale) {
      return null;
    }
    // Industrial symbols skip the module size check.
    if ((symbolKind != DataMatrixType.Industrial)
        && (bottomSizeResult.second > decodeParams.moduleSize)) {
      return null;
    }

    // Vertical edges (left and right)
    final Pair<Integer, Double> leftSizeResult = findBestFit(
        Point2.toPointF(initialQuad.topLeft),
        Point2.toPointF(initialQuad.bottomLeft),
        Point2.toPointF(initialQuad.bottomRight),
        Point2.toPointF(initialQuad.topRight),
        originalBitmap,
        tryModuleDim,
        measuredModuleDim,
        true,
        symbolKind,
        decodeParams);
    // Here the first edge runs from topLeft to bottomLeft and the opposite one from topRight
    // toward bottomRight, so scan lines cross the symbol in the other direction.
    if (leftSizeResult == null) {
      return null;
    }
    if (leftSizeResult.second < decodeParams.scale) {
      return null;
    }

    // Industrial symbols skip the module size check.
    if ((symbolKind != DataMatrixType.Industrial)
        && (leftSizeResult.second > decodeParams.moduleSize)) {
      return null;
    }

    // Reject when horizontal and vertical module sizes differ too much.
    if (((leftSizeResult.second / bottomSizeResult.second) > decodeParams.errorFactor)
        || ((bottomSizeResult.second / leftSizeResult.second) > decodeParams.errorFactor)) {
      return null;
    }

    // Arguments go left/right size, bottom/top size, then the module counts in the same order.
    return new GridSpec(leftSizeResult.second, bottomSizeResult.second, leftSizeResult.first, bottomSizeResult.first);
  }

  /**
   * Builds up to two run candidates from one line, trimmed as kind 1 (Ecc200). Returns true at the
   * first one whose mean lies in the size window, whose deviations are small relative to the mean,
   * and whose run count is within tolerance of symbolKind.
   */
  public static boolean hasCandidate(
      final ByteBitmap bitmap, final LineSegment line, final double targetModuleSize, final int symbolKind) {
    final List<RunStats> candidates = extractCandidates(line, bitmap, true, 1);

    // Despite the names, lowerLimit is the upper bound and upperLimit the lower bound on the mean:
    // for targetModuleSize 4 they are max(5.2, 5) = 5.2 and max(min(1.2, 3), 0.9) = 1.2, so means
    // from 1.2 to 5.2 are kept.
    final double lowerLimit = MathHelper.max(
        MathHelper.max(targetModuleSize * 1.3, targetModuleSize + 1), targetModuleSize);
    final double upperLimit = MathHelper.max(
        MathHelper.min(targetModuleSize * 0.3, targetModuleSize - 1), 0.9);
    // The allowed run-count difference grows with symbolKind: 1 for values up to 7, and 2.6 for
    // 20.
    final double LimitThisModuleCount = MathHelper.max(1, 0.13 * symbolKind);
    final double LimitThisRatio = 0.51, LimitThisMaxRatio = 1.9;
    for (int i = 0; i < candidates.size(); i++) {
      final RunStats c = candidates.get(i);
      if ((lowerLimit < c.mean) || (c.mean < upperLimit)) {
        continue;
      }
      // For example, a mean of 3 with deviation 1.8 gives a ratio of 0.6, above 0.51, so that
      // candidate is skipped.
      final double meanRatio = c.deviation / c.mean;
      final double maxRatio = c.maxDeviation / c.mean;
      if ((LimitThisRatio < meanRatio) || (LimitThisMaxRatio < maxRatio)) {
        continue;
      }
      if (LimitThisModuleCount < MathHelper.abs((double) c.runs.size() - (double) symbolKind)) {
        continue;
      }
      return true;
    }
    return false;
  }

  /**
   * Unknown is chosen when both averages are below 0.55 and within 0.35 of each other. Otherwise
   * second ≤ first, ties included, gives Ecc200 and the rest Ecc0140. For averages 0.7 and 0.3 the
   * larger value 0.7 fails the first test, and 0.3 ≤ 0.7 selects Ecc200.
   */
  public static int classify(final LineModel mod, final ByteBitmap bitmap) {
    final Pair<Double, Double> scXY = measureModules(mod, bitmap);
    final int symtype;
    final double lim = 0.55, lim2 = 0.35;
    // Ymin holds the larger of the two averages, so the first test needs both below 0.55.
    final double Ymin = MathHelper.max(scXY.first, scXY.second), Ydiff = MathHelper.abs(scXY.first - scXY.second);
    if (Ymin < lim && Ydiff < lim2) {
      symtype = DataMatrixType.Unknown;
    } else if (scXY.second <= scXY.first) {
      symtype = DataMatrixType.Ecc200;
    } else {
      symtype = DataMatrixType.Ecc0140;
    }
    return symtype;
  }

  /**
   * Thresholds with one value computed from both measures' members. It samples a strip from the
   * pivot toward endA bounded by endB, then the mirrored strip toward endB bounded by endA with
   * the X and Y scales exchanged. Each strip is 3 cells wide and warped to 15 by 5 pixels. The
   * parity sums of both strips are averaged over their total cell count.
   */
  private static Pair<Double, Double> measureModules(final LineModel mod, ByteBitmap bitmap) {
    final int warpScale = 5;
    final int interpolMethod = 1;
    final int Dim = 3;
    final double[][] edgeModx_X = new double[2][];
    final byte thr = LineMerger.computeThreshold(new List[] { mod.firstMeasure.members, mod.secondMeasure.members }, bitmap);
    // estimation
    {
      // The pivot and both ends are copied into fresh points before being passed to sampleGrid,
      // rather than handing over the LineModel's own objects.
      final PointF midNext = mod.pivot.copy();
      PointF midLow = PointF.ZERO.copy();
      PointF midHigh = PointF.ZERO.copy();
      double epx = 1.0, epy = 1.0;
      mod.endA.copyTo(midLow);
      mod.endB.copyTo(midHigh);
      edgeModx_X[0] = sampleGrid(midNext, midLow, midHigh,
          mod.scaleX, mod.scaleY, Dim,
          bitmap, thr, warpScale, interpolMethod);
      // same scan with the axes swapped
      mod.endB.copyTo(midLow);
      // Exchanging endA and endB here, and the scales in the call below, gives the perpendicular
      // strip from the same pivot.
      mod.endA.copyTo(midHigh);
      edgeModx_X[1] = sampleGrid(midNext, midLow, midHigh,
          mod.scaleY, mod.scaleX, Dim,
          bitmap, thr, warpScale, interpolMethod);
    }
    double markinY = 0, markinX = 0;
    int markcount = 0;
    {
      final Triple<Double, Double, Integer> xy = accumulateParity(0, edgeModx_X[0]);
      final Triple<Double, Double, Integer> yx = accumulateParity(0, edgeModx_X[1]);
      markinY += xy.first + yx.first;
      markinX += xy.second + yx.second;
      markcount += xy.third + yx.third;
    }
    // The count is zero only when both sampled arrays are empty, and then no pair is produced.
    if (0 == markcount)
      return null;
    // first averages the lenA sums and second the lenB sums of accumulateParity.
    return new Pair<>(markinY / markcount, markinX / markcount);
  }

  // unwarp lines, threshold, row/column scan
  protected static double[] sampleGrid(
      final PointF pivot,
      final PointF tryEnd,
      final PointF tryLimit,
      final double tryModuleDim,
      final double tryLineDim,
      final int markRadius,
      final ByteBitmap colorBM,
      final byte binarizeThr,
      final int warpScale,
      final int interpolMethod) {
    final QuadDoubles transform = buildTransform(pivot, tryEnd, tryLimit, tryModuleDim, tryLineDim, markRadius);
    final ByteBitmap warped = warpImage(transform, colorBM, 1, markRadius, warpScale, false);
    final ByteBitmap binary = Thresholder.thresholdAtOrBelow(warped, binarizeThr);
    final ColorGrid grid = Interpolator.buildGrid(1, markRadius, warpScale, binary);
    final double[] scans = toProbabilities(grid, binary, interpolMethod);
    return scans;
  }

  /**
   * Only grid row 0 is read. Each column's cell is cropped from the bitmap, and its value is the
   * first pixel count divided by the sum of both counts: 6 of 8 gives 0.75. Columns with no cell
   * or no counted pixels keep 0, so 0 also stands for no data.
   */
  protected static double[] toProbabilities(
      final ColorGrid grid, final ByteBitmap bitmap, final int scanInterpol2) {
    final double[] timings = new double[grid.width];
    for (int i = 0; i < timings.length; i++) {
      final IntRectangle rect = grid.get(i, 0);
      if (rect == null) {
        continue;
      }
      final ByteBitmap sample = RegionSampler.extractRegion(rect, bitmap, scanInterpol2);
      final Pair<Integer, Integer> colorCount = RegionSampler.countPixels(sample, bitmap);
      final int total = colorCount.first + colorCount.second;
      if (0 == total) {
        continue;
      }
      timings[i] = (double) colorCount.first / total;
    }
    return timings;
  }

  /**
   * The output is markRadius*warpScale pixels wide and markYEven*warpScale high, so 3 and 1 at
   * scale 5 give 15 by 5. The byte 0xFF is passed as the white pixel value, and useBilinear
   * selects unwarpQuadBilinear instead of unwarpQuad.
   */
  protected static ByteBitmap warpImage(
      final QuadDoubles transform,
      final ByteBitmap bitmap,
      final int markYEven,
      final int markRadius,
      final int warpScale,
      final boolean useBilinear) {
    final int warpWidth = (markRadius * warpScale);
    final int warpHeight = (markYEven * warpScale);
    ByteBitmap warped;
    final byte whitePixel = (byte) 0xFF;
    if (useBilinear) {
      warped = ImageWarp.unwarpQuadBilinear(
          bitmap,
          new Size(warpWidth, warpHeight),
          transform,
          whitePixel);
    } else {
      warped = ImageWarp.unwarpQuad(
          bitmap,
          new Size(warpWidth, warpHeight),
          transform,
          whitePixel);
    }
    return warped;
  }

  /**
   * The quad runs pivot, rowBoundary, far corner, colBoundary. rowBoundary is offset by offRow
   * using the pivot–tryEnd line and colBoundary by offCol using the pivot–tryLimit line. The far
   * corner is where lines through those boundaries at the row and column angles meet; null is
   * returned when no intersection is found.
   */
  protected static QuadDoubles buildTransform(
      final PointF pivot,
      final PointF tryEnd,
      final PointF tryLimit,
      final double tryModuleDim,
      final double tryLineDim,
      final int markRadius) {
    final LineFit rowLine = new LineFit(pivot, tryEnd);
    final LineFit colLine = new LineFit(pivot, tryLimit);
    // offRow covers markRadius modules less one pixel, at least markRadius-1: module 4 with radius
    // 3 gives max(11, 2) = 11. offCol is the line size less one, at least 0.5.
    final double offRow = MathHelper.max((tryModuleDim * markRadius) - 1, markRadius - 1),
        offCol = MathHelper.max(tryLineDim - 1, 0.5);
    final PointF rowBoundary = GeometryUtils.offsetPoint(rowLine, offRow, pivot, tryEnd, true),
        colBoundary = GeometryUtils.offsetPoint(colLine, offCol, pivot, tryLimit, true);
    // Estimate far corner as intersection of extended offset lines
    final PointPair farPair = GeometryUtils.lineIntersection(
        GeometryUtils.lineThroughPoint(
            rowLine.getAngle(),
            rowBoundary),
        GeometryUtils.lineThroughPoint(
            colLine.getAngle(),
            colBoundary));
    if (null == farPair) {
      return null;
    } else {
      return new QuadDoubles(pivot, rowBoundary, farPair.getPoint(), colBoundary);
    }
  }

  /**
   * Returns null when no candidate survives filtering; otherwise the module count and the size per
   * module. tryLineDim drives the size filters, while lineLimit only sets the sampling radii in
   * traceCandidates.
   */
  protected static Pair<Integer, Double> findBestFit(
      final PointF lowSide,
      final PointF leftSide,
      final PointF farCorner,
      final PointF rightSide,
      final ByteBitmap bitmap,
      final double tryLineDim,
      final double lineLimit,
      final boolean useMixtureOfThresholds,
      final int symbolKind,
      final DecodeParams decodeParams) {
    final List<RunStats> candidates = traceCandidates(
        lowSide, leftSide, farCorner, rightSide,
        bitmap, tryLineDim, lineLimit,
        useMixtureOfThresholds, symbolKind);

    // Filter 'explicit' wrong candidates out of vector
    final List<RunStats> filteredCandidates = filterCandidates(
        candidates, tryLineDim, decodeParams);

    final int candidateCount = filteredCandidates.size();
    if (candidateCount <= 0) {
      return null;
    }

    // Pick the candidate with the lowest cost.
    final RunStats lowestRemMatch = selectBest(filteredCandidates);
    if (null == lowestRemMatch) {
      return null;
    }
    // 1.8 is the factor handed to estimateModules: runs longer than 1.8 mean lengths (or mean+1,
    // if larger) are counted as several modules.
    final double displaceModuleDim = 1.8;
    Pair<Integer, Double> Q = estimateModules(lowestRemMatch, displaceModuleDim);
    if (symbolKind == DataMatrixType.Industrial) {
      // Industrial symbols count two more modules
      Q = adjustForSize(Q);
    }
    return Q;
  }


  /**
   * Adds two modules and rescales the size so that count times size stays the same: 10 modules of
   * 3.0 become 12 of 2.5.
   */
  private static Pair<Integer, Double> adjustForSize(final Pair<Integer, Double> Q) {
    int a = Q.first + 2;
    double b = Q.second * Q.first / a;
    return new Pair<>(a, b);
  }

  /**
   * Returns the candidate with the smallest computeCost, or null for an empty list. With equal
   * costs the earliest candidate wins, because the comparison is strict.
   */
  protected static RunStats selectBest(final List<RunStats> filteredCandidates) {
    if (filteredCandidates.size() < 1) {
      return null;
    }

    // Median of the candidate means
    final List<Double> stabilityVal = new ArrayList<>(filteredCandidates.size());
    for (int ci = 0; ci < filteredCandidates.size(); ci++) {
      stabilityVal.add(filteredCandidates.get(ci).mean);
    }
    Collections.sort(stabilityVal);
    final double AverMean = stabilityVal.get(stabilityVal.size() / 2);

    // Select smallest
    RunStats stats = filteredCandidates.get(0);
    double lowestValue = computeCost(stats);
    for (int ci = 0; ci < filteredCandidates.size(); ci++) {
      final RunStats cand = filteredCandidates.get(ci);
      final double remainder = computeCost(cand);
      if (remainder < lowestValue) {
        lowestValue = remainder;
        stats = cand;
      }
    }
    return stats;
  }

  /**
   * The cost is (maxDeviation + deviation) divided by the share of the scaled line that the runs
   * cover, with both sides of that share floored at 0.1. Mean 3 over 10 runs covers 30 of origin
   * 40 at scale 1, a share of 0.75, so deviations 1.0 and 0.5 cost 2.0. Poor coverage inflates the
   * cost.
   */
  protected static double computeCost(final RunStats stats) {
    // cost: deviation sum relative to the covered share of the line
    final double lim = 0.1;
    final double Factor = 0.0;
    // More alignment means less cost
    final double modeRelevance = MathHelper.max(lim, stats.mean * stats.runs.size()) / MathHelper.max(lim, stats.origin * stats.scale);
    final double kstat = 1.0
        + Factor;
    final double laplaceLimit = (kstat
        * (stats.maxDeviation + stats.deviation))
        / modeRelevance;
    final double value = 0.0
        + laplaceLimit;
    return value;
  }

  /**
   * Same as computeCost but adds |targetDim - mean| to the deviation sum: with target 4, the
   * example above costs (1.5 + 1) / 0.75 ≈ 3.33.
   */
  protected static double computeCostAt(final RunStats stats, final double targetDim) {
    // cost: deviation sum plus distance to the target size, relative to the covered share of the line
    final double lim = 0.1;
    final double Factor = 0.0;
    // More alignment means less cost
    final double modeRelevance = MathHelper.max(lim, stats.mean * stats.runs.size()) / MathHelper.max(lim, stats.origin * stats.scale);
    final double kstat = 1.0
        + Factor;
    final double laplacePlus = (kstat
        * (stats.maxDeviation + stats.deviation
            + MathHelper.abs(targetDim - stats.mean)));
    final double laplaceLimit = laplacePlus / modeRelevance;
    final double value = 0.0
        + laplaceLimit;
    return value;
  }

  protected static List<RunStats> filterCandidates(
      final List<RunStats> candidates, final double tryLineDim, final DecodeParams decodeParams) {
    final List<RunStats> checks = null;
    // Quality checks run first, so the group statistics are computed only over candidates that
    // passed them.
    return filterByStatistics(filterByQuality(candidates, tryLineDim, decodeParams));
  }

  /**
   * Keeps a candidate only if it has at least 6 runs and at least quietZone runs, and a nonzero
   * mean. When tryLineDim > 0 the mean must lie in the size window. Deviation must not exceed
   * ratioLow and maxDeviation must not exceed ratioHigh, compared as absolute values. The runs
   * must cover at least threshold2 of the scaled line, and the first run must start no farther
   * than tryLineDim. Input order is kept.
   */
  protected static List<RunStats> filterByQuality(final List<RunStats> checks, final double tryLineDim,
      final DecodeParams decodeParams) {
    final List<RunStats> sorted = new ArrayList<>();
    // With tryLineDim 4, maxModule 1.5 and minModule 0.5, the window is from max(min(2, 3), 0.9) =
    // 2 up to max(6, 6) = 6.
    final double upLimit = MathHelper.max(tryLineDim * decodeParams.maxModule, tryLineDim + 2);
    final double downLimit = MathHelper.max(MathHelper.min(tryLineDim * decodeParams.minModule, tryLineDim - 1), 0.9);
    for (int toleranceIx = 0; toleranceIx < checks.size(); toleranceIx++) {
      final RunStats tolerance = checks.get(toleranceIx);
      // This minimum also guarantees that runs.get(0), read further down, exists.
      if (tolerance.runs.size() < 6) {
        continue;
      }
      if (0.0 == tolerance.mean) {
        continue;
      }
      if (tolerance.runs.size() < decodeParams.quietZone) {
        continue;
      }
      // Size check only when a line size is known
      if (tryLineDim > 0) {
        if ((upLimit < tolerance.mean) || (tolerance.mean < downLimit)) {
          continue;
        }
      }
      // Deviation should be small
      final double dev = tolerance.deviation;
      final double maxdev = tolerance.maxDeviation;
      final double ratioLow = decodeParams.ratioLow, ratioHigh = decodeParams.ratioHigh;
      if ((ratioLow < dev) || (ratioHigh < maxdev)) {
        continue;
      }
      // The runs must cover enough of the scaled line
      final double candScale = tolerance.scale;
      final double scaledOrigin = tolerance.origin * candScale;
      final double boostSize = (tolerance.mean * tolerance.runs.size());
      // Mean 3 over 10 runs covers 30; with threshold2 0.5, origin 40 and scale 1 the bound is 20,
      // so the candidate passes.
      double threshold2 = (decodeParams.threshold2 * scaledOrigin);
      if (boostSize < threshold2) {
        continue;
      }
      // The first run must not start beyond the line size
      double edgeLengthDist = tolerance.runs.get(0).start;
      // The start is multiplied by the candidate's scale, as the origin was above, before it is
      // compared with tryLineDim.
      edgeLengthDist *= candScale;
      if (tryLineDim > 0) {
        if (tryLineDim < edgeLengthDist) {
          continue;
        }
      }
      sorted.add(tolerance);
    }
    return sorted;
  }

  /**
   * With two or more candidates, keeps those close to the group. A candidate's run count must not
   * fall more than 20% (at least 1) below the 0.67 percentile of run counts. Its covered length
   * must be within 20% (at least 3) of that percentile of rounded covered lengths, and its mean
   * within 20% (at least 1.6) of the average rounded mean. Zero or one candidate is returned
   * unchanged in a new list.
   */
  protected static List<RunStats> filterByStatistics(final List<RunStats> candidates) {
    final List<RunStats> checks = new ArrayList<>();
    if (candidates.size() <= 1) {
      // No basic stats - filtering is not possible
      checks.addAll(candidates);
      return checks;
    }
    final List<Integer> LineLens = new ArrayList<>(), RunLens = new ArrayList<>();
    double peakGraphDim = 0.0;
    for (int i = 0; i < candidates.size(); i++) {
      final RunStats c = candidates.get(i);
      LineLens.add(c.runs.size());
      RunLens.add((int) MathHelper.round(c.mean * c.runs.size()));
      // Each mean is rounded and floored at 1 before averaging, so a mean of 0.4 counts as 1.
      peakGraphDim += MathHelper.maxInt(1, (int) MathHelper.round(c.mean));
    }
    // A little relaxed quartile
    final double q66 = 0.67;
    final double maxLineSize = IntStatistics.percentile(LineLens, q66);
    final double maxRunSize = IntStatistics.percentile(RunLens, q66);
    final double avrGraphDim = peakGraphDim / candidates.size();
    // 20% reserve
    final double DimReserve = 0.2;
    final double LimitThisDimMax = MathHelper.max(1.0, maxLineSize * DimReserve);
    final double LimitThisDimSum = MathHelper.max(3.0, maxRunSize * DimReserve);
    final double LimitThisDimAvg = MathHelper.max(2 * 0.8, avrGraphDim * DimReserve);
    // Keep candidates near the quartile of run counts and sizes.
    for (int ci = 0; ci < candidates.size(); ci++) {
      final RunStats c = candidates.get(ci);
      final double realRunDim = MathHelper.abs(c.mean * c.runs.size() - maxRunSize);
      // This difference is signed, so candidates with more runs than the percentile always pass
      // this test; with a percentile of 20 the limit is 4, so 15 runs fail and 25 pass.
      final double realLineDim = maxLineSize - c.runs.size();
      final double realMeanDim = MathHelper.abs(c.mean - avrGraphDim);
      if ((LimitThisDimMax < realLineDim)
          || (LimitThisDimSum < realRunDim)
          || (LimitThisDimAvg < realMeanDim)) {
        continue;
      }
      checks.add(c);
    }
    return checks;
  }

  // Extract runs (stripes) sequence from specified line.
  // Trim away edge stripes.
  protected static List<RunStats> extractCandidates(
          final LineSegment lineSeg,
          final ByteBitmap bitmap,
          final boolean step3,
          final int symbolKind
  ) {
    // Returns zero, one or two candidates: none when the rasterized line has fewer than 6 runs,
    // and one from the trimmed runs. When step3 is set, a second comes from runs cleaned by
    // cleanRuns with 1 and true, provided at least 6 of them remain.
    final List<RunStats> candidates = new ArrayList<>();
    final ByteBitmap section = LineRasterizer.extractLine(bitmap, lineSeg.start, lineSeg.end, (byte)0xff);
    final List<BitmapOps.Run> scanRuns = BitmapOps.toRuns(section.data);
    if (scanRuns.size() < 6) {
      return candidates;
    }

    // Drop a leading non-black run
    if (0 != (scanRuns.get(0).value & 0xFF)) {
      scanRuns.remove(0);
    }

    // Trimming works on a copy because trimBorder removes elements in place, and scanRuns is still
    // needed to build the cleaned candidate.
    List<BitmapOps.Run> trimmedRuns = BitmapOps.copyRuns(scanRuns);
    trimBorder(trimmedRuns, symbolKind);
    candidates.add(new RunStats(new LineSegment(lineSeg), trimmedRuns, section.data.length, symbolKind));
    if (step3) {
      // Second candidate from cleaned runs
      trimmedRuns = BitmapOps.cleanRuns(scanRuns, 1, true);
      if (trimmedRuns.size() < 6) {
        return candidates;
      }
      trimBorder(trimmedRuns, symbolKind);
      candidates.add(new RunStats(new LineSegment(lineSeg), trimmedRuns, section.data.length, symbolKind));
    }
    return candidates;
  }

  /**
   * Edits the list in place and returns early when it is empty. Industrial drops the first run,
   * then a trailing run that is not white, then one more trailing run, so two or three runs go.
   * Ecc200 drops one trailing black run, Ecc0140 one trailing non-black run, and other kinds
   * nothing. The Industrial branch needs at least three runs; extractCandidates always passes at
   * least five.
   */
  protected static void trimBorder(final List<BitmapOps.Run> trimmedRuns, final int symbolKind) {
    // Trim away edge stripes, depending on the run color.
    if (trimmedRuns.size() < 1)
      return;
    switch (symbolKind) {
      case DataMatrixType.Industrial:
        // Remove the first run
        trimmedRuns.remove(0);
        // Remove a trailing run that is not white
        if (255 != (trimmedRuns.get(trimmedRuns.size() - 1).value & 0xFF)) {
          trimmedRuns.remove(trimmedRuns.size() - 1);
        }
        // Remove the last run as well
        trimmedRuns.remove(trimmedRuns.size() - 1);
        break;
      case DataMatrixType.Ecc200:
        // Remove a trailing black run
        if (0 == (trimmedRuns.get(trimmedRuns.size() - 1).value & 0xFF)) {
          trimmedRuns.remove(trimmedRuns.size() - 1);
        }
        break;
      case DataMatrixType.Ecc0140:
        // Remove a trailing non-black run
        if (0 != (trimmedRuns.get(trimmedRuns.size() - 1).value & 0xFF)) {
          trimmedRuns.remove(trimmedRuns.size() - 1);
        }
        break;
      default:
        break;
    }
  }

  /**
   * From start onward, odd indices add the value to lenA and its complement to lenB, and even
   * indices do the reverse; counter counts the values read. For [0.9, 0.2], lenA = 0.1 + 0.2 =
   * 0.3, lenB = 0.9 + 0.8 = 1.7 and counter = 2. So lenB is large when even cells score high and
   * odd cells low.
   */
  protected static Triple<Double, Double, Integer> accumulateParity(
      int start,
      final double[] candidate) {
    double lenA = 0;
    double lenB = 0;
    int counter = 0;
    for (int ci = start; ci < candidate.length; ci++) {
      counter++;
      final double distr = candidate[ci];
      if (ci % 2 == 1) {
        lenA += distr;
        lenB += distr == 0 ? 1 : 1 - distr;
      } else {
        lenA += (distr == 0) ? 1 : 1 - distr;
        lenB += distr;
      }
    }
    return new Triple<>(lenA, lenB, counter);
  }

  // Count modules along the candidate line and return the count with the module size.
  protected static Pair<Integer, Double> estimateModules(final RunStats stats, final double tryModuleDim) {
    // Empty runs give null. Otherwise every run adds at least one module, so the count is positive
    // and the final division is defined.
    if (stats.runs.size() <= 0) {
      return null;
    }
    int Modules = 0;

    final int firstIx = stats.runs.get(0).start;
    final BitmapOps.Run last = stats.runs.get(stats.runs.size() - 1);
    // Index of the last pixel of the last run
    final int modulesIx = last.start + last.length - 1;
    // Map run indices onto the source line
    final Point2[] modules = Sampler.pointsAlong(stats.source.start, stats.source.end, stats.origin,
        new int[] { firstIx, modulesIx });
    // spread is the distance between the first and last run pixels, mapped back onto the source
    // segment, plus one. moduleDim is source length per line sample: 31 pixels over 31 samples
    // gives 1.0.
    final double spread = GeometryUtils.distance(modules[0], modules[1]) + 1;
    final double moduleDim = spread / (modulesIx - firstIx + 1);
    // Runs whose projected length exceeds limit are split. With mean 3 the limit is max(5.4, 4) =
    // 5.4, so a 9-sample run at moduleDim 1 counts round(9/3) = 3 modules, while a 5-sample run
    // counts 1.
    final double limit = MathHelper.max(stats.mean * tryModuleDim, stats.mean + 1);
    for (int i = 0; i < stats.runs.size(); i++) {
      final BitmapOps.Run r = stats.runs.get(i);
      final double proj = (r.length) * moduleDim;
      if (limit < proj) {
        Modules += MathHelper.maxInt(1, (int) MathHelper.round(proj / stats.mean));
      } else {
        Modules++;
      }
    }
    // The size is spread per module, for example 30 pixels over 10 modules gives 3.0.
    return new Pair<>(Modules, spread / Modules);
  }

  // line traversal
  protected static List<RunStats> traceCandidates(
          final PointF lowSide,
          final PointF leftSide,
          final PointF farCorner,
          final PointF rightSide,
          final ByteBitmap bitmap,
          final double tryLineDim,
          final double lineLimit,
          final boolean priceyBilinear,
          final int symbolKind
  ) {
    // Collects candidates from every scan line that joins a rasterized point near the first edge
    // to one near the opposite edge. n and m points give n·m lines and up to 2·n·m candidates.
    List<RunStats> candidates = new ArrayList<>();
    // Both radii are clamped to 3..5: lineLimit 4 gives 3 and 3, and lineLimit 10 gives min(5, 6)
    // = 5 and 3.
    final double LimitThisRadius2 = MathHelper.min(5, MathHelper.max(3.0, lineLimit * 0.6)),
        LimitThisRadius3 = MathHelper.min(5, MathHelper.max(3.0, lineLimit * 0.3));
    {
      final LineFit lowLine = new LineFit(lowSide, leftSide);
      // Both ends are offset from lowSide using the lowSide–leftSide line, by the first radius
      // with the flag false and by the second with it true. The Bresenham points between them
      // become the scan starts.
      final PointF lowStart = GeometryUtils.offsetPoint(lowLine, LimitThisRadius2, lowSide, leftSide, false);
      final PointF lowLimit = GeometryUtils.offsetPoint(lowLine, LimitThisRadius3, lowSide, leftSide, true);
      // Points along the first edge
      final List<Point2> nearLow = LineRasterizer.bresenhamLine(GeometryUtils.toIntPoint(lowStart), GeometryUtils.toIntPoint(lowLimit));

      final LineFit upLine = new LineFit(farCorner, rightSide);
      // The same construction on the opposite edge, offset from rightSide toward farCorner, gives
      // the scan ends.
      final PointF upStart = GeometryUtils.offsetPoint(upLine, LimitThisRadius2, rightSide, farCorner, false);
      final PointF upLimit = GeometryUtils.offsetPoint(upLine, LimitThisRadius3, rightSide, farCorner, true);
      // Points along the opposite edge
      final List<Point2> nearUp = LineRasterizer.bresenhamLine(GeometryUtils.toIntPoint(upStart), GeometryUtils.toIntPoint(upLimit));
      for (int il = 0; il < nearLow.size(); il++) {
        for (int iu = 0; iu < nearUp.size(); iu++) {
          // Scan every line between the two edges
          final LineSegment scanLine = new LineSegment(nearLow.get(il), nearUp.get(iu));
          // priceyBilinear is passed as step3, so it decides whether cleaned runs add a second
          // candidate for each line.
          final List<RunStats> newCandidates = extractCandidates(scanLine, bitmap, priceyBilinear, symbolKind);
          candidates.addAll(newCandidates);
        }
      }
    }
    return candidates;
  }
}
