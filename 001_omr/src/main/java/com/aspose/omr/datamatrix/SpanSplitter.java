/*
 * Refines a corner model made of two edge stroke groups (firstMeasure, secondMeasure) that meet at
 * origin, with far ends endA and endB and an opposite corner pivot. computeCenter derives pivot
 * from the other three points. refineNodes and adjustEdges replace each edge with a better
 * straight span, and recomputeFrame rebuilds origin, endA and endB from those spans. measureSpans
 * estimates scaleX and scaleY, which bound the later steps: splitWithSamples grows edges with
 * nearby strokes from a spatial index, normalizeLengths fits the two far borders and their
 * crossing, assignLabel hands the quad to Detector, and extendEdges pushes endA and endB outward.
 * Most methods change the given LineModel in place, while splitAt and splitWithSamplesParams work
 * on a new LineModel built from it.
 */
package com.aspose.omr.datamatrix;

import com.aspose.omr.System.MathHelper;
import com.aspose.omr.bitmap.Point2;
import com.aspose.omr.bitmap.PointF;
import com.aspose.omr.bitmap4.ByteBitmap;
import com.aspose.omr.binarize.DecodeParams;
import com.aspose.omr.imageops.GridSpec;
import com.aspose.omr.binarize2.ColorGroup;
import com.aspose.omr.binarize2.ColorGroupView;
import com.aspose.omr.binarize2.GeometryUtils;
import com.aspose.omr.binarize2.LineFit;
import com.aspose.omr.binarize2.LineRasterizer;
import com.aspose.omr.binarize2.PointPair;
import com.aspose.omr.binarize2.QuadDoubles;
import com.aspose.omr.binarize2.Segment;
import com.aspose.omr.collections5.ByteKeyedMap;
import com.aspose.omr.core.SpatialIndex;
import com.aspose.omr.flags.TypeUtil;
import com.aspose.omr.isbn.Pair;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

class SpanSplitter {
  /**
   * Null passes through; otherwise pivot is set in place and the same object is returned, or null
   * when the two edge lines do not meet.
   */
  public static LineModel computeCenterOrNull(LineModel l) {
    if (null == l) {
      return null;
    }
    return SpanSplitter.computeCenter(l);
  }

  /**
   * Each edge becomes the candidate span lying closest on average to its member points; pivot is
   * left unchanged, so it may no longer match the rebuilt frame.
   */
  public static LineModel refineNodes(LineModel center) {
    center.firstMeasure = pickNearestSpan(center.firstMeasure);
    center.secondMeasure = pickNearestSpan(center.secondMeasure);
    SpanSplitter.recomputeFrame(center);
    return center;
  }

  /**
   * Defaults: a score threshold of 0.65, a per-probe cap of 0.95 and a probe offset of 1.8 pixels.
   */
  public static void adjustEdges(LineModel center, ByteBitmap bmp) {
    SpanSplitter.adjustEdgesWithParams(center, bmp, 0.650000, 0.950000, 1.800000);
  }

  /**
   * When no candidate reaches the threshold in scoreCandidate, the edge is kept as a new view of
   * the old one.
   */
  public static void adjustEdgesWithParams(LineModel center, ByteBitmap bmp, double threshold, double bias, double offset) {
    // Edge A is scored against the midpoint of the opposite side (pivot to endB), and
    // edge B against the midpoint of endA to pivot. Both use the frame as it was before
    // either edge changed.
    PointF tmppt = LineMerger.midpoint(center.pivot.copy(), center.endB.copy()).copy();
    center.firstMeasure = pickBestSpan(center.firstMeasure, tmppt.copy(), bmp, threshold, bias, offset);
    LineMerger.midpoint(center.endA.copy(), center.pivot.copy()).copyTo(tmppt);
    center.secondMeasure = pickBestSpan(center.secondMeasure, tmppt.copy(), bmp, threshold, bias, offset);
    // recomputeFrame resets origin, endA and endB from the new edges and leaves pivot as
    // it was.
    SpanSplitter.recomputeFrame(center);
  }

  /**
   * Defaults: a threshold of 0.14, the start scan switched on, and at most 20 samples along each
   * side.
   */
  public static LineModel measureSpansDefault(LineModel c, ByteBitmap bmp) {
    if (null == c) {
      return null;
    }
    return SpanSplitter.measureSpans(c, bmp, 0.140000, true, 20);
  }

  /**
   * Both results are written to c, which is returned; a value of -1 means the run of matching
   * probes reached the last sample.
   */
  public static LineModel measureSpans(LineModel c, ByteBitmap bmp, double threshold, boolean doScan, int maxSamples) {
    // The X size is measured along endA to pivot and the Y size along origin to endA.
    // Either may be -1.
    double sc_x = SpanSplitter.scoreSpan(bmp, new QuadDoubles(c.endA.copy(), c.pivot.copy(), c.endB.copy(), c.origin.copy()), threshold, doScan, maxSamples);
    double sc_y = SpanSplitter.scoreSpan(bmp, new QuadDoubles(c.origin.copy(), c.endA.copy(), c.pivot.copy(), c.endB.copy()), threshold, doScan, maxSamples);
    c.scaleX = sc_x;
    c.scaleY = sc_y;
    return c;
  }

  /**
   * The multi-pass setting allows a longer reach (3.5 against 3 times the scale) and a wider side
   * spread (0.8 against 0.4); maxAngle is pi/8, 22.5 degrees.
   */
  public static LineModel splitWithSamples(LineModel c, SpatialIndex<StrokeEnd> index, boolean doMultiPass) {
    if (null == c) {
      return null;
    }
    if (doMultiPass) {
      return SpanSplitter.splitWithSamplesParams(c, index, 3.500000, 0.800000, 0.39269908169872414, 3.000000, 2.000000);
    }
    return SpanSplitter.splitWithSamplesParams(c, index, 3.000000, 0.400000, 0.39269908169872414, 3.000000, 2.000000);
  }

  public static LineModel splitWithSamplesParams(LineModel c, SpatialIndex<StrokeEnd> index, double distFactor, double spreadFactor, double maxAngle, double minSpan, double minAdv) {
    LineModel res = new LineModel(c);
    double lenbound_k = 20;
    double gapbound_k = 15;
    double maxDist = lenbound_k;
    double maxSpread = gapbound_k;
    // avg is -1 only when both scales are -1, and then the default bounds of 20 and 15 stay.
    double avg = MathHelper.max(res.scaleX, res.scaleY);
    if (avg != -1) {
      // maxDist is clamped to 15..20 and maxSpread to 1..15. Example: avg 4 with factors 3 and 0.4
      // gives 12, raised to 15, and 1.6, rounded to 2.
      maxDist = MathHelper.min(MathHelper.max(15, TypeUtil.toInt(Double.valueOf(MathHelper.round(avg * distFactor)), 14)), lenbound_k);
      maxSpread = MathHelper.min(MathHelper.max(1, TypeUtil.toInt(Double.valueOf(MathHelper.round(avg * spreadFactor)), 14)), gapbound_k);
    }
    // Each edge is traced outward from the corner: origin is passed as the center point, and the
    // far end only reaches alignToPoints.
    res.firstMeasure = traceChain(res.firstMeasure, res.endA.copy(), res.origin.copy(), index, maxDist, maxSpread, maxAngle, minSpan, minAdv);
    res.secondMeasure = traceChain(res.secondMeasure, res.endB.copy(), res.origin.copy(), index, maxDist, maxSpread, maxAngle, minSpan, minAdv);
    SpanSplitter.recomputeFrame(res);
    // A null result tells the caller that neither edge grew.
    if (PointF.coordinatesEqual(res.endA, c.endA) && PointF.coordinatesEqual(res.origin, c.origin) && PointF.coordinatesEqual(res.endB, c.endB)) {
      return null;
    }
    return res;
  }

  public static LineModel normalizeLengths(ByteBitmap bmp, LineModel c, DecodeParams cs) {
    if (null == c) {
      return null;
    }
    // Both scales take the larger value, e.g. 3 and 5 both become 5.
    c.scaleY = MathHelper.max(c.scaleY, c.scaleX);
    c.scaleX = MathHelper.max(c.scaleY, c.scaleX);
    if (cs.slowMode) {
      double maxSize = MathHelper.max(GeometryUtils.distance(c.endA, c.pivot), GeometryUtils.distance(c.endB, c.pivot));
      // Slow mode runs passes with a limited reach of 100, 250, 625 and so on while the limit
      // stays below half the longer side, each feeding the next; for a side of 700 that is two
      // passes. Any failed pass makes the whole call return null.
      for (double limit_k = 100; limit_k < maxSize / 2; limit_k *= 2.500000) {
        LineModel res = SpanSplitter.splitAt(c, bmp, limit_k);
        if (null == res) {
          return null;
        }
        c = res;
      }
    }
    // The final pass has no limit, so findBestMatch may reach across the full side.
    LineModel res = SpanSplitter.splitAt(c, bmp, -1);
    if (null == res) {
      return null;
    }
    return res;
  }

  public static LineModel assignLabel(ByteBitmap bmp, LineModel c, DecodeParams cs, int maxIter) {
    if (null == c) {
      return null;
    }
    // On success, the grid spec and its two scales replace the current values; a failed locate
    // returns null and leaves c unchanged.
    GridSpec lab = Detector.locateSymbol(bmp, c.getQuad(), c.scaleY, c.scaleY, cs, maxIter);
    if (null == lab) {
      return null;
    }
    c.refinement = lab;
    c.scaleY = lab.scaleY;
    c.scaleX = lab.scaleX;
    return c;
  }

  public static LineModel extendEdges(LineModel c, ByteBitmap bmp, DecodeParams cs) {
    if (null == c) {
      return null;
    }
    // Defaults: probe reach 4 times the scale capped at 10, and a miss limit of half the scale
    // capped at 3.
    return SpanSplitter.extendEdgesWithParams(c, bmp, cs, 4.000000, 10.000000, 0.500000, 3);
  }

  public static LineModel extendEdgesWithParams(LineModel c, ByteBitmap bmp, DecodeParams cs, double stepFactor, double stepCap, double failFactor, int failCap) {
    if (null == c) {
      return null;
    }
    // Models whose scale exceeds the module size, or whose scales differ by more than errorFactor,
    // are rejected before any change is made.
    if (c.scaleY > cs.moduleSize || c.scaleX > cs.moduleSize) {
      return null;
    }
    if (c.scaleY / c.scaleX > cs.errorFactor || c.scaleX / c.scaleY > cs.errorFactor) {
      return null;
    }
    double stepSize_k = 1;
    int failLimit_k = 1;
    // A scale of -1 falls back to 3; other scales are raised to at least 1.
    double sx = c.scaleX == -1 ? 3.000000 : MathHelper.max(stepSize_k, c.scaleX);
    double sy = c.scaleY == -1 ? 3.000000 : MathHelper.max(stepSize_k, c.scaleY);
    // The reach is held within 2..stepCap and the miss limit within 1..failCap. Example: sy 4
    // gives round(16), capped at 10, and round(2), which is 2.
    double stepLimit_k = MathHelper.min(MathHelper.max(2, TypeUtil.toInt(Double.valueOf(MathHelper.round(sy * stepFactor)), 14)), stepCap);
    int failBound_k = MathHelper.min(MathHelper.max(1, TypeUtil.toInt(Double.valueOf(MathHelper.round(sy * failFactor)), 14)), failCap);
    // endA is extended using sx for the probe and limits derived from sy; endB below uses the
    // swapped pair.
    PointPair pt = shrinkSpan(new Segment(c.origin.copy(), c.endA.copy()), bmp, c.pivot.copy(), sx, stepLimit_k, failBound_k);
    if (null != pt) {
      pt.getPoint().copyTo(c.endA);
    }
    stepLimit_k = MathHelper.min(MathHelper.max(2, TypeUtil.toInt(Double.valueOf(MathHelper.round(sx * stepFactor)), 14)), stepCap);
    failBound_k = MathHelper.min(MathHelper.max(1, TypeUtil.toInt(Double.valueOf(MathHelper.round(sx * failFactor)), 14)), failCap);
    pt = shrinkSpan(new Segment(c.origin.copy(), c.endB.copy()), bmp, c.pivot.copy(), sy, stepLimit_k, failBound_k);
    if (null != pt) {
      pt.getPoint().copyTo(c.endB);
    }
    return c;
  }

  private static LineModel splitAt(LineModel c, ByteBitmap bmp, double limit) {
    LineModel res = new LineModel(c);
    // lab fits the border across the far end of the origin-to-endB side, and lcd the one across
    // endA, each with its scales swapped to match its direction. converged narrows the sampling
    // band from the second pass on.
    LineFit lab = SpanSplitter.findBestMatch(bmp, c.origin.copy(), c.endB.copy(), c.pivot.copy(), res.converged, c.scaleY, c.scaleX, limit);
    if (null == lab) {
      return null;
    }
    LineFit lcd = SpanSplitter.findBestMatch(bmp, c.origin.copy(), c.endA.copy(), c.pivot.copy(), res.converged, c.scaleX, c.scaleY, limit);
    if (null == lcd) {
      return null;
    }
    // The two fitted borders cross at the new pivot; parallel fits end the pass with null.
    PointPair tmpXY = GeometryUtils.lineIntersection(lab, lcd);
    if (null == tmpXY) {
      return null;
    }
    // The far ends move to where each original edge line meets the fitted border across it.
    GeometryUtils.lineIntersection(new LineFit((c.origin.copy()), c.endB.copy()), lab).getPoint().copyTo(res.endB);
    GeometryUtils.lineIntersection(new LineFit((c.origin.copy()), c.endA.copy()), lcd).getPoint().copyTo(res.endA);
    tmpXY.getPoint().copyTo(res.pivot);
    // Later passes on the result use the narrower 0.8 band in findBestMatch.
    res.converged = true;
    return res;
  }

  // Searches pairs of raster points across the edge for the line that best separates the pattern border.
  private static LineFit findBestMatch(ByteBitmap bmp, PointF pin, PointF p0, PointF p1, boolean doAxes, double wx, double wy, double limit) {
    LineFit l01 = new LineFit(p0, p1);
    double limit_k = GeometryUtils.distance(p1, p0);
    // Example: wx 5, a side of 300 and limit 100 give max(40, 150) = 150, which the limit cuts to
    // 100; with no limit the full side length of 300 is used.
    double delta_k = MathHelper.max(wx * 8, limit_k / 2);
    double reach_k;
    if (limit > 0) {
      reach_k = MathHelper.min(delta_k, limit);
    } else {
      reach_k = limit_k;
    }
    LineFit lin0 = new LineFit(pin, p0);
    // List a is a short raster run sampled across p0, and list b is a similar run around a point
    // reach_k along the side from p0.
    List<Point2> a = SpanSplitter.sampleSegments(pin, p0, wy, lin0, 0.2F, 0.3F);
    PointF pt1 = GeometryUtils.offsetPoint(l01, reach_k, p0, p1, true);
    float factMin_k = doAxes ? 0.8F : 1.4F;
    float factMax_k = factMin_k;
    List<Point2> b = SpanSplitter.sampleSegments(pin, pt1, wy, lin0, factMin_k, factMax_k);
    // The pair stride is about wx/6 rounded, at least 1; wx 9 gives 2.
    int step_k = TypeUtil.toInt(wx / 6 + 0.500000, 14);
    if (1 > step_k) {
      step_k = 1;
    }
    double bestScore_k = 0;
    int x = -1;
    int y = -1;
    int i = 0;
    // The loops stop a stride early so that i + step_k and j + step_k stay valid indices.
    for (; i < a.size() - step_k; i += step_k) {
      for (int j = 0; j < b.size() - step_k; j += step_k) {
        // A pair qualifies when its own line has at most 20% zero pixels and the pair one stride
        // further has at least 20%, so the best pair straddles the point where zero pixels begin.
        double sc0 = 1 - SpanSplitter.pairMatchScore(bmp, a.get(i), b.get(j));
        if (sc0 < 0.800000) {
          continue;
        }
        double sc1 = SpanSplitter.pairMatchScore(bmp, a.get(i + step_k), b.get(j + step_k));
        if (sc1 < 0.200000) {
          continue;
        }
        double sc = sc0 + sc1;
        if (sc > bestScore_k) {
          bestScore_k = sc;
          x = i + step_k;
          y = j + step_k;
        }
      }
    }
    if (-1 == x || -1 == y) {
      return null;
    }
    // With a limit, the pair one stride back, on the side with few zero pixels, is returned
    // instead of the one where zeros begin.
    if (limit > 0) {
      x -= step_k;
      y -= step_k;
    }
    return new LineFit(a.get(x), b.get(y));
  }

  // Fraction of pixels on the line between the two points whose value is zero.
  private static double pairMatchScore(ByteBitmap bmp, Point2 p1, Point2 p2) {
    List<Point2> line = LineRasterizer.bresenhamLine(p1, p2);
    int inner = 0;
    for (int i = 0; i < line.size(); ++i) {
      // Only the low byte of each pixel is tested, and getValueBounded handles points outside the
      // bitmap.
      if (0 == (bmp.getValueBounded(line.get(i).getX(), line.get(i).getY()) & 255)) {
        ++inner;
      }
    }
    return inner * 1.000000 / line.size();
  }

  private static List<Point2> sampleSegments(PointF p0, PointF p1, double wy, LineFit line, float a, float b) {
    // A negative size, such as -1, falls back to 5 pixels.
    if (wy < 0) {
      wy = 5.000000;
    }
    // Each shift is at least 2 pixels: wy 4 with factors 0.2 and 0.3 gives 0.8 and 1.2, and both
    // become 2.
    double shift_a = a * wy;
    double shift_b = b * wy;
    PointF ptmp0 = GeometryUtils.offsetPoint(line, MathHelper.max(shift_a, 2), p1, p0, false);
    PointF ptmp1 = GeometryUtils.offsetPoint(line, MathHelper.max(shift_b, 2), p1, p0, true);
    List<Point2> res = LineRasterizer.bresenhamLine(GeometryUtils.toIntPoint(ptmp0), GeometryUtils.toIntPoint(ptmp1));
    return res;
  }

  /**
   * Returns -1 or a score of at most 2 * bias. error0 is the share of the first count along the
   * segment itself; error1 is the share of the second count along a probe line offset by wx, its
   * side chosen relative to p. Example: 0.9 and 0.99 with bias 0.95 score 0.9 + 0.95 = 1.85, while
   * either share below the threshold gives -1.
   */
  protected static double scoreCandidate(Segment l, PointF p, ByteBitmap bmp, double threshold_k, double bias, double wx) {
    double score = -1;
    LineFit l01 = new LineFit(l.start, l.end);
    LineFit l0a = GeometryUtils.lineThroughPoint(l01.getAngle(), l.start);
    PointF pt0 = GeometryUtils.offsetPoint(l0a, wx, l.start, p, false);
    LineFit l1a = GeometryUtils.lineThroughPoint(l01.getAngle(), l.end);
    PointF pt1 = GeometryUtils.offsetPoint(l1a, wx, l.end, p, false);
    PointF pin = null;
    Pair<Integer, Integer> scoring0 = LineMerger.countBinaryPixels(GeometryUtils.toIntPoint(l.start), GeometryUtils.toIntPoint(l.end), bmp);
    double error0 = scoring0.first * 1.000000 / (scoring0.first + scoring0.second);
    Pair<Integer, Integer> scoring1 = LineMerger.countBinaryPixels(GeometryUtils.toIntPoint(pt0), GeometryUtils.toIntPoint(pt1), bmp);
    double error1 = scoring1.second * 1.000000 / (scoring1.first + scoring1.second);
    if (error0 < threshold_k || error1 < threshold_k) {
      return score;
    }
    score = MathHelper.min(bias, error0) + MathHelper.min(bias, error1);
    return score;
  }

  protected static double scoreSpan(ByteBitmap bmp, QuadDoubles quad, double threshold_k, boolean doScan, int maxCount) {
    // Samples run from topLeft to topRight. Each probe goes through a sample parallel to
    // topLeft-to-bottomRight and ends where it meets the bottomRight-to-bottomLeft line.
    LineFit l01 = new LineFit(quad.topLeft, quad.bottomRight);
    LineFit l12 = new LineFit(quad.bottomRight, quad.bottomLeft);
    List<Point2> line = LineRasterizer.bresenhamLine(GeometryUtils.toIntPoint(quad.topLeft), GeometryUtils.toIntPoint(quad.topRight));
    if (maxCount < line.size()) {
      line = line.subList(0, maxCount);
    }
    int start_k = 0;
    // The scan moves start_k to each probed sample and stops at the first one whose first share is
    // at least 0.95 or whose second count is under 3; with no stop, start_k is the last sample
    // probed.
    if (doScan) {
      for (int i = 0; i < line.size(); ++i) {
        Point2 pt = line.get(i).copy();
        LineFit l0a = GeometryUtils.lineThroughPoint2(l01.getAngle(), pt);
        PointPair xy = GeometryUtils.lineIntersection(l0a, l12);
        if (null != xy) {
          Pair<Integer, Integer> scoring = LineMerger.countBinaryPixels(pt, xy.getPixelPoint(), bmp);
          double error = scoring.first * 1.000000 / (scoring.first + scoring.second);
          start_k = i;
          if (0.950000 <= error || 3 > scoring.second) {
            break;
          }
        }
      }
    }
    int finish_k = start_k;
    // The run grows while each probe's second share stays below the threshold, and it ends at the
    // first probe that reaches it.
    for (int i = start_k + 1; i < line.size(); ++i) {
      Point2 pt = line.get(i).copy();
      LineFit l0a = GeometryUtils.lineThroughPoint2(l01.getAngle(), pt);
      PointPair xy = GeometryUtils.lineIntersection(l0a, l12);
      if (null != xy) {
        Pair<Integer, Integer> scoring = LineMerger.countBinaryPixels(pt, xy.getPixelPoint(), bmp);
        double error = scoring.second * 1.000000 / (scoring.first + scoring.second);
        if (threshold_k <= error) {
          break;
        }
        finish_k = i;
      }
    }
    if (start_k == line.size() - 1 && finish_k == line.size() - 1) {
      return -1;
    }
    double score;
    // The result is the distance from the start sample to the first sample after the run. Example:
    // start 2 and finish 6 measure to sample 7, about 5 pixels on a straight raster line. A run
    // that reaches the last sample gives -1.
    if (line.size() - 1 <= finish_k) {
      score = -1;
    }
    else {
      score = GeometryUtils.distance(line.get(start_k), line.get(finish_k + 1));
    }
    return score;
  }

  // Completes the parallelogram spanned by the two edges to find the opposite corner.
  protected static LineModel computeCenter(LineModel c) {
    PointF ptmp0 = PointF.ZERO.copy();
    LineFit l00 = new LineFit((c.origin), c.endA);
    LineFit lb2 = new LineFit((c.origin), c.endB);
    // The line through endA parallel to origin-endB crosses the line through endB parallel to
    // origin-endA at the fourth corner. Example: origin (0,0), endA (10,0) and endB (0,8) give
    // pivot (10,8).
    LineFit l0a = GeometryUtils.lineThroughPoint2(lb2.getAngle(), c.endA);
    LineFit lb1 = GeometryUtils.lineThroughPoint2(l00.getAngle(), c.endB);
    PointPair tmp = GeometryUtils.lineIntersection(l0a, lb1);
    if (null == tmp) {
      return null;
    }
    c.pivot = tmp.getPoint();
    return c;
  }

  protected static void recomputeFrame(LineModel center) {
    // origin becomes the crossing of the two edge lines, with the current origin passed as the
    // fallback. Both measures must be set first.
    center.origin = GeometryUtils.intersectionOrDefault(center.firstMeasure.colors.start, center.firstMeasure.colors.end, center.secondMeasure.colors.start, center.secondMeasure.colors.end, center.origin);
    // Each far end takes the endpoint picked by nearestEndpoint2 against the new origin, the same
    // pick traceChain uses for its leading end.
    center.endA = LineMerger.nearestEndpoint2(center.origin, center.firstMeasure.colors);
    center.endB = LineMerger.nearestEndpoint2(center.origin, center.secondMeasure.colors);
  }

  protected static ColorGroupView pickBestSpan(ColorGroupView seg, PointF pin, ByteBitmap bmp, double threshold_k, double bias, double wx) {
    List<Segment> cands = SpanSplitter.buildCandidateSpans(seg);
    if (0 >= cands.size()) {
      return new ColorGroupView(seg);
    }
    Segment bestP = null;
    // Starting from 0 means candidates scored -1 by scoreCandidate are never chosen.
    double bestScore_k = 0;
    for (int i = 0; i < cands.size(); ++i) {
      Segment substQ = LineMerger.buildSegment(cands.get(i), seg.members);
      double sc = SpanSplitter.scoreCandidate(substQ, pin.copy(), bmp, threshold_k, bias, wx);
      if (bestScore_k < sc) {
        bestScore_k = sc;
        bestP = substQ;
      }
    }
    if (null == bestP) {
      return new ColorGroupView(seg);
    }
    // The member list is copied, so the returned view does not share its list with seg.
    return new ColorGroupView(bestP, new ArrayList<>(seg.members));
  }

  protected static ColorGroupView pickNearestSpan(ColorGroupView seg) {
    List<Segment> cands = SpanSplitter.buildCandidateSpans(seg);
    if (0 >= cands.size()) {
      return new ColorGroupView(seg);
    }
    List<Point2> centers = new ArrayList<Point2>(seg.members.size());
    for (int i = 0; i < seg.members.size(); ++i) {
      centers.add(seg.members.get(i).toPoint().copy());
    }
    // A strict comparison keeps the earlier candidate on ties, so the full span wins when scores
    // are equal.
    double bestScore_k = 2147483647;
    Segment bestP = cands.get(0);
    for (int i = 0; i < cands.size(); ++i) {
      Segment l = cands.get(i);
      LineFit l01 = new LineFit(l.start, l.end);
      double sc = GeometryUtils.averageDistanceToLine(centers, l01);
      if (sc < bestScore_k) {
        bestScore_k = sc;
        bestP = l;
      }
    }
    Segment substQ = LineMerger.buildSegment(bestP, seg.members);
    return new ColorGroupView(substQ, new ArrayList<>(seg.members));
  }

  // The full span first; shorter inner spans are added only when the members stray from it.
  protected static List<Segment> buildCandidateSpans(ColorGroupView seg) {
    List<Segment> cands = new ArrayList<Segment>();
    // The candidates assume members are ordered along the edge, since the ends come from the first
    // and last members.
    Segment s05 = new Segment(seg.members.get(0).toSize(), seg.members.get(seg.members.size() - 1).toSize());
    cands.add(s05);
    LineFit l05 = new LineFit(s05.start, s05.end);
    List<PointF> ptsAll = new ArrayList<PointF>();
    for (int i = 0; i < seg.members.size(); ++i) {
      ptsAll.add(seg.members.get(i).toSize().copy());
    }
    List<Double> dists = GeometryUtils.absoluteDistancesToLine(ptsAll, l05);
    double maxdist = 0;
    for (int i = 0; i < dists.size(); ++i) {
      if (maxdist < dists.get(i)) {
        maxdist = dists.get(i);
      }
    }
    // When every member lies within half a pixel of the chord, the full span is the only
    // candidate.
    if (0.500000 > maxdist) {
      return cands;
    }
    if (12 <= seg.members.size()) {
      Segment s2e = new Segment(seg.members.get(2).toSize(), seg.members.get(seg.members.size() - 3).toSize());
      cands.add(s2e);
      s2e = new Segment(seg.members.get(4).toSize(), seg.members.get(seg.members.size() - 5).toSize());
      cands.add(s2e);
      // Example: 30 members give a stride of 3, so after the spans trimmed by 2 and 4 the spans
      // 3..26, 6..23, 9..20 and 12..17 are added, seven candidates in all. The loop stops early
      // once an inner span would cover fewer than 5 indices.
      int step = (int) MathHelper.floor(seg.members.size() / 10.0);
      if (2 > step) {
        step = 2;
      }
      for (int i = 1; i < 5; ++i) {
        int i0 = step * i;
        int i1 = seg.members.size() - step * i - 1;
        if (i1 - i0 < 5) {
          return cands;
        }
        s2e = new Segment(seg.members.get(i0).toSize(), seg.members.get(i1).toSize());
        cands.add(s2e);
      }
    }
    else {
      // Groups of 8 to 11 members add only the span trimmed by two members at each end; smaller
      // groups keep only the full span.
      if (8 > seg.members.size()) {
        return cands;
      }
      Segment s2e = new Segment(seg.members.get(2).toSize(), seg.members.get(seg.members.size() - 3).toSize());
      cands.add(s2e);
    }
    return cands;
  }

  // Walks past the segment end and keeps the last point whose perpendicular probe still matches;
  // stops after failLimit misses in a row.
  protected static PointPair shrinkSpan(Segment l, ByteBitmap bmp, PointF pin, double wx, double limit, int failLimit) {
    LineFit l01 = new LineFit(l.start, l.end);
    // The raster runs from the rounded end to a point limit + 1 past it.
    PointF pt1 = GeometryUtils.offsetPoint(l01, limit + 1, l.end, l.start, false);
    List<Point2> line = LineRasterizer.bresenhamLine(GeometryUtils.toIntPoint(l.end), GeometryUtils.toIntPoint(pt1));
    // The probe length is wx - 1 clamped to 1..4.
    double step_k = MathHelper.max(1.000000, MathHelper.min(4.000000, wx - 1));
    // If no raster point matches, the result stays the first raster point, the rounded end itself.
    Point2 pt = line.get(0).copy();
    int ncons_k = 0;
    for (int i = 0; i < line.size(); ++i) {
      Point2 cur = line.get(i).copy();
      LineFit l0a = GeometryUtils.lineThroughPoint(l01.getAngle(), cur);
      PointF pt1a = GeometryUtils.offsetPoint(l0a, step_k, GeometryUtils.toFloatPoint(cur), pin, true);
      Pair<Integer, Integer> scoring = LineMerger.countBinaryPixels(cur.copy(), GeometryUtils.toIntPoint(pt1a), bmp);
      int npix = scoring.first + scoring.second;
      double error = scoring.first * 1.000000 / npix;
      // A point misses when the first share is below 0.3, or when a probe of at most 3 pixels has
      // 2 or more in the second count. A match resets the miss count, so with failLimit 2 the
      // sequence hit, miss, hit continues.
      boolean isBadPoint = (0.300000 > error) || (3 >= npix && 2 <= scoring.second);
      if (isBadPoint) {
        if (failLimit <= ++ncons_k) {
          break;
        }
      }
      else {
        ncons_k = 0;
        cur.copyTo(pt);
      }
    }
    PointPair res = new PointPair(pt);
    return res;
  }

  // Greedily extends the edge with nearby strokes that continue it away from the center point.
  protected static ColorGroupView traceChain(ColorGroupView seg, PointF origin, PointF center, SpatialIndex<StrokeEnd> index, double maxDist, double maxSpread, double maxAngle, double minSpan, double minAdv) {
    ColorGroupView line = seg;
    ByteKeyedMap seen_k = new ByteKeyedMap<>();
    while (true) {
      // pt1 is the leading end the edge grows from, and pt0 the other end, both chosen relative to
      // center.
      PointF pt1 = LineMerger.nearestEndpoint2(center, line.colors);
      PointF pt0 = LineMerger.nearestEndpoint(center, line.colors);
      LineFit l01 = new LineFit(pt0, pt1);
      List<ColorGroup> cands = StrokeEnd.uniqueStrokes(index.query(GeometryUtils.toIntPoint(pt1), maxDist + 1));
      List<ColorGroup> substC = new ArrayList<ColorGroup>();
      for (int i = 0; i < cands.size(); ++i) {
        ColorGroup cand = cands.get(i);
        // Candidates are rejected when too short, when their near end lies beyond maxDist from
        // pt1, or when an endpoint lies more than maxSpread from the current edge line.
        if (1 + GeometryUtils.distance(cand.color.start, cand.color.end) < minSpan) {}
        else {
          if (maxDist < GeometryUtils.distance(pt1, GeometryUtils.toFloatPoint(LineMerger.nearestEndpoint(GeometryUtils.toIntPoint(pt1), cand.color)))) {}
          else {
            List<Point2> ptsPair = new ArrayList<Point2>();
            ptsPair.add(cand.color.start);
            ptsPair.add(cand.color.end);
            if (maxSpread < GeometryUtils.maxDistanceToLine(ptsPair, l01)) {}
            else {
              // The angle tests compare the candidate's direction with a point 50 units along the
              // edge line against maxAngle, and check that its far end stays within 0.1 radians of
              // the pt0-to-pt1 direction. The test between them drops strokes whose end nearest
              // center is closer than pt1.
              if (maxAngle < GeometryUtils.angleAt2(LineMerger.nearestEndpoint(GeometryUtils.toIntPoint(pt1), cand.color), LineMerger.nearestEndpoint2(GeometryUtils.toIntPoint(pt1), cand.color), GeometryUtils.toIntPoint(GeometryUtils.offsetPoint(l01, 50, GeometryUtils.toFloatPoint(LineMerger.nearestEndpoint(GeometryUtils.toIntPoint(pt1), cand.color)), center, false)))) {}
              else {
                if (GeometryUtils.distance(center, Point2.toPointF(LineMerger.nearestEndpoint(GeometryUtils.toIntPoint(center), cand.color)).copy()) < GeometryUtils.distance(center, pt1)) {}
                else {
                  if (0.100000 < GeometryUtils.angleAt2(pt0, pt1, Point2.toPointF(LineMerger.nearestEndpoint2(GeometryUtils.toIntPoint(pt1), cand.color)))) {}
                  else {
                    substC.add(cand);
                  }
                }
              }
            }
          }
        }
      }
      if (0 >= substC.size()) {
        break;
      }
      ColorGroup closest = substC.get(0);
      int i = 0;
      double bestScore_k = 0;
      while (i < substC.size()) {
        ColorGroup tmpq = substC.get(i);
        Point2 pt = LineMerger.nearestEndpoint2(GeometryUtils.toIntPoint(center), tmpq.color);
        // The pick favors long strokes that reach far from center: length plus the distance from
        // center to the stroke's far end.
        double sc = GeometryUtils.distance(tmpq.color.start, tmpq.color.end) + GeometryUtils.distance(center, GeometryUtils.toFloatPoint(pt));
        if (bestScore_k < sc) {
          bestScore_k = sc;
          closest = tmpq;
        }
        ++i;
      }
      // A stroke picked a second time stops the walk, so it cannot loop.
      if (seen_k.containsKey(closest)) {
        break;
      }
      Point2 reach = LineMerger.nearestEndpoint2(GeometryUtils.toIntPoint(center), closest.color);
      // The walk stops when the edge would gain less than minAdv; for example, a leading end 40
      // from center and a stroke reaching 46 gain 6.
      double spanAdv_k = GeometryUtils.distance(GeometryUtils.toIntPoint(center), reach) - GeometryUtils.distance(center, pt1);
      if (spanAdv_k < minAdv) {
        break;
      }
      seen_k.put(closest, closest);
      line = LineMerger.mergeLines(line, new ColorGroupView(closest), true);
    }
    List<ColorGroup> seq_k = new ArrayList<ColorGroup>();
    // The strokes merged during the walk are passed with the original edge to alignToPoints. With
    // no merges, seg itself is returned.
    Iterator iterator = seen_k.values().iterator();
    while (iterator.hasNext()) {
      seq_k.add((ColorGroup) iterator.next());
    }
    if (0 < seq_k.size()) {
      line = LineMerger.alignToPoints(seq_k, seg, line, origin, center);
    }
    return line;
  }
}
