/*
 * Splits a page bitmap into vertical column strips by finding the regular spacing of column
 * boundaries. Each public entry point Otsu-binarizes the bitmap, and computeGrid builds an
 * inverted column-sum profile. It keeps steep rising runs, estimates the pitch near a caller hint
 * by pairwise distance voting, and snaps one boundary to each predicted column. findBestColumn
 * refines those boundaries against the binary image. The strips are then cropped from the original
 * bitmap, either all of them (buildSegments) or only the ones at the left and right edges
 * (findCutPoints).
 */
package com.aspose.omr.deskew;

import com.aspose.omr.System.MathHelper;
import com.aspose.omr.barcode2.MatrixConfig;
import com.aspose.omr.binarize2.GeometryUtils;
import com.aspose.omr.binarize2.HistogramUtils;
import com.aspose.omr.binarize2.LineRasterizer;
import com.aspose.omr.binarize2.Thresholder;
import com.aspose.omr.bitmap.Point2;
import com.aspose.omr.bitmap4.ByteBitmap;
import com.aspose.omr.budget.CancelCheck;
import com.aspose.omr.collections5.ObjectList;
import com.aspose.omr.detector.Cluster;
import com.aspose.omr.detector.ColumnComparator;
import com.aspose.omr.detector.ColumnLine;
import com.aspose.omr.detector.DetectorConfig;
import com.aspose.omr.detector.GridCell;
import com.aspose.omr.detector.WeightedPoint;
import com.aspose.omr.isbn.Pair;
import com.aspose.omr.locate.Candidate;

import java.util.Arrays;

public class SkewDetector {
    /**
     * Uses the candidate's size as the pitch hint and default DetectorConfig settings.
     */
    public static Pair<ByteBitmap, ByteBitmap> extractBorders(Candidate candidate, boolean split, boolean mirror, CancelCheck checker)
    {
        return extractBordersWithScale(candidate.bitmap, candidate.size, new DetectorConfig(), split, mirror, checker);
    }

    /**
     * Cancellation is polled before binarization and after each of the three stages. findCutPoints
     * gets 1.8 as its edge-zone ratio, so only boundaries within 1.8 pitches of a requested edge
     * are refined.
     */
    public static Pair<ByteBitmap, ByteBitmap> extractBordersWithScale(ByteBitmap image, float scaleHint, DetectorConfig config, boolean split, boolean mirror, CancelCheck checker)
    {
        checker.checkCancelled(true);
        ByteBitmap binary;
        binary = Thresholder.otsuBinarize(image ) ;

        checker.checkCancelled(true);
        Cluster cluster;
        cluster = computeGrid(binary,scaleHint,  config ) ;

        checker.checkCancelled(true);
        Pair<ByteBitmap, ByteBitmap> result;
        result = findCutPoints(binary,image,  cluster.indices ,cluster.score,  1.8,split,mirror, config ) ;

        checker.checkCancelled(true);
        return result;  
    } 

    public static SkewResult deskewPage(Candidate candidate, MatrixConfig unused, boolean centerCrop, CancelCheck checker)
    {
        return deskewPageWithParams(candidate, unused, centerCrop, new DetectorConfig(),checker);
    }

    /**
     * Unlike extractBordersWithScale, refines every boundary in the profile and returns every
     * strip. scale receives the exact pitch width / columnCount, and deskewed just echoes
     * centerCrop.
     */
    public static SkewResult deskewPageWithParams(Candidate candidate, MatrixConfig unused, boolean centerCrop, DetectorConfig config, CancelCheck checker )
    {
        checker.checkCancelled(true);
        SkewResult result;
        result = new SkewResult() ;

        ByteBitmap binary;
        binary = Thresholder.otsuBinarize(candidate.bitmap ) ;

        checker.checkCancelled(true);
        Cluster cluster;
        cluster = computeGrid(binary,candidate.size,  config ) ;

        checker.checkCancelled(true);
        result.segments = buildSegments(binary,candidate.bitmap,  cluster.indices ,cluster.score,  cluster.size , config ) ;
        result.scale = cluster.score;
        result.columnCount = cluster.size;
        result.deskewed = centerCrop;
        return result; 
    } 

    protected static boolean isInBounds(Point2 p, ByteBitmap img) {
        // Uses non-short-circuit & so all four comparisons run; true only for 0 ≤ x < width and 0
        // ≤ y < height.
        return 0 <= p.getX() & 0 <= p.getY() & p.getX() < img.width & p.getY() < img.height;
    } 

    /**
     * Bytes are compared as unsigned values; an empty bitmap gives 0/0 in float, that is NaN.
     */
    protected static float countMatchingPixels(ByteBitmap bitmap, byte targetColor) {
        float matchRatio = 0;
        int matches = 0;
        byte[] data = bitmap.data;
        for (int i = 0; i < data.length; i++) {
            if ((data[i] & 0xFF) == (targetColor & 0xFF)) matches++;
        }
        return (float)matches / data.length;
    } 

    /**
     * Scores the line from (xA, top row) to (xB, bottom row) by the fraction of its pixels equal
     * to dstColor. The pixels come from LineRasterizer.extractLine, which is given srcColor as its
     * colour argument.
     */
    protected static float pixelMatchRatio(ByteBitmap bitmap, int xA, int xB, byte srcColor, byte dstColor) {
        float result = 0;
        Point2 a;
        a = new Point2(xA, 0) ;

        Point2 b;
        b = new Point2(xB, bitmap.height - 1) ;

        // A line lying completely outside the image only matches when both colors are equal
        if (!isInBounds(a,bitmap ) && !isInBounds(b,bitmap )) {
            result = (srcColor & 0xFF) == (dstColor & 0xFF) ? 1.0f : 0.0f;
        } else {
            ByteBitmap linePixels = LineRasterizer.extractLine(bitmap, a, b, srcColor);
            result = countMatchingPixels(linePixels, dstColor);
        }
        return result;
    } 

    /**
     * A column is strong when its own pixels are mostly 0 and the column to its left is mostly
     * 0xFF. E.g. 0.9 and 0.7 average to 0.8, which is accepted when config.matchRatio ≤ 0.8. For
     * col 0 the left line lies wholly outside the image, so r2 is 1.0.
     */
    protected static boolean isStrongColumn(ByteBitmap bitmap, int col, DetectorConfig config) {
        float r1;
        r1 = pixelMatchRatio(bitmap,col,col, (byte)-1, (byte)0 ) ;

        float r2;
        r2 = pixelMatchRatio(bitmap,col - 1,col - 1, (byte)-1, (byte)-1 ) ;

        float avgRatio = (r1 + r2) / 2;
        return config.matchRatio <= avgRatio;
    } 

    protected static GridCell computeScanWindow(ByteBitmap bitmap, DetectorConfig config ) {
        double heightRatio;
        // tan(π/2 − tolerance) is the height covered per column of drift for a line tilted by
        // angleTolerance, so height / heightRatio is the drift over the whole image height.
        heightRatio = MathHelper.tan( Math.PI / 2.0 - config.angleTolerance) ;

        // Rounded; e.g. height 1000 and tolerance 0.01 rad give 1000 / 99.997 ≈ 10.0 → 10.
        int fallbackWin = (int)(bitmap.height / heightRatio + 0.5);
        GridCell window;
        window = new GridCell() ;

        // rowIndex is the leftward and colIndex the rightward search extent in findBestColumn.
        // Each is clamped to its own config range, and the upper bound is applied last, so it wins
        // if the bounds cross.
        window.rowIndex = fallbackWin;
        window.colIndex = fallbackWin;
        if (window.rowIndex < config.minSpacing) window.rowIndex = config.minSpacing;
        if (config.maxCandidates < window.rowIndex) window.rowIndex = config.maxCandidates;
        if (window.colIndex < config.borderMargin) window.colIndex = config.borderMargin;
        if (config.windowSize < window.colIndex) window.colIndex = config.windowSize;
        return window;
    } 

    /**
     * Scores a possibly tilted line the same way isStrongColumn scores a column, storing xA as
     * column and xB as row.
     */
    protected static WeightedPoint makeCandidate(ByteBitmap bitmap, int xA, int xB, DetectorConfig config) {
        WeightedPoint pt = new WeightedPoint();
        pt.column = xA;
        pt.row = xB;
        float r1;
        r1 = pixelMatchRatio(bitmap,xA,xB, (byte)-1, (byte)0 ) ;

        float r2;
        r2 = pixelMatchRatio(bitmap,xA - 1,xB - 1, (byte)-1, (byte)-1 ) ;

        pt.weight = (r1 + r2) / 2;
        return pt;
    } 

    /**
     * A column passing isStrongColumn is returned unchanged. Otherwise every vertical line from
     * col − rowIndex (but not left of 0) to col + colIndex is scored, and the highest wins, the
     * leftmost on ties.
     */
    protected static ColumnLine findBestColumn(ByteBitmap bitmap, int col, DetectorConfig config) {
        ColumnLine best = new ColumnLine();
        best.column = col;
        best.row = col;
        // A strong column returns at once with no weight computed, so the neighbourhood scan never
        // runs for it.
        if (isStrongColumn(bitmap,col, config ) ) return best;
        GridCell window;
        window = computeScanWindow(bitmap, config ) ;

        // Search the neighbourhood for the column with the highest weight
        ObjectList<WeightedPoint> candidates = new ObjectList<WeightedPoint>();
        // The scan may pass the right edge. There r1 is 0, because the line lies wholly outside
        // and the colours differ, which caps the weight at 0.5.
        for (int x = MathHelper.max(0, col - window.rowIndex); x <= col + window.colIndex; x++) {
            WeightedPoint pt;
            pt = makeCandidate(bitmap,x,x, config ) ;

            candidates.addItem(pt);
        } 
        // Seeds the maximum with the first entry. The list is non-empty whenever both window
        // extents are non-negative, since col itself is then scanned.
        WeightedPoint top = candidates.getItem(0);
        for (int j = 0; j < candidates.size(); j++) {
            if (top.weight < candidates.getItem(j).weight) top = candidates.getItem(j);
        } 
        return top;
    } 

    /**
     * Copies columns [xA, xB) into a new bitmap prefilled with fillColor, and columns past the
     * source's right edge keep the fill. E.g. width 100, xA 90 and xB 120 give a 30-wide result
     * with only its first 10 columns copied.
     */
    protected static ByteBitmap cropColumns(ByteBitmap image, int xA, int xB, byte fillColor) {
        ByteBitmap result = new ByteBitmap(xB - xA, image.height, fillColor);
        int copyWidth = xB - xA;
        if (image.width < copyWidth + xA) copyWidth = image.width - xA;
        // Returns the blank bitmap when xA is at or beyond the right edge.
        if (copyWidth <= 0) return result;
        byte[] src = image.data;
        byte[] dst = result.data;
        for (int row = 0; row < result.height; row++)
        for (int col = 0; col < copyWidth; col++) {
            int dstIdx = row * result.width + col;
            int srcIdx = row * image.width + col + xA;
            dst[dstIdx] = src[srcIdx];
        }
        return result;
    } 

    protected static Pair<ByteBitmap, ByteBitmap> findCutPoints(ByteBitmap binary, ByteBitmap original, int[] indices, double stepEstimate, double splitRatio, boolean split, boolean mirror, DetectorConfig config) {
        // Boundaries are refined only inside edge zones of stepEstimate × splitRatio columns: the
        // left zone when split is set, the right zone when mirror is set.
        double threshNarrow = stepEstimate * splitRatio;
        ObjectList<ColumnLine> candidates = new ObjectList<ColumnLine>();
        for (int col = 0; col < indices.length; col++) {
            // Only positions holding a positive profile value count as boundaries.
            if (0 >= indices[col]) continue;
            boolean needsFix = false;
            if (split && col <= threshNarrow) needsFix = true;
            if (mirror && original.width - col <= threshNarrow) needsFix = true;
            if (!needsFix) continue;
            ColumnLine pt;
            pt = findBestColumn(binary,col, config ) ;

            candidates.addItem(pt);
        } 
        // After sorting, the first entry is used as the split start and the last as the mirror
        // end.
        candidates.sort(new ColumnComparator());
        if (candidates.size() <= 0) return new Pair<ByteBitmap, ByteBitmap>(null, null);
        ByteBitmap splitPart = null;
        if (split) {
            ColumnLine start = candidates.getItem(0);
            // A first boundary more than 0.3 pitch from the left edge is replaced by column 0;
            // with pitch 50, anything beyond 15.
            if (stepEstimate * 0.3 < start.column) start = new ColumnLine(0, 0);
            ColumnLine splitLimit;
            splitLimit = nearestCandidate(candidates,(int)stepEstimate ) ;

            // The strip is cut only if the boundary nearest one pitch lies strictly between 0.5
            // and 1.8 pitches, e.g. between 25 and 90 for pitch 50. Otherwise the pair's first
            // element stays null.
            if (stepEstimate * 0.5 < splitLimit.column & splitLimit.column < stepEstimate * 1.8) {
                splitPart = cropColumns(original,start.column,splitLimit.column, (byte)-1);
            }
        } 
        ByteBitmap mirrorPart = null;
        if (mirror) {
            ColumnLine indexPt = candidates.getItem(candidates.size() - 1);
            int diff = MathHelper.abs(indexPt.column - binary.width);
            ColumnLine mirrorLimit = new ColumnLine(binary.width, binary.width);
            // Non-short-circuit OR: the last boundary is replaced by the image width when it is
            // more than 5 columns or more than 0.3 pitch from the right edge. E.g. with width 1000
            // and pitch 50, 997 is kept and 990 becomes 1000.
            if (5 < diff | stepEstimate * 0.3 < diff) indexPt = mirrorLimit;
            ColumnLine mirrorStart;
            // The strip's left edge is the boundary nearest one pitch before the right edge,
            // accepted under the same 0.5–1.8 pitch limits.
            mirrorStart = nearestCandidate(candidates,(int)(binary.width - stepEstimate) ) ;

            int diff2 = MathHelper.abs(mirrorStart.column - binary.width);
            if (stepEstimate * 0.5 < diff2 & diff2 < stepEstimate * 1.8) {
                mirrorPart = cropColumns(original,mirrorStart.column,indexPt.column, (byte)-1);
            }
        } 
        return new Pair<ByteBitmap, ByteBitmap>(splitPart, mirrorPart);
    } 

    /**
     * Returns the earliest entry with the smallest |column − target|, since strict < keeps the
     * first of ties. getItem(0) needs a non-empty list, which findCutPoints checks first.
     */
    protected static ColumnLine nearestCandidate(ObjectList<ColumnLine> list, int target) {
        ColumnLine bestPt = list.getItem(0);
        int minDist = MathHelper.abs(bestPt.column - target);
        for (int i = 0; i < list.size(); i++) {
            ColumnLine current = list.getItem(i);
            int dist = MathHelper.abs(current.column - target);
            if (dist < minDist) {
                minDist = dist;
                bestPt = current;
            }
        } 
        return bestPt;
    } 

    /**
     * Every positive profile position is refined and sorted, and each boundary is cropped up to
     * the next one, giving one SkewSegment per boundary.
     */
    protected static ObjectList<SkewSegment> buildSegments(ByteBitmap binary, ByteBitmap original, int[] indices, double stepEstimate, int colCount, DetectorConfig config) {
        ObjectList<SkewSegment> segItems = new ObjectList<SkewSegment>();
        ObjectList<ColumnLine> candidates = new ObjectList<ColumnLine>();
        for (int col = 0; col < indices.length; col++) {
            if (0 >= indices[col]) continue;
            ColumnLine pt;
            pt = findBestColumn(binary,col, config ) ;

            candidates.addItem(pt);
        } 
        candidates.sort(new ColumnComparator());
        for (int i = 0; i < candidates.size(); i++) {
            ColumnLine item = candidates.getItem(i);
            ColumnLine nextItem;
            if (i < candidates.size() - 1) {
                nextItem = candidates.getItem(i + 1);
            } else {
                int diff;
                // The last boundary has no successor, so one is extrapolated to one column short
                // of the right edge; for a vertical boundary (column == row) this is width − 1.
                diff = MathHelper.max(original.width - item.column,original.width - item.row ) - 1;

                nextItem = new ColumnLine();
                nextItem.column = item.column + diff;
                nextItem.row = item.row + diff;
            } 
            double da;
            // Both points lie on y = 0, so da and db are just the horizontal gaps between the top
            // ends and between the bottom ends.
            da = GeometryUtils.distance(new Point2(item.column, 0),new Point2(nextItem.column, 0)) ;

            double db;
            db = GeometryUtils.distance(new Point2(item.row, 0),new Point2(nextItem.row, 0)) ;

            double dst;
            dst = MathHelper.max(da,db) ;

            // Fall back to the estimated step when the neighbour distance deviates too much
            double diffRatio = MathHelper.abs(stepEstimate - dst) / MathHelper.min(stepEstimate,dst);
            // E.g. pitch 40 and gap 60 give 20/40 = 0.5, so the successor becomes item + 40 when
            // minContrast < 0.5. Duplicate boundaries give gap 0 and an infinite ratio, so they
            // also fall back to the pitch.
            if (config.minContrast < diffRatio) {
                nextItem = new ColumnLine();
                nextItem.column = (int)(item.column + (stepEstimate + 0.5));
                nextItem.row = (int)(item.row + (stepEstimate + 0.5));
            } 
            int center;
            // Column index of the strip: the integer midpoint of top and bottom, divided by the
            // pitch and rounded. E.g. 118 and 121 give 119 / 40 = 2.975 → 3.
            center = (int)((float)((item.column + item.row) / 2) / stepEstimate + 0.5) ;

            ByteBitmap segBmp;
            // Cropped from the original bitmap rather than the binary one, with any right-edge
            // overflow filled with 0xFF.
            segBmp = cropColumns(original,item.column,nextItem.column, (byte)-1) ;

            SkewSegment seg = new SkewSegment();
            seg.image = segBmp;
            seg.center = center;
            segItems.addItem(seg);
        } 
        return segItems;
    } 

    protected static Cluster computeGrid(ByteBitmap image, float modProv, DetectorConfig config ) {
        Cluster cluster = new Cluster();
        int[] accum;
        // The column-sum profile is inverted, then findGapRuns turns it into run heights at run
        // starts, using angleSteps as the scale target.
        accum = HistogramUtils.columnSums(image ) ;

        accum = HistogramUtils.invert(accum) ;

        int[] raw;
        raw = findGapRuns(accum,config.angleSteps,config.minVotes, config.maxAngle) ;

        int[] gated;
        // Only the gated copy feeds the pitch estimate; dilateProfile below still reads the
        // ungated raw profile.
        gated = thresholdProfile(raw,config.lineWidth) ;

        int[] allGaps;
        // The pitch is searched only within ±15% of the hint; e.g. hint 50 gives distances 42 to
        // 57.
        allGaps = autocorrelate(gated,(int)(modProv * 0.85),(int)(modProv * 1.15)) ;

        int detectedProv;
        // Falls back to the hint when no distance scored.
        detectedProv = weightedPeak(allGaps,(int)modProv); 

        int columnCount;
        // The column count is rounded, and mod is the exact pitch that divides the width evenly.
        // E.g. width 1000 and detected 51 give 19.6 → 20 columns and mod 50.0.
        columnCount = (int)((float)image.width / detectedProv + 0.5F);

        float mod;
        mod = (float)image.width / columnCount;

        // For mod 50 the wide search radius is 12.5 and the narrow one 2.5, and a narrow peak
        // needs at least 0.7 × angleSteps.
        cluster.indices = dilateProfile(raw,mod,columnCount,MathHelper.max(4.0F, mod * 0.25F),MathHelper.max(2.0F, mod * 0.05F),config.angleSteps * 0.7F);
        cluster.score = mod;
        cluster.size = columnCount;
        return cluster;
    }
    /**
     * For each predicted boundary col × modProv, keeps the highest profile value in a narrow
     * window if it reaches minGap. Otherwise it keeps the highest in the wide window, whatever its
     * value. All other entries stay 0, and ties keep the leftmost position.
     */
    protected static int[] dilateProfile(int[] gaps, float modProv, int colCount, float maxDeltaMod, float minDeltaP, float minGap) {
        int[] result = new int[gaps.length];
        for (int col = 0; col < colCount; col++) {
            float modPredicted = modProv * col; 

            // Window ends are rounded and clamped to the array; e.g. mod 50, col 3 and radius 2.5
            // give [148, 153].
            int deltaH = (int)(modPredicted - minDeltaP + 0.5f);
            int deltaE = (int)(modPredicted + minDeltaP + 0.5f);
            if (deltaH < 0) deltaH = 0;
            if (gaps.length <= deltaE) deltaE = gaps.length - 1;

            int peakDelta = gaps[deltaH];
            int peakDeltaH = deltaH;
            for (int i = deltaH; i <= deltaE; i++)
                if (peakDelta < gaps[i]) {
                    peakDelta = gaps[i];
                    peakDeltaH = i;
            } 
            if (minGap <= peakDelta) {
                result[peakDeltaH] = peakDelta;
                continue;
            } 

            // No strong peak nearby: search a wider window
            deltaH = (int)(modPredicted - maxDeltaMod + 0.5f);
            deltaE = (int)(modPredicted + maxDeltaMod + 0.5f);
            if (deltaH < 0) deltaH = 0;
            if (gaps.length <= deltaE) deltaE = gaps.length - 1;

            peakDelta = gaps[deltaH];
            peakDeltaH = deltaH;
            for (int i = deltaH; i <= deltaE; i++)
                if (peakDelta < gaps[i]) {
                    peakDelta = gaps[i];
                    peakDeltaH = i;
            } 
            result[peakDeltaH] = peakDelta;

        } 
        return result;
    } 

    /**
     * Returns the value-weighted centroid of the indices whose value reaches 75% of the maximum,
     * truncated by integer division. E.g. 80 at 49, 100 at 50 and 60 at 51 give 8920 / 180 → 49.
     * With no positive value the weights sum to 0 and large is returned.
     */
    protected static int weightedPeak(int[] data, int large) {
        int maxIdx = large;
        int maxVal = 0;
        for (int i = 0; i < data.length; i++) {
            if (maxVal < data[i]) {
                maxIdx = i;
                maxVal = data[i];
            }
        } 
        int sum = 0;
        int count = 0;
        for (int i = 0; i < data.length; i++) {
            if (data[i] < 0.75 * maxVal) continue;
            sum += data[i] * i;
            count += data[i];
        } 
        if (0 != count) maxIdx = sum / count;
        return maxIdx;
    } 

    /**
     * Works on a copy, so raw is left untouched.
     */
    protected static int[] thresholdProfile(int[] raw, int mediumLine) {
        int[] out = Arrays.copyOf(raw,raw.length);
        for (int i = 0; i < out.length; i++) {
            if (out[i] < mediumLine) out[i] = 0;
        } 
        return out;
    } 

    protected static int[] autocorrelate(int[] data  , int  min, int  max ) {
        ObjectList<com.aspose.omr.geometry5.Point2> tempPts;
        tempPts = new ObjectList<com.aspose.omr.geometry5.Point2>() ;

        // Non-zero entries become (index, value) points in increasing index order, so pair
        // distances grow with j and the inner loop can break once past max.
        for (int i = 0; i < data.length; i++)
            if (data[i] != 0) {
                tempPts.addItem(new com.aspose.omr.geometry5.Point2(i, data[i]));
        } 
        // Collect pair counts and summed minimum values per distance in [min, max]
        int[] classes = new int[data.length];
        int[] maintenance = new int[data.length];
        for (int i = 0; i < tempPts.size(); i++)
        for (int j = i; j < tempPts.size(); j++) {
            com.aspose.omr.geometry5.Point2 itemI;
            itemI = tempPts.getItem(i) ;

            com.aspose.omr.geometry5.Point2 itemJ;
            itemJ = tempPts.getItem(j) ;

            int diff;
            diff = MathHelper.abs(itemI.x - itemJ.x) ;

            int minVal;
            minVal = MathHelper.min(itemI.y,itemJ.y) ;

            if (diff < min) continue;
            if (max < diff) break;
            classes[diff]++;
            maintenance[diff] += minVal;
        } 
        int[] result = new int[data.length];
        for (int i = 0; i < data.length; i++)
            if (classes[i] != 0)
                result[i] = (int)((double) maintenance[i] / classes[i] * MathHelper.log(1 + classes[i]) + 0.5);
        return result;
    } 

    /**
     * Finds the first position in the run whose value above the base reaches 75% of the run
     * height. It returns GeometryUtils.angleAt for the vertical through startLine of that height
     * and this point. If no position qualifies, the point defaults to the vertical's top end.
     */
    protected static double computeRunAngle(int[] votes, int minimalVotes, int maxVotes, int startLine, int endLine ) {
        float minMod = 0.75f * maxVotes;

        int voteX = startLine;
        int voteY = maxVotes;
        for (int i = startLine; i <= endLine; i++) {
            int vote = votes[i] - minimalVotes;
            if (vote >= minMod) {
                voteX = i;
                voteY = vote;
                break;
            }
        } 
        return GeometryUtils.angleAt(new Point2(startLine, 0),new Point2(startLine, maxVotes),new Point2(voteX, voteY)) ;

    } 

    // Marks the start of each steep rising run whose angle stays below maxAngle, storing the run height
    protected static int[] findGapRuns(int[] votes, int maxVotes, int minimalVotes, double maxAngle) {
        // votes is reassigned to the profile rescaled by HistogramUtils.scale with maxVotes.
        votes = HistogramUtils.scale(votes,maxVotes) ;

        int minMod = minimalVotes;
        int[] lines = new int[votes.length];
        // vH is the open run's start index (−1 when none) and vE is the value just before it, used
        // as the run's base. A run open at index 0 uses base 0.
        int vH = -1;
        int vE = 0;
        if (minMod <= votes[0]) {
            vH = 0;
            vE = 0;
        } 
        for (int i = 1; i < votes.length; i++) {
            int delta = votes[i] - votes[i - 1];
            // A run opens when one step rises by at least minimalVotes; e.g. votes 0, 2, 9, 12, 11
            // with minimalVotes 5 open a run at 2 with base 2.
            if (vH < 0 && minMod <= delta) {
                vH = i;
                vE = votes[i - 1];
                continue;
            } 
            // The first drop closes the run. In the example, the drop at 4 tests indices 2–3 and
            // stores 12 − 2 = 10 at index 2 if the angle is below maxAngle.
            if (votes[i] < votes[i - 1] && 0 <= vH) {
                double dbg;
                dbg = computeRunAngle(votes,vE,votes[i - 1] - vE,vH,i - 1);

                if (dbg < maxAngle) {
                    lines[vH] = votes[i - 1] - vE;
                } 
                vH = -1;
            } 
            // A run still open at the last index is stored without an angle test, using the
            // second-to-last value.
            if (0 <= vH && i == votes.length - 1) {
                lines[vH] = votes[i - 1] - vE;
            } 
        } 
        // If that run began after index 0, its entry is overwritten using the last value instead.
        if (0 < vH) {
            lines[vH] = votes[votes.length - 1] - vE;
        } 
        return lines;
    } 

}
