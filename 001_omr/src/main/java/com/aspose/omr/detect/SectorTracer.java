/*
 * Traces two sets of straight lines through a sector of a byte image, one near a bearing and one
 * at a right angle to it, and returns them only when every line of one set meets every line of the
 * other. Each set is built by walking out from the sector centre in both directions. Each step
 * clips a predicted line to a polygon, finds the dark band near that chord by scoring pixel runs
 * along many short lines between the chord's two ends, and then predicts the next line a fixed
 * distance further on. Pixel value 0 counts as dark, and 255 ends a dark band.
 */
package com.aspose.omr.detect;

import com.aspose.omr.collections5.Comparer;
import com.aspose.omr.System.MathHelper;
import com.aspose.omr.bitmap.PointF;
import com.aspose.omr.bitmap.Point2;
import com.aspose.omr.bitmap4.ByteBitmap;
import com.aspose.omr.binarize2.BitmapOps;
import com.aspose.omr.binarize2.GeometryUtils;
import com.aspose.omr.binarize2.LineFit;
import com.aspose.omr.binarize2.LineRasterizer;
import com.aspose.omr.binarize2.Polygon;
import com.aspose.omr.binarize2.Segment;
import com.aspose.omr.budget.CancelCheck;
import com.aspose.omr.collections5.ObjectList;
import com.aspose.omr.imaging.PixelBounds;
import com.aspose.omr.isbn.Pair;
import com.aspose.omr.isbn.Quintuple;

import java.util.List;

class SectorTracer {
    /**
     * Same as the full overload with isAA set to false, so each next line keeps the angle of the
     * line just fitted.
     */
    public static Pair<ObjectList<LineFit>, ObjectList<LineFit>> traceEdges(ByteBitmap image, Sector sector, double angleB, Polygon polygon, CancelCheck cancelCheck) {
        return traceEdges(image, sector, angleB, polygon, cancelCheck, false);
    }

    /**
     * Returns null when the polygon is null, when either arm finds no lines, or when some line
     * pair has no intersection. The two distances trade roles between the arms: the first argument
     * sets the spacing between successive lines and the second sets the minimum chord length and
     * the probe reach.
     */
    public static Pair<ObjectList<LineFit>, ObjectList<LineFit>> traceEdges(ByteBitmap image, Sector sector, double angleB, Polygon clipPolygon, CancelCheck cancelCheck, boolean isAA) {
        if (clipPolygon == null) {
            return null;
        }
        double angleC = sector.endAngle - sector.startAngle;
        // With radii r1 and r2 and opening angle C, maxDistance is half of
        // sqrt(r1²+r2²+2·r1·r2·cos C) and minDistance is half of the law-of-cosines chord. For
        // example, r1 = r2 = 10 and C = π/3 give 8.66 and 5.0.
        double maxDistance = MathHelper.sqrt(sector.radiusStart * sector.radiusStart + sector.radiusEnd * sector.radiusEnd + 2.0 * sector.radiusEnd * sector.radiusStart * MathHelper.cos(angleC)) / 2.0;
        double minDistance = MathHelper.sqrt(sector.radiusStart * sector.radiusStart + sector.radiusEnd * sector.radiusEnd - 2.0 * sector.radiusEnd * sector.radiusStart * MathHelper.cos(angleC)) / 2.0;
        cancelCheck.checkCancelled(true);
        ObjectList<LineFit> arm1 = traceEdge(image, clipPolygon, sector, angleB, minDistance, maxDistance, cancelCheck, isAA);
        cancelCheck.checkCancelled(true);
        // the second arm runs perpendicular to the first
        ObjectList<LineFit> arm2 = traceEdge(image, clipPolygon, sector, angleB + 1.5707963267948966, maxDistance, minDistance, cancelCheck, isAA);
        if (arm1 == null || arm2 == null) {
            return null;
        }
        cancelCheck.checkCancelled(true);
        // Any pair whose lineIntersection comes back null rejects both arms together.
        if (!allPairsIntersect(arm1, arm2)) {
            return null;
        }
        return new Pair<>(arm1, arm2);
    }

    private static ObjectList<LineFit> traceEdge(ByteBitmap image, Polygon polygon, Sector sector, double bearing, double edgeDistance, double scanDistance, CancelCheck cancelCheck) {
        return traceEdge(image, polygon, sector, bearing, edgeDistance, scanDistance, cancelCheck, false);
    }

    /**
     * Returns null if the backward walk yields nothing or the forward walk fails; otherwise the
     * lines run in order from the far backward end, through the centre, to the far forward end.
     */
    private static ObjectList<LineFit> traceEdge(ByteBitmap image, Polygon polygon, Sector sector, double bearing, double edgeDistance, double scanDistance, CancelCheck cancelCheck, boolean isAA) {
        ObjectList<LineFit> result = new ObjectList<>();
        double farDistance = 10000.0;
        LineFit heading = GeometryUtils.lineThroughPoint2(bearing, sector.center);
        PointF headingPoint = Point2.toPointF(sector.center);
        // One of the two points offsetCandidates puts 10000 pixels from the centre; nextLine uses
        // it with isForth to decide which way each step moves.
        PointF point2 = GeometryUtils.offsetCandidates(farDistance, GeometryUtils.normalizeAngle(heading.getAngle()), headingPoint).start;
        cancelCheck.checkCancelled(true);
        ObjectList<LineFit> lines2 = walkEdge(image, bearing, sector.center.copy(), point2.copy(), true, polygon, edgeDistance, scanDistance, isAA, cancelCheck);
        if (lines2 == null || lines2.size() == 0) {
            return null;
        }
        // the backward walk goes first, without the shared starting line
        lines2.reverse();
        // Both walks begin at the centre line. For example, backward [c, b1, b2] becomes [b2, b1]
        // and forward [c, f1] is appended, giving [b2, b1, c, f1].
        lines2.removeAt(lines2.size() - 1);
        result.addAll(lines2);
        cancelCheck.checkCancelled(true);
        ObjectList<LineFit> lines = walkEdge(image, bearing, sector.center.copy(), point2.copy(), false, polygon, edgeDistance, scanDistance, isAA, cancelCheck);
        if (lines == null) {
            return null;
        }
        result.addAll(lines);
        return result;
    }

    /**
     * Checks all a.size()·b.size() pairs and stops at the first pair without an intersection; an
     * empty list on either side gives true.
     */
    private static boolean allPairsIntersect(ObjectList<LineFit> a, ObjectList<LineFit> b) {
        for (int idxA = 0; idxA < a.size(); idxA++) {
            for (int idxB = 0; idxB < b.size(); idxB++) {
                if (GeometryUtils.lineIntersection(a.get(idxA), b.get(idxB)) == null) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Emits fitted lines one spacing apart until the chord is rejected, the angle jumps, or no
     * line is found twice in a row. Returns null when nothing was emitted. The emitted flag is 1
     * only while the last added line is an unfitted prediction, and such a trailing line is
     * dropped at the end.
     */
    private static ObjectList<LineFit> walkEdge(ByteBitmap image, double bearing, Point2 mid, PointF orthoPoint, boolean isForth, Polygon polygon, double edgeDistance, double scanDistance, boolean isAA, CancelCheck cancelCheck) {
        int emitted = 0;
        double prevAngle = bearing;
        double prevExtent = 0.0;
        ObjectList<LineFit> result = new ObjectList<>();
        // Hard cap of 200 lines per direction, so the walk ends even inside a large polygon.
        double maxLines = 200.0;
        double chordRatio = 6.0;
        // About 12.9 degrees: a fitted line turning more than this from the previous accepted line
        // ends the walk.
        double maxSkew = 0.2243994752564138;
        LineFit fit = GeometryUtils.lineThroughPoint2(bearing, mid);
        while (true) {
            if (result.size() >= (int) maxLines) {
                break;
            }
            cancelCheck.checkCancelled(true);
            // The predicted line's chord inside the polygon; its two ends become the areas
            // searched for the band.
            Segment window = validSegment(image, fit, polygon, edgeDistance, scanDistance, prevExtent);
            if (window == null) {
                break;
            }
            // The search span is edgeDistance / 6. For example, an edgeDistance of 15 gives 2.5,
            // and fitAlongSegment caps anything above 10 at 10.
            LineFit fitter = fitAlongSegment(image, window, edgeDistance / chordRatio, scanDistance, cancelCheck);
            // when no line is found, the predicted line is used, but never twice in a row
            if (fitter == null) {
                if (emitted != 0) {
                    break;
                }
                fitter = fit;
                emitted = 1;
            } else {
                emitted = 0;
            }
            if (GeometryUtils.angularDifference(prevAngle, fitter.getAngle()) > maxSkew) {
                // The current fallback was never added, so clearing the flag keeps the last added
                // line from being removed.
                emitted = 0;
                break;
            }
            // Checks the fitted line again, because its chord can differ from the predicted one.
            Segment validated = validSegment(image, fitter, polygon, edgeDistance, scanDistance, prevExtent);
            if (validated == null) {
                emitted = 0;
                break;
            }
            prevAngle = fitter.getAngle();
            // The next chord must be at least 0.2 of this length; a 50-pixel chord lets the next
            // one be as short as 10.
            prevExtent = GeometryUtils.distance(validated.start, validated.end);
            fit = nextLine(bearing, fitter, isAA, validated, edgeDistance, orthoPoint.copy(), isForth);
            result.add(fitter);
        }
        if (result.size() == 0) {
            return null;
        }
        if (emitted != 0) {
            result.removeAt(result.size() - 1);
        }
        return result;
    }

    /**
     * Builds the next predicted line: through the point edgeDistance away from the centre of the
     * validated chord, toward or away from orthoPoint as isForth selects. In isAA mode the angle
     * comes from the bearing alone; for a bearing of 1.2 rad, π/2 is nearer than 0, so the lines
     * are vertical.
     */
    private static LineFit nextLine(double angle, LineFit lines, boolean isAA, Segment validated, double edgeDistance, PointF orthoPoint, boolean isForth) {
        double angleRef;
        // axis-aligned mode snaps to the nearer of horizontal and vertical
        if (isAA) {
            if (GeometryUtils.angularDifference(angle, 0.0) < GeometryUtils.angularDifference(angle, 1.5707963267948966)) {
                angleRef = 0.0;
            } else {
                angleRef = 1.5707963267948966;
            }
        } else {
            angleRef = lines.getAngle();
        }
        PointF segCenter = GeometryUtils.midpoint2(validated.start, validated.end);
        return GeometryUtils.lineThroughPoint2(angleRef, GeometryUtils.offsetPoint(GeometryUtils.lineThroughPoint(angleRef, segCenter), edgeDistance, segCenter, orthoPoint, isForth));
    }

    /**
     * Short pixel lines are laid around each chord end, and every pairing of one pixel from each
     * end is scored. The chosen pair is refined through band centres when at least two are found;
     * otherwise the straight line between the pair is returned. Returns null when no pairing
     * crosses any dark pixels. For example, an edgeDistance of 30 gives a span of 5.
     */
    private static LineFit fitAlongSegment(ByteBitmap image, Segment window, double step, double maxExtent, CancelCheck cancelCheck) {
        double angle = new LineFit(window.start, window.end).getAngle();
        double span = MathHelper.min(step, 10.0);
        ObjectList<Point2> tops = rasterLine(angle, window.start.copy(), span);
        ObjectList<Point2> bottoms = rasterLine(angle, window.end.copy(), span);
        ObjectList<Quintuple<Double, Double, Integer, Integer, Integer>> candidates = collectCandidates(image, tops, bottoms, maxExtent, cancelCheck);
        if (candidates.size() == 0) {
            return null;
        }
        ObjectList<Quintuple<Double, Double, Integer, Integer, Integer>> leftVariances = filterCandidates(candidates);
        int bestIndex = medoidIndex(leftVariances);
        // fourth and fifth hold indices into tops and bottoms, so the chosen candidate maps back
        // to its two pixels.
        LineFit filtered = fitSpanLine(image, tops.get(leftVariances.get(bestIndex).fourth.intValue()).copy(), bottoms.get(leftVariances.get(bestIndex).fifth.intValue()).copy(), maxExtent);
        if (filtered != null) {
            return filtered;
        }
        return new LineFit(tops.get(leftVariances.get(bestIndex).fourth.intValue()).copy(), bottoms.get(leftVariances.get(bestIndex).fifth.intValue()).copy());
    }

    /**
     * For each dark run along the start–end line, probes gridStep to each side of the run's middle
     * pixel and takes the midpoint of the last dark pixels found on both sides. Runs where either
     * side never reaches 255 are skipped, and fewer than two centres give null.
     */
    private static LineFit fitSpanLine(ByteBitmap image, Point2 start, Point2 end, double gridStep) {
        List<BitmapOps.Run> bandSignal = BitmapOps.toRuns(LineRasterizer.extractLine(image, start, end, (byte) -1).data);
        double bandAngle = GeometryUtils.normalizeAngle(new LineFit(start, end).getAngle());
        ObjectList<PointF> brightCentres = new ObjectList<>();
        for (int ri = 0; ri < bandSignal.size(); ri++) {
            if ((bandSignal.get(ri).value & 0xFF) == 0) {
                Point2 centre = LineRasterizer.pointAlongLine(start, end, bandSignal.get(ri).start + bandSignal.get(ri).length / 2);
                Segment probe = GeometryUtils.offsetCandidates(gridStep, bandAngle, Point2.toPointF(centre));
                Point2 negProbe = GeometryUtils.toIntPoint(probe.start);
                Point2 negHit = findTransition(image, centre, negProbe);
                if (negHit.isZero()) continue;
                Point2 posProbe = GeometryUtils.toIntPoint(probe.end);
                Point2 posHit = findTransition(image, centre, posProbe);
                if (posHit.isZero()) continue;
                brightCentres.add(GeometryUtils.midpoint(negHit, posHit));
            }
        }
        if (brightCentres.size() > 1) {
            return bestPairLine(brightCentres);
        }
        return null;
    }

    /**
     * Returns the pixel just before the first 255 on the way from from to target, or Point2.ZERO
     * when there is none.
     */
    private static Point2 findTransition(ByteBitmap image, Point2 from, Point2 target) {
        byte[] scanline = LineRasterizer.extractLine(image, from, target, (byte) -1).data;
        for (int si = 0; si < scanline.length; si++) {
            if ((scanline[si] & 0xFF) == 255) {
                return LineRasterizer.pointAlongLine(from, target, si - 1);
            }
        }
        return Point2.ZERO;
    }

    /**
     * Tries the line through every pair of points and keeps the one with the smallest sum of
     * absolute distances from all points. Strict comparison keeps the earliest pair on ties. The
     * cost grows with the cube of the point count.
     */
    private static LineFit bestPairLine(ObjectList<PointF> points) {
        double minError = Integer.MAX_VALUE;
        LineFit best = null;
        for (int li = 0; li < points.size(); li++) {
            for (int lj = li + 1; lj < points.size(); lj++) {
                LineFit candidateLine = new LineFit(points.get(li), points.get(lj));
                List<Double> offsets = GeometryUtils.absoluteDistancesToLine(points, candidateLine);
                double totalError = 0.0;
                for (int ok = 0; ok < offsets.size(); ok++) {
                    totalError += offsets.get(ok).doubleValue();
                }
                if (totalError < minError) {
                    minError = totalError;
                    best = candidateLine;
                }
            }
        }
        return best;
    }

    /**
     * Averages the top and bottom indices with integer division and picks the candidate nearest
     * that average. For example, (2,4), (3,5) and (7,9) give the centre (4,6) and squared
     * distances 8, 2 and 18, so index 1 wins.
     */
    private static int medoidIndex(ObjectList<Quintuple<Double, Double, Integer, Integer, Integer>> candidates) {
        int sumTop = 0;
        int sumBottom = 0;
        for (int ci = 0; ci < candidates.size(); ci++) {
            sumTop += candidates.get(ci).fourth.intValue();
            sumBottom += candidates.get(ci).fifth.intValue();
        }
        int centerTop = sumTop / candidates.size();
        int centerBottom = sumBottom / candidates.size();
        int medIdx = 0;
        for (int mi = 1; mi < candidates.size(); mi++) {
            if (closerCandidate(centerTop, centerBottom, candidates.get(mi), candidates.get(medIdx))) {
                medIdx = mi;
            }
        }
        return medIdx;
    }

    /**
     * Ranks first by squared index distance, then by the lower first value. A full tie returns
     * false, so the earlier candidate stays the best.
     */
    private static boolean closerCandidate(int cx, int cy, Quintuple<Double, Double, Integer, Integer, Integer> candidate, Quintuple<Double, Double, Integer, Integer, Integer> best) {
        double distNew = MathHelper.pow(cx - candidate.fourth.intValue(), 2.0) + MathHelper.pow(cy - candidate.fifth.intValue(), 2.0);
        double distBest = MathHelper.pow(cx - best.fourth.intValue(), 2.0) + MathHelper.pow(cy - best.fifth.intValue(), 2.0);
        if (distNew < distBest) {
            return true;
        }
        if (distNew > distBest) {
            return false;
        }
        double areaNew = candidate.first.doubleValue();
        double areaBest = best.first.doubleValue();
        if (areaNew < areaBest) {
            return true;
        }
        if (areaNew > areaBest) {
            return false;
        }
        double darkNew = candidate.first.doubleValue();
        double darkBest = best.first.doubleValue();
        if (darkNew > darkBest) {
            return true;
        }
        if (darkNew < darkBest) {
            return false;
        }
        return false;
    }

    /**
     * Narrows the list in three passes, each keeping a leading group after sorting. First by
     * ascending variance up to the first rise of 15% or more, then by descending mean while each
     * mean is under 1.1 times the next, then the entries tied for the most runs. For example,
     * variances 0, 2, 2.2 and 3 keep the first three, since 3 / 2.2 ≈ 1.36.
     */
    private static ObjectList<Quintuple<Double, Double, Integer, Integer, Integer>> filterCandidates(ObjectList<Quintuple<Double, Double, Integer, Integer, Integer>> candidates) {
        final double areaGrowth = 1.15;
        final double darkGrowth = 1.1;
        // keep the group with the lowest variance
        candidates.sort(new Comparer<Quintuple<Double, Double, Integer, Integer, Integer>>() {
            @Override
            public int compare(Quintuple<Double, Double, Integer, Integer, Integer> p, Quintuple<Double, Double, Integer, Integer, Integer> q) {
                return MathHelper.signum(p.first.doubleValue() - q.first.doubleValue());
            }
        });
        int idx = 0;
        while (true) {
            if (idx < candidates.size() - 1) {
                // A zero variance skips the ratio test, so the division below never has a zero
                // denominator.
                if (candidates.get(idx).first.doubleValue() != 0.0 || candidates.get(idx).first.doubleValue() >= 0.5) {
                    if (candidates.get(idx + 1).first.doubleValue() / candidates.get(idx).first.doubleValue() >= areaGrowth) {
                        break;
                    }
                    idx++;
                } else {
                    idx++;
                }
            } else {
                break;
            }
        }
        if (idx < candidates.size() - 1) {
            // Keeps the first idx+1 entries, so at least one candidate always remains for
            // medoidIndex.
            candidates.removeRange(idx + 1, (candidates.size() - idx) - 1);
        }
        // then the group with the largest mean run length
        candidates.sort(new Comparer<Quintuple<Double, Double, Integer, Integer, Integer>>() {
            @Override
            public int compare(Quintuple<Double, Double, Integer, Integer, Integer> p, Quintuple<Double, Double, Integer, Integer, Integer> q) {
                return MathHelper.signum(q.second.doubleValue() - p.second.doubleValue());
            }
        });
        int meanIdx = 0;
        while (true) {
            if (meanIdx < candidates.size() - 1 && candidates.get(meanIdx).second.doubleValue() / candidates.get(meanIdx + 1).second.doubleValue() < darkGrowth) {
                meanIdx++;
            } else {
                break;
            }
        }
        if (meanIdx < candidates.size() - 1) {
            candidates.removeRange(meanIdx + 1, (candidates.size() - meanIdx) - 1);
        }
        // then those with the most runs
        candidates.sort(new Comparer<Quintuple<Double, Double, Integer, Integer, Integer>>() {
            @Override
            public int compare(Quintuple<Double, Double, Integer, Integer, Integer> p, Quintuple<Double, Double, Integer, Integer, Integer> q) {
                return MathHelper.sign(q.third.intValue() - p.third.intValue());
            }
        });
        int countIdx = 0;
        while (true) {
            if (countIdx < candidates.size() - 1) {
                if (!candidates.get(countIdx).third.equals(candidates.get(countIdx + 1).third)) {
                    break;
                }
                countIdx++;
            } else {
                break;
            }
        }
        if (countIdx < candidates.size() - 1) {
            candidates.removeRange(countIdx + 1, (candidates.size() - countIdx) - 1);
        }
        return candidates;
    }

    /**
     * Scores every top×bottom pairing; with 21 pixels on each side that is 441 extracted lines.
     * Pairs with either end outside the image are skipped.
     */
    private static ObjectList<Quintuple<Double, Double, Integer, Integer, Integer>> collectCandidates(ByteBitmap image, ObjectList<Point2> tops, ObjectList<Point2> bottoms, double extent, CancelCheck cancelCheck) {
        double darkMin = 0.0;
        ObjectList<Quintuple<Double, Double, Integer, Integer, Integer>> result = new ObjectList<>();
        for (int i = 0; i < tops.size(); i++) {
            cancelCheck.checkCancelled(true);
            for (int j = 0; j < bottoms.size(); j++) {
                if (PixelBounds.contains(image, tops.get(i)) && PixelBounds.contains(image, bottoms.get(j))) {
                    List<BitmapOps.Run> signal = BitmapOps.toRuns(LineRasterizer.extractLine(image, tops.get(i), bottoms.get(j), (byte) -1).data);
                    double mean = meanOfBlack(signal);
                    int darkCount = countBlack(signal);
                    // meanOfBlack returns -1 when no dark run exists, so the variance below is
                    // only computed over at least one run.
                    if (!(mean < darkMin)) {
                        double variance = varianceOfBlack(signal, mean);
                        // Holds variance, mean run length, run count, top index and bottom index,
                        // in that order.
                        Quintuple<Double, Double, Integer, Integer, Integer> candidate = new Quintuple<>(variance, mean, darkCount, i, j);
                        result.add(candidate);
                    }
                }
            }
        }
        return result;
    }

    /**
     * Counts dark runs, not dark pixels.
     */
    private static int countBlack(List<BitmapOps.Run> sample) {
        int total = 0;
        for (int si = 0; si < sample.size(); si++) {
            if ((sample.get(si).value & 0xFF) == 0) {
                total++;
            }
        }
        return total;
    }

    /**
     * Population variance of the dark run lengths; runs of 2 and 4 with mean 3 give 1.
     */
    private static double varianceOfBlack(List<BitmapOps.Run> sample, double mean) {
        double sum = 0.0;
        int count = 0;
        for (int vi = 0; vi < sample.size(); vi++) {
            if ((sample.get(vi).value & 0xFF) == 0) {
                sum += MathHelper.pow(sample.get(vi).length - mean, 2.0);
                count++;
            }
        }
        return sum / count;
    }

    /**
     * Lengths of dark runs only; runs of 2 and 4 give 3, and no dark run gives -1.
     */
    private static double meanOfBlack(List<BitmapOps.Run> sample) {
        double sum = 0.0;
        int count = 0;
        for (int mi = 0; mi < sample.size(); mi++) {
            if ((sample.get(mi).value & 0xFF) == 0) {
                sum += sample.get(mi).length;
                count++;
            }
        }
        if (count == 0) {
            return -1.0;
        }
        return sum / count;
    }

    /**
     * Returns the line's chord inside the polygon, or null if there is none, if an end leaves the
     * image, or if the chord is shorter than 1.9·extent or 0.2·limit. For example, extent 10 and
     * limit 50 need at least 19 pixels. Since limit starts at 0, the first step only tests extent.
     */
    private static Segment validSegment(ByteBitmap image, LineFit line, Polygon wall, double border, double extent, double limit) {
        double areaGrowth = 1.9;
        double darkGrowth = 0.2;
        Segment interior = wall.clipLine(line);
        if (interior == null) {
            return null;
        }
        if (!(PixelBounds.contains(image, GeometryUtils.toIntPoint(interior.start)) && PixelBounds.contains(image, GeometryUtils.toIntPoint(interior.end)))) {
            return null;
        }
        double reach = GeometryUtils.distance(interior.start, interior.end);
        // too short a chord, absolutely or compared with the previous one, is rejected
        if (!(reach < extent * areaGrowth) && !(reach < limit * darkGrowth)) {
            return interior;
        }
        return null;
    }

    /**
     * Rounds the two points offsetCandidates places step away on either side of anchor and joins
     * them with a Bresenham pixel line.
     */
    private static ObjectList<Point2> rasterLine(double angle, PointF anchor, double step) {
        Segment endpoints = GeometryUtils.offsetCandidates(step, GeometryUtils.lineThroughPoint(angle, anchor), anchor);
        PointF from = endpoints.start.copy();
        PointF to = endpoints.end.copy();
        return LineRasterizer.bresenhamLine(GeometryUtils.toIntPoint(from), GeometryUtils.toIntPoint(to));
    }
}
