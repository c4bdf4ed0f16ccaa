/*
 * Refines a rough line candidate into a full barcode region in three stages. detect first turns
 * the candidate outline into a SearchState holding a quad and a length. refineCandidate then
 * deskews a strip past the candidate's right edge and recognizes it to learn the column count.
 * findCorners uses that count to predict where the code ends and scores pairs of sample points
 * around the prediction. The region from the original left edge to the found end is then deskewed
 * and returned together with the recognized configuration.
 */
package com.aspose.omr.locate;

import com.aspose.omr.System.MathHelper;
import com.aspose.omr.barcode2.GlyphRecognizer;
import com.aspose.omr.barcode2.MatrixConfig;
import com.aspose.omr.bitmap.IntRectangle;
import com.aspose.omr.bitmap.Point2;
import com.aspose.omr.bitmap.PointF;
import com.aspose.omr.bitmap4.ByteBitmap;
import com.aspose.omr.binarize2.GeometryUtils;
import com.aspose.omr.binarize2.ImageThresholds;
import com.aspose.omr.binarize2.LineFit;
import com.aspose.omr.binarize2.LineRasterizer;
import com.aspose.omr.binarize2.LineSegment;
import com.aspose.omr.binarize2.QuadPoints;
import com.aspose.omr.binarize2.Segment;
import com.aspose.omr.binarize2.Thresholder;

//
// Locates a precise position of a single barcode using 'rough' candidate
// coordinates provided.
//

public class Locator {

    /**
     * Working data shared by the stages of detect: the input line, a copy of its outline quad, its
     * length, and the recognition result, which detect fills after refineCandidate.
     */
    protected static class SearchState {
        public com.aspose.omr.curve.Candidate line;
        public float length = 0;
        public QuadPoints quad = null;
        public MatrixConfig result = null;

        protected void init()
        {
            quad = new QuadPoints(line.outline);

            PointF midLeft = new PointF((line.outline.topLeft.getX() + line.outline.bottomLeft.getX()) / 2.0f, (line.outline.topLeft.getY() + line.outline.bottomLeft.getY()) / 2.0f);
            PointF midRight = new PointF((line.outline.topRight.getX() + line.outline.bottomRight.getX()) / 2.0f, (line.outline.topRight.getY() + line.outline.bottomRight.getY()) / 2.0f);

            // The length is the distance between the midpoints of the left and right edges plus
            // one, so midpoints 19 apart give 20. Later stages use it as the unit for their
            // offsets and ranges.
            length = (float)GeometryUtils.distance(midLeft, midRight) + 1.0f;
        }

        public SearchState(com.aspose.omr.curve.Candidate line)
        {
            this.line = line; init();
        }
    }

    // Main routine.
    public static com.aspose.omr.isbn.Pair<Candidate, MatrixConfig> detect(ByteBitmap src, com.aspose.omr.curve.Candidate line,
            java.util.List<com.aspose.omr.curve.Candidate> structs, com.aspose.omr.budget.CancelCheck cancelCheck) {
        Candidate missingLine = null;

        cancelCheck.checkCancelled(true);
        SearchState state = new SearchState(line);

        cancelCheck.checkCancelled(true);
        state.result = refineCandidate(src, state, cancelCheck);

        cancelCheck.checkCancelled(true);
        if (null == state.result)
            return null; // We consider this as 'normal' failure.
        if (state.result.cols <= 0)
            return null; // Failure too.

        // findCorners reads state.result.cols, so it runs only after the null and column checks
        // above.
        QuadPoints endCap = findCorners(src, state, structs);
        if (null == endCap)
            return null; // The end was not found. We consider this as 'normal' failure.

        // The final quad runs from the left edge of the original outline to the right edge of the
        // found end.
        QuadPoints targetRect = GeometryUtils.quadFromSegments(new LineSegment(state.quad.topLeft, state.quad.bottomLeft),
                new LineSegment(endCap.topRight, endCap.bottomRight));

        missingLine = Deskewer.transformRegion(src, endCap, targetRect, state.length, cancelCheck);

        return new com.aspose.omr.isbn.Pair<Candidate, MatrixConfig>(missingLine, state.result);
    }

    /**
     * Predicts the far end at codeLength from the right edge, along the direction of that edge. It
     * then searches around the prediction for a line of mostly set thresholded pixels followed by
     * a line of mostly unset ones. Returns null when a kind 10 structure already lies near the
     * prediction, or when no pair passes the scores.
     */
    protected static QuadPoints findCorners(ByteBitmap src, SearchState state,
            java.util.List<com.aspose.omr.curve.Candidate> structs) {
        LineFit dir = new LineFit(state.quad.topRight, state.quad.bottomRight);

        // Example: length 12 and 8 columns give an offset of 12 * 9 = 108.
        double codeLength = state.length * (float)(state.result.cols + 1);
        PointF topTerm = GeometryUtils.offsetFromLine(codeLength, GeometryUtils.lineThroughPoint(dir.getAngle(), state.quad.topRight),
                GeometryUtils.toFloatPoint(state.quad.topRight), GeometryUtils.toFloatPoint(state.quad.topLeft), true);
        PointF bottomTerm = GeometryUtils.offsetFromLine(codeLength, GeometryUtils.lineThroughPoint(dir.getAngle(), state.quad.bottomRight),
                GeometryUtils.toFloatPoint(state.quad.bottomRight), GeometryUtils.toFloatPoint(state.quad.bottomLeft), true);

        PointF tmpPt = new PointF((topTerm.getX() + bottomTerm.getX()) / 2.0f, (topTerm.getY() + bottomTerm.getY()) / 2.0f);

        PointF centralTerm = new PointF(tmpPt.getX(), tmpPt.getY());
        LineFit searchLine = GeometryUtils.lineThroughPoint(dir.getAngle(), centralTerm);

        // Check whether a search range has some centers in it.
        if (hasNearbyMarker(centralTerm, searchLine, state.length, structs))
        {
            return null; // We'll not search, if there is already a barcode in the neighborhood.
        }

        // The step grows with the search range but never drops below 3. Example: length 20 gives
        // range 60 and (int)(60/17 + 0.5) = 4; length 10 gives 2, which is raised to 3.
        double rangeLength = 3.0 * state.length;
        int nTopari = 3;

        int step = MathHelper.max((int)(rangeLength / 17.0 + 0.5), nTopari);

        LineFit topLine = GeometryUtils.lineThroughPoint(dir.getAngle(), state.quad.topRight);
        // Each list holds 2 * step + 2 points, at offsets from codeLength - (step + 1) through
        // codeLength + step in ascending order, so the same index means the same offset in the top
        // and bottom lists.
        java.util.List<PointF> leftTopari = sampleLine(state.quad.topRight, state.quad.topLeft, topLine,
                codeLength, step + 1, step);

        LineFit bottomLine = GeometryUtils.lineThroughPoint(dir.getAngle(), state.quad.bottomRight);
        java.util.List<PointF> rightTopari = sampleLine(state.quad.bottomRight, state.quad.bottomLeft, bottomLine,
                codeLength, step + 1, step);

        // The threshold comes from Otsu on the histogram of the original candidate quad, so the
        // end is judged against the brightness levels of that region.
        int[] histo = ImageThresholds.buildHistogram(src, state.quad);
        int imageThreshold = Thresholder.otsuIndex(histo);

        // Indices may differ by up to 4, which allows a tilted end line; each line of a pair must
        // score at least 0.6, and their average at least 0.7.
        Segment challenger = bestPair(src, leftTopari, rightTopari, 4, (byte)imageThreshold, 0.6, 0.7);

        if (null == challenger) // There are no matches.
        {
            return null;
        }
        return GeometryUtils.quadFromSegments(new LineSegment(state.quad.topRight, state.quad.bottomRight),
                new LineSegment(challenger));
    }

    // Checks whether a structure of kind 10 lies near the given point and line.
    protected static boolean hasNearbyMarker(PointF point, LineFit line, float length,
            java.util.List<com.aspose.omr.curve.Candidate> structs) {
        for (int i = 0; i < structs.size(); i++)
        {
            com.aspose.omr.curve.Candidate cand = structs.get(i);
            if (cand.index != 10)
            {
                continue; // Skip the wrong ones.
            }

            // Example: with length 20, a center counts when its signed distance to the line is
            // under 10 and it lies within 40 of the point. The first such structure ends the
            // search.
            IntRectangle bbox = cand.outline.toPath();
            PointF candCenter = new PointF(bbox.getLeft() + bbox.getWidth() / 2.0f, bbox.getTop() + bbox.getHeight() / 2.0f);

            double dist1 = GeometryUtils.signedDistanceToLine(candCenter, line);
            double dist2 = GeometryUtils.distance(point, candCenter);

            if (dist1 < length / 2.0f && dist2 < length * 2.0f)
            {
                return true;
            }
        }

        return false; // Not found.
    }

    /**
     * The deskewer receives the same strip as both source and target quad. The strip starts at the
     * candidate's right edge and ends 2 * length beyond it. A null strip returns null before
     * recognition; otherwise the recognizer's result, which may be null, becomes state.result.
     */
    protected static MatrixConfig refineCandidate(ByteBitmap src, SearchState state, com.aspose.omr.budget.CancelCheck cancelCheck) {
        // Build a region that extends the candidate by twice its length
        // along its direction, then sample and recognize it.
        LineFit dir = new LineFit(state.quad.topRight, state.quad.bottomRight);

        float length = state.length;
        float shiftSize = 2.0f * length;

        Point2 topTerm = GeometryUtils.offsetFromLine(shiftSize, GeometryUtils.lineThroughPoint(dir.getAngle(), state.quad.topRight),
                state.quad.topRight, state.quad.topLeft, true);
        Point2 bottomTerm = GeometryUtils.offsetFromLine(shiftSize, GeometryUtils.lineThroughPoint(dir.getAngle(), state.quad.bottomRight),
                state.quad.bottomRight, state.quad.bottomLeft, true);

        QuadPoints secondRect = GeometryUtils.quadFromSegments(new LineSegment(state.quad.topRight, state.quad.bottomRight),
                new LineSegment(topTerm, bottomTerm));

        cancelCheck.checkCancelled(true);

        Candidate block = Deskewer.transformRegion(src, secondRect, secondRect, state.length, cancelCheck);

        if (null == block)
            return null;

        cancelCheck.checkCancelled(true);

        return GlyphRecognizer.recognize(block, false, cancelCheck);
    }

    // Searches all pairs of top and bottom samples whose indices differ
    // by at most 'range' and returns the best scoring one.
    protected static Segment bestPair(ByteBitmap src, java.util.List<PointF> top, java.util.List<PointF> bottom, int range, byte threshold,
            double confidentScore, double finalScore) {
        double bestScore = -1.0;

        Segment result = null;

        // Both loops start at 1 because each candidate is scored together with the sample just
        // before it; the returned segment uses the later pair (i, j). Example: barOne 0.9 and
        // barTwo 0.65 average 0.775 and pass, while 0.95 and 0.55 fail even though they average
        // 0.75. Ties keep the earlier pair because the comparison is strict.
        for (int i = 1; i < top.size(); i++)
        {
            for (int j = 1; j < bottom.size(); j++)
            {
                // Example: with range 4, i = 7 pairs only with j from 3 to 11.
                if (range < MathHelper.abs(i - j))
                    continue; // Skip pairs that are too far apart.

                double barOne = edgeScore(src, top.get(i - 1), bottom.get(j - 1), threshold);

                // The following pair is scored by its share of unset pixels.
                double barTwo = 1.0d - edgeScore(src, top.get(i), bottom.get(j), threshold);

                double tempScore = (barOne + barTwo) / 2.0d;

                // Find the underline with the best score and
                //   this score is not less than minimal.
                if (barOne < confidentScore)
                    continue;
                if (barTwo < confidentScore)
                    continue;
                if (tempScore < finalScore)
                    continue;

                if (bestScore < tempScore)
                {
                    bestScore = tempScore;
                    result = new Segment(top.get(i), bottom.get(j));
                }
            }
        }

        return result;
    }

    /**
     * Returns the fraction of pixels on the straight line between the two points that stay nonzero
     * after thresholdAtOrBelow with the given threshold. Example: 30 nonzero out of 40 pixels give
     * 0.75.
     */
    protected static double edgeScore(ByteBitmap src, PointF one, PointF other, byte threshold) {
        ByteBitmap scanPixels = LineRasterizer.extractLine(src, GeometryUtils.toIntPoint(one), GeometryUtils.toIntPoint(other), (byte)0xFF);
        ByteBitmap scanFull = Thresholder.thresholdAtOrBelow(scanPixels,threshold);

        double result = 0.0;

        byte[] scan = scanFull.data;

        int tickCount = 0; // Count of matching pixels.

        for (int i = 0; i < scan.length; i++)
        {
            // The mask reads the byte as unsigned, so values such as 0xFF count as positive rather
            // than negative.
            if (0 < (scan[i]&0x000000FF))
            {
                ++tickCount;
            }
        }

        // An empty scan has no score.
        if (0 == scan.length)
        {
            return 0;
        }

        result = (double)tickCount / (double)scan.length;

        return result;
    }

    // Samples points along the line at offsets from 'scaleSize - left'
    // to 'scaleSize + right'.
    protected static java.util.List<PointF> sampleLine(Point2 topRight, Point2 topLeft, LineFit dir, double scaleSize, int left, int right) {
        // Returns left + right + 1 points. Callers also pass bottom corners through the topRight
        // and topLeft parameters.
        java.util.List<PointF> top = new java.util.ArrayList<PointF>();
        for (int i = -left; i <= right; i++)
        {
            top.add(GeometryUtils.offsetFromLine(scaleSize + i, dir,
                    GeometryUtils.toFloatPoint(topRight), GeometryUtils.toFloatPoint(topLeft), true));
        }

        return top;
    }
}
