/*
 * Locates a band of repeated rows in a grayscale image, reduces it to one normalized row, runs
 * segment detection on that row and maps the found quads back to image coordinates. detectLines
 * runs the stages in order: findBestStrip picks a reference row, buildLineGroup finds the vertical
 * span of rows that match it, normalizeGrid builds a five-row image with rescaled runs,
 * projectLines and the two filters produce and prune segments, and refineLines widens each quad
 * vertically. Every row comparison goes through scanTransitions, which thresholds one image row
 * with the reference strip's Otsu threshold and counts the columns that differ from the strip's
 * binary row. ProjectionTask spreads those row scans over parallel slots and gathers them into one
 * unordered list, so callers sort whatever rows they keep.
 */
package com.aspose.omr.barcode7;

import com.aspose.omr.System.MathHelper;
import com.aspose.omr.barcode6.BarcodeType;
import com.aspose.omr.binarize2.BitmapOps;
import com.aspose.omr.binarize2.QuadPoints;
import com.aspose.omr.binarize2.Thresholder;
import com.aspose.omr.bitmap.Point2;
import com.aspose.omr.bitmap4.ByteBitmap;
import com.aspose.omr.budget.CancelCheck;
import com.aspose.omr.parallel.ParallelRunner;
import com.aspose.omr.parallel.Slot;
import com.aspose.omr.parallel.SlotAction;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Top-level line detection: find strip, classify, project, validate.
 */
class LineDetector {
    /**
     * Returns an empty list as soon as a stage finds nothing, and checkCancelled is called before
     * each stage. The group's first and last rows become the top and bottom y of every projected
     * quad, and refineLines then moves those y values in place.
     */
    public static List<DatabarExpandedResult> detectLines(ByteBitmap image, BarcodeType type, ScanConfig config) {
        List<DatabarExpandedResult> segments = new ArrayList<>();

        config.cancelCheck.checkCancelled(true);
        ScanStrip bestStrip = findBestStrip(image, 3);

        if (null == bestStrip) {
            return segments;
        }

        config.cancelCheck.checkCancelled(true);
        LineGroup group = buildLineGroup(image, bestStrip, 100, config.cancelCheck);

        if (null == group) {
            return segments;
        }

        config.cancelCheck.checkCancelled(true);
        ScaledImage extracted = normalizeGrid(image, group);

        if (null == extracted) {
            return segments;
        }

        config.cancelCheck.checkCancelled(true);
        // extracted.offsetX holds the width of the dropped leading light run and extracted.scaleX
        // the factor from rescaled to source columns, both set by rescaleRuns.
        segments = projectLines(extracted.image, extracted.offsetX, extracted.scaleX, group.first, group.last, type, config);

        config.cancelCheck.checkCancelled(true);
        segments = TextLineFilter.selectLines(segments, type, image, config);

        config.cancelCheck.checkCancelled(true);
        segments = validateLines(image, group, segments, type);

        config.cancelCheck.checkCancelled(true);
        refineLines(image, segments, 3, 30, config.cancelCheck);

        return segments;
    }

    /**
     * Keeps all segments or none. The whole list is rejected if any segment has meanValue below
     * 0.95, a bounding-box height under a quarter of the image, or a height under 60% of the
     * expected band height. It is also rejected if the combined horizontal extent of all quads is
     * under 70% of the image width.
     */
    protected static List<DatabarExpandedResult> validateLines(ByteBitmap image, LineGroup group,
                                                                List<DatabarExpandedResult> segments, BarcodeType type) {
        List<DatabarExpandedResult> result = new ArrayList<>();

        if (segments.size() <= 0) {
            return result;
        }

        // Expected band height is the share of coarse rows whose dark-pixel count reaches 70% of
        // the strip's, times the image height. For example, 60 of 90 rows on a 400-row image give
        // a ratio of 0.667 and maxLines 267, so a 180-row segment passes with yRatio 0.67 and
        // heightRatio 0.45.
        List<Integer> candidates = filterByCount(group.strip, group.projections, 0.7);
        double lineRatio = (double) candidates.size() / (double) group.projections.size();
        int maxLines = (int) MathHelper.round(image.height * lineRatio);
        // minX starts at the right edge and maxX at 0, so the first segment sets both; together
        // they gather the union of all quads' x ranges.
        int minX = image.width - 1;
        int maxX = 0;

        for (int i = 0; i < segments.size(); i++) {
            DatabarExpandedResult seg = segments.get(i);

            if (seg.meanValue < 0.95) {
                return result;
            }

            int minNewY = MathHelper.min(
                MathHelper.min(seg.quad.topLeft.getY(), seg.quad.topRight.getY()),
                MathHelper.min(seg.quad.bottomRight.getY(), seg.quad.bottomLeft.getY()));
            int maxNewY = MathHelper.max(
                MathHelper.max(seg.quad.topLeft.getY(), seg.quad.topRight.getY()),
                MathHelper.max(seg.quad.bottomRight.getY(), seg.quad.bottomLeft.getY()));
            int height = (maxNewY - minNewY) + 1;
            double heightRatio = (double) height / (double) image.height;
            double yRatio = (double) height / (double) maxLines;

            if (heightRatio < 0.25) {
                return result;
            }

            if (yRatio < 0.6) {
                return result;
            }

            minX = MathHelper.min(minX,
                MathHelper.min(MathHelper.min(seg.quad.topLeft.getX(), seg.quad.topRight.getX()),
                    MathHelper.min(seg.quad.bottomRight.getX(), seg.quad.bottomLeft.getX())));
            maxX = MathHelper.max(maxX,
                MathHelper.max(MathHelper.max(seg.quad.topLeft.getX(), seg.quad.topRight.getX()),
                    MathHelper.max(seg.quad.bottomRight.getX(), seg.quad.bottomLeft.getX())));
        }

        // Example: quads covering columns 50 to 649 of an 800-wide image give 600/800 = 0.75,
        // which passes.
        if ((double) (maxX - minX + 1) / image.width < 0.7) {
            return result;
        }

        result.addAll(segments);
        return result;
    }

    /**
     * Segments are refined one after another in list order, and each quad is changed in place.
     */
    protected static void refineLines(ByteBitmap image, List<DatabarExpandedResult> segments, int extra,
                                       int scanSteps, CancelCheck progress) {
        for (int i = 0; i < segments.size(); i++) {
            progress.checkCancelled(true);
            refineLine(image, segments.get(i), extra, scanSteps, progress);
        }
    }

    /**
     * Searches above and below a quad for rows that match a new reference row taken at the quad's
     * mean y, then pushes the quad's top and bottom edges out to the farthest matching rows; x
     * values are kept. Corner averages use integer division, and the swaps keep leftX ≤ rightX and
     * minY ≤ maxY whatever the quad's orientation.
     */
    protected static void refineLine(ByteBitmap image, DatabarExpandedResult seg, int extra,
                                      int scanSteps, CancelCheck progress) {
        int approxY = (seg.quad.topLeft.getY() + seg.quad.topRight.getY() +
                       seg.quad.bottomRight.getY() + seg.quad.bottomLeft.getY()) / 4;
        int leftX = (seg.quad.topLeft.getX() + seg.quad.bottomLeft.getX()) / 2;
        int rightX = (seg.quad.topRight.getX() + seg.quad.bottomRight.getX()) / 2;

        if (rightX < leftX) {
            int tmp = leftX;
            leftX = rightX;
            rightX = tmp;
        }

        int minY = (seg.quad.topLeft.getY() + seg.quad.topRight.getY()) / 2;
        int maxY = (seg.quad.bottomRight.getY() + seg.quad.bottomLeft.getY()) / 2;

        if (maxY < minY) {
            int tmp = minY;
            minY = maxY;
            maxY = tmp;
        }

        // The reference is this segment's own centre row, not the strip used to build the group,
        // so its threshold and transition count are the ones applied over this column range.
        ScanStrip vertical = extractStrip(image, approxY);
        boolean scanUpward = false;
        boolean scanDownward = false;

        // A probe row extra pixels beyond each edge decides whether that side is searched at all.
        // A side is skipped when its edge lies within extra rows of the image border.
        if (extra < minY) {
            int checkY = MathHelper.max(minY - extra, 0);
            int mismatches = countTransitions(image, vertical.binary, vertical.threshold, checkY, leftX, rightX);
            scanUpward = isValidRun(vertical, mismatches);
        }

        if (extra < image.height - maxY) {
            int checkY = MathHelper.min(maxY + extra, image.height - 1);
            int mismatches = countTransitions(image, vertical.binary, vertical.threshold, checkY, leftX, rightX);
            scanDownward = isValidRun(vertical, mismatches);
        }

        if (!scanUpward && !scanDownward) {
            return;
        }

        List<Integer> positions = new ArrayList<>();
        int maxStep = 0;

        // Coarse pass: about scanSteps evenly spaced rows from the top border to minY, never
        // closer than 3 apart. With minY 120 and scanSteps 30 the step is 4, giving rows 0, 4,
        // ..., 120; the downward pass does the same from maxY to the bottom.
        if (scanUpward) {
            int upStep = MathHelper.max(minY / scanSteps, 3);
            maxStep = MathHelper.max(maxStep, upStep);

            for (int y = 0; y <= minY; y += upStep) {
                positions.add(y);
            }
        }

        if (scanDownward) {
            int downStep = MathHelper.max((image.height - maxY) / scanSteps, 3);
            maxStep = MathHelper.max(maxStep, downStep);

            for (int y = maxY; y < image.height; y += downStep) {
                positions.add(y);
            }
        }

        ProjectionTask task = new ProjectionTask(image, vertical, positions, leftX, rightX, progress);
        List<Projection> projections = task.scanChunks();
        List<Integer> valid = filterValid(vertical, projections);

        if (valid.size() <= 0) {
            return;
        }

        // The extreme matching rows become the new edges even if rows between them and the quad
        // did not match. The quad's own edges are kept when no matching row lies beyond them.
        Collections.sort(valid);
        int bestMin = MathHelper.min(valid.get(0), minY);
        int bestMax = MathHelper.max(valid.get(valid.size() - 1), maxY);

        // Fine pass: every row in a window of maxStep + 4 rows just outside each new edge, so an
        // edge found by the coarse step can still move by up to one step plus a margin. Example:
        // bestMin 40 with maxStep 4 scans rows 31 through 39.
        List<Integer> morePositions = new ArrayList<>();
        int upperStart = MathHelper.max(bestMin - 1, 0);
        int upperEnd = MathHelper.max(upperStart - maxStep - 4, 0);

        for (int y = upperEnd; y <= upperStart; y++) {
            morePositions.add(y);
        }

        int lowerStart = MathHelper.min(bestMax + 1, image.height - 1);
        int lowerEnd = MathHelper.min(lowerStart + maxStep + 4, image.height - 1);

        for (int y = lowerStart; y <= lowerEnd; y++) {
            morePositions.add(y);
        }

        task = new ProjectionTask(image, vertical, morePositions, leftX, rightX, progress);
        projections = task.scanChunks();
        valid = filterValid(vertical, projections);

        if (0 < valid.size()) {
            Collections.sort(valid);
            bestMin = MathHelper.min(valid.get(0), bestMin);
            bestMax = MathHelper.max(valid.get(valid.size() - 1), bestMax);
        }

        // 0.7853981633974483 is π/4. A score whose magnitude is below π/4 keeps the top corners on
        // the smaller y; otherwise the top corners take bestMax, matching the half-turn layout
        // written by projectLines.
        boolean aligned = MathHelper.abs(seg.score) < 0.7853981633974483;
        QuadPoints q = seg.quad;

        if (aligned) {
            q.topLeft = new Point2(q.topLeft.getX(), bestMin);
            q.topRight = new Point2(q.topRight.getX(), bestMin);
            q.bottomRight = new Point2(q.bottomRight.getX(), bestMax);
            q.bottomLeft = new Point2(q.bottomLeft.getX(), bestMax);
        } else {
            q.topLeft = new Point2(q.topLeft.getX(), bestMax);
            q.topRight = new Point2(q.topRight.getX(), bestMax);
            q.bottomRight = new Point2(q.bottomRight.getX(), bestMin);
            q.bottomLeft = new Point2(q.bottomLeft.getX(), bestMin);
        }
    }

    /**
     * Detects segments in the normalized image and maps each quad back to source coordinates. x
     * goes through the offset and scale from rescaleRuns, and y is replaced by the group's top and
     * bottom rows, since the normalized image's five rows are copies of one row. meanHeight is
     * multiplied by scaleX as well.
     */
    protected static List<DatabarExpandedResult> projectLines(ByteBitmap image, double offsetX,
                                                               double scaleX, int topY, int bottomY,
                                                               BarcodeType type, ScanConfig config) {
        List<DatabarExpandedResult> segments = SegmentDetector.detectLite(image, type, config);

        for (int i = 0; i < segments.size(); i++) {
            DatabarExpandedResult seg = segments.get(i);
            boolean aligned = MathHelper.abs(seg.score) < 0.7853981633974483;
            seg.meanHeight = (float) (seg.meanHeight * scaleX);
            QuadPoints q = seg.quad;

            if (aligned) {
                // A rescaled column x maps to offsetX + x*scaleX. Right corners add scaleX-1 to
                // reach the last source pixel of that column, so with offset 7 and factor 2,
                // column 1 spans source columns 9 to 10.
                q.topLeft = new Point2((int) (offsetX + q.topLeft.getX() * scaleX), topY);
                q.topRight = new Point2((int) (offsetX + q.topRight.getX() * scaleX + scaleX - 1.0), topY);
                q.bottomRight = new Point2((int) (offsetX + q.bottomRight.getX() * scaleX + scaleX - 1.0), bottomY);
                q.bottomLeft = new Point2((int) (offsetX + q.bottomLeft.getX() * scaleX), bottomY);
            } else {
                q.topLeft = new Point2((int) (offsetX + q.topLeft.getX() * scaleX + scaleX - 1.0), bottomY);
                q.topRight = new Point2((int) (offsetX + q.topRight.getX() * scaleX), bottomY);
                q.bottomRight = new Point2((int) (offsetX + q.bottomRight.getX() * scaleX), topY);
                q.bottomLeft = new Point2((int) (offsetX + q.bottomLeft.getX() * scaleX + scaleX - 1.0), topY);
            }
        }

        return segments;
    }

    /**
     * Builds the one-row pattern that segment detection reads. Five matching rows are
     * Otsu-binarized and merged by column majority; the strip's binary row is used instead when
     * fewer than five rows are available. The row is then rescaled by rescaleRuns and copied into
     * five identical rows, and the returned object carries the offset and scale for mapping back.
     */
    protected static ScaledImage normalizeGrid(ByteBitmap image, LineGroup group) {
        ByteBitmap rows = sampleRows(image, group.positions);
        ByteBitmap merged = group.strip.binary;

        if (null != rows) {
            ByteBitmap otsu = Thresholder.otsuBinarize(rows);
            merged = majorityColumns(otsu);
        }

        ScaledImage result = rescaleRuns(merged, 2);
        // copyRow uses the source width as the stride for both bitmaps, which holds here because
        // stretched has the same width as the rescaled row.
        ByteBitmap stretched = new ByteBitmap(result.image.width, 5);

        for (int i = 0; i < stretched.height; i++) {
            copyRow(result.image, stretched, 0, i);
        }

        result.image = stretched;
        return result;
    }

    // Rescales the runs of a single-row image so that the narrowest run becomes targetMin wide.
    protected static ScaledImage rescaleRuns(ByteBitmap image, int targetMin) {
        // The input image is returned with offset 0 and scale 1 whenever rescaling is declined.
        // That happens with fewer than three runs, a narrowest run below targetMin, or a run that
        // is not a whole multiple of the narrowest.
        ScaledImage result = new ScaledImage(image, 0.0, 1.0);
        List<BitmapOps.Run> runs = BitmapOps.toRuns(image.data);

        if (runs.size() < 3) {
            return result;
        }

        // A light run at either end (nonzero value) is dropped and left out of the minimum. Only
        // the leading one's width is recorded, as offsetX.
        int start = 0;
        if ((runs.get(0).value & 0xFF) != 0) {
            start++;
        }

        int end = runs.size() - 1;
        if ((runs.get(end).value & 0xFF) != 0) {
            end--;
        }

        int currentMin = runs.get(start).length;

        for (int i = start; i <= end; i++) {
            if (runs.get(i).length < currentMin) {
                currentMin = runs.get(i).length;
            }
        }

        if (currentMin < targetMin) {
            return result;
        }

        boolean uniform = true;

        for (int i = start; i <= end; i++) {
            if (runs.get(i).length % currentMin != 0) {
                uniform = false;
                break;
            }
        }

        if (!uniform) {
            return result;
        }

        // Because every run is a multiple of currentMin, the rounding is exact. Example: runs
        // light 7, dark 4, light 8, dark 4, light 5 give currentMin 4; the inner runs become 2, 4
        // and 2, the output is 8 wide, offsetX is 7 and scaleX is 2. The Run objects from toRuns
        // are modified in place.
        int totalWidth = 0;
        for (int i = start; i <= end; i++) {
            BitmapOps.Run r = runs.get(i);
            r.length = (int) MathHelper.round((double) r.length / (double) currentMin * targetMin);
            totalWidth += r.length;
        }

        ByteBitmap output = new ByteBitmap(totalWidth, 1);
        byte[] outBuffer = output.data;
        int outIdx = 0;

        for (int i = start; i <= end; i++) {
            BitmapOps.Run r = runs.get(i);
            int rlen = r.length;
            byte rval = (byte) r.value;

            for (int j = 0; j < rlen; j++) {
                outBuffer[outIdx + j] = rval;
            }

            outIdx += rlen;
        }

        result.image = output;

        if (0 != start) {
            result.offsetX = runs.get(0).length;
        }

        result.scaleX = (double) currentMin / (double) targetMin;
        return result;
    }

    /**
     * Collapses a binary bitmap to one row: a column becomes 0 when strictly more than half of its
     * rows are 0, and 0xFF otherwise. With 5 rows the threshold is 2, so 3 dark rows are needed.
     * Counts accumulate in the output bytes, so the method holds for at most 255 rows;
     * normalizeGrid passes 5.
     */
    protected static ByteBitmap majorityColumns(ByteBitmap bitmap) {
        ByteBitmap result = new ByteBitmap(bitmap.width, 1);
        byte[] src = bitmap.data;
        byte[] dst = result.data;
        int stride = bitmap.width;

        for (int i = 0; i < bitmap.height; i++) {
            for (int j = 0; j < stride; j++) {
                if (0 == (src[i * stride + j] & 0xFF)) {
                    dst[j]++;
                }
            }
        }

        int majorityThreshold = bitmap.height / 2;

        for (int i = 0; i < stride; i++) {
            byte count = dst[i];
            dst[i] = (byte) 0xFF;
            if (majorityThreshold < (count & 0xFF)) {
                dst[i] = 0;
            }
        }

        return result;
    }

    /**
     * Picks five of the matching rows: the middle one, its two neighbours in the list, and the
     * ones at the quarter and three-quarter indices. With eight positions the indices are 4, 3, 5,
     * 2 and 6; with exactly five, indices 1 and 3 are each taken twice. Returns null when fewer
     * than five positions are given.
     */
    protected static ByteBitmap sampleRows(ByteBitmap image, List<Integer> positions) {
        ByteBitmap result = new ByteBitmap(image.width, 5);

        if (positions.size() < 5) {
            return null;
        }

        List<Integer> rowIndices = new ArrayList<>();
        rowIndices.add(positions.get(positions.size() / 2));
        rowIndices.add(positions.get(MathHelper.max(positions.size() / 2 - 1, 0)));
        rowIndices.add(positions.get(MathHelper.min(positions.size() / 2 + 1, positions.size() - 1)));
        rowIndices.add(positions.get(positions.size() / 4));
        rowIndices.add(positions.get(positions.size() * 3 / 4));

        for (int i = 0; i < result.height; i++) {
            copyRow(image, result, rowIndices.get(i), i);
        }

        return result;
    }

    /**
     * Copies one row. Both bitmaps must share the same width, since src.width is used as the
     * stride for each.
     */
    protected static void copyRow(ByteBitmap src, ByteBitmap dst, int srcY, int dstY) {
        byte[] srcBuf = src.data;
        byte[] dstBuf = dst.data;
        int stride = src.width;

        for (int i = 0; i < stride; i++) {
            dstBuf[dstY * stride + i] = srcBuf[srcY * stride + i];
        }
    }

    /**
     * Finds the vertical span of rows that match the reference strip. A coarse pass samples about
     * spacing rows across the image, never closer than 3 apart; a dense pass then covers step + 4
     * rows just outside the first and last matches, so the span's edges land on single rows.
     * Returns null when fewer than two coarse rows match or the span fails the size and coverage
     * checks below.
     */
    protected static LineGroup buildLineGroup(ByteBitmap image, ScanStrip vert, int spacing, CancelCheck progress) {
        // Example: a 450-row image gives step 4.5 and coarse rows 0, 4, 9, 13, 18, and so on. The
        // accumulated double is truncated each time, so the spacing alternates.
        double step = MathHelper.max((double) image.height / (double) spacing, 3.0);
        double currentY = 0.0;
        List<Integer> positions = new ArrayList<>();

        for (int y = 0; y < image.height; y = (int) currentY) {
            positions.add(y);
            currentY += step;
        }

        ProjectionTask task = new ProjectionTask(image, vert, positions, progress);
        List<Projection> projections = task.scanChunks();
        List<Integer> valid = filterValid(vert, projections);

        if (valid.size() <= 1) {
            return null;
        }

        Collections.sort(valid);
        int topY = valid.get(0);
        int bottomY = valid.get(valid.size() - 1);
        List<Integer> extraPositions = new ArrayList<>();
        int upEnd = MathHelper.max(topY - 1, 0);

        int upStart = (int) MathHelper.max((double) upEnd - step - 4.0, 0.0);
        for (int y = upStart; y <= upEnd; y++) {
            extraPositions.add(y);
        }

        int downStart = MathHelper.min(bottomY + 1, image.height - 1);
        int downEnd = MathHelper.min(downStart + (int) step + 4, image.height - 1);

        for (int y = downStart; y <= downEnd; y++) {
            extraPositions.add(y);
        }

        task = new ProjectionTask(image, vert, extraPositions, progress);
        List<Projection> extraResults = task.scanChunks();
        List<Integer> moreValid = filterValid(vert, extraResults);
        List<Integer> allClean = new ArrayList<>();

        allClean.addAll(valid);
        allClean.addAll(moreValid);
        Collections.sort(allClean);
        int groupTop = allClean.get(0);
        int groupBottom = allClean.get(allClean.size() - 1);
        List<Integer> allPositions = new ArrayList<>();

        allPositions.addAll(positions);
        allPositions.addAll(extraPositions);
        Collections.sort(allPositions);
        // fullSpan is every sampled row, coarse or dense, from the one nearest groupTop to the one
        // nearest groupBottom. Comparing its size with the number of matching rows measures how
        // many sampled rows inside the span failed.
        List<Integer> fullSpan = sliceBetween(allPositions, groupTop, groupBottom);

        if (allClean.size() < 5) {
            return null;
        }

        if (fullSpan.size() < 5) {
            return null;
        }

        if ((double) (groupBottom - groupTop + 1) / image.height < 0.25) {
            return null;
        }

        // A span is rejected only when more than two of its sampled rows failed and under 90%
        // matched. For example, 40 matches among 46 rows (6 failures, 0.87) is rejected, while 48
        // of 50 is kept.
        int spanDiff = fullSpan.size() - allClean.size();
        double coverageRatio = (double) allClean.size() / (double) fullSpan.size();

        if (2 < spanDiff && coverageRatio < 0.9) {
            return null;
        }

        // projections keeps only the coarse pass, which validateLines later uses for the
        // dark-count ratio. positions holds the matching rows and filtered the whole sampled span.
        LineGroup group = new LineGroup(vert);
        group.first = groupTop;
        group.last = groupBottom;
        group.filtered.addAll(fullSpan);
        group.positions.addAll(allClean);
        group.projections.addAll(projections);
        return group;
    }

    /**
     * Returns the inclusive run of sorted positions from the entry nearest start to the entry
     * nearest end, with ties going to the earlier entry. An empty list, or a nearest end that
     * comes before the nearest start, gives an empty result.
     */
    protected static List<Integer> sliceBetween(List<Integer> positions, int start, int end) {
        List<Integer> result = new ArrayList<>();
        int startIndex = -1;
        int minDist = Integer.MAX_VALUE;

        for (int i = 0; i < positions.size(); i++) {
            int dist = MathHelper.abs(positions.get(i) - start);

            if (dist < minDist) {
                startIndex = i;
                minDist = dist;
            }
        }

        int endIndex = -1;
        minDist = Integer.MAX_VALUE;

        for (int i = 0; i < positions.size(); i++) {
            int dist = MathHelper.abs(positions.get(i) - end);

            if (dist < minDist) {
                endIndex = i;
                minDist = dist;
            }
        }

        if (startIndex < 0 || endIndex < 0) {
            return result;
        }

        if (endIndex - startIndex < 0) {
            return result;
        }

        for (int i = startIndex; i <= endIndex; i++) {
            result.add(positions.get(i));
        }

        return result;
    }

    /**
     * Keeps the rows whose dark-pixel count reaches threshold times the strip's dark count,
     * rounded. With blackCount 200 and threshold 0.7, a row needs at least 140 dark pixels.
     */
    protected static List<Integer> filterByCount(ScanStrip vert, List<Projection> projections, double threshold) {
        List<Integer> result = new ArrayList<>();
        int minCount = (int) MathHelper.round((double) vert.blackCount * threshold);

        for (int i = 0; i < projections.size(); i++) {
            Projection p = projections.get(i);
            if (minCount <= p.count) {
                result.add(p.position);
            }
        }

        return result;
    }

    /**
     * Returns the rows that pass isValidRun, in the projections' order, which is not sorted when
     * they come from ProjectionTask.
     */
    protected static List<Integer> filterValid(ScanStrip vert, List<Projection> projections) {
        List<Integer> result = new ArrayList<>();

        for (int i = 0; i < projections.size(); i++) {
            Projection p = projections.get(i);

            if (isValidRun(vert, p.mismatches)) {
                result.add(p.position);
            }
        }

        return result;
    }

    /**
     * Zero or one mismatch always passes. From two mismatches on, a row passes only if its
     * mismatches are at least 70% of the strip's transitions and at most 5; for example, 3
     * mismatches against 4 transitions passes (0.75), while 3 against 10 fails (0.3). Strips
     * chosen by findBestStrip have at least 10 transitions, so for them only 0 or 1 mismatch
     * passes.
     */
    protected static boolean isValidRun(ScanStrip vert, int mismatches) {
        if (mismatches < 2) {
            return true;
        }

        if ((double) mismatches / (double) vert.transitions < 0.7) {
            return false;
        }

        if (5 < mismatches) {
            return false;
        }

        return true;
    }

    /**
     * Tries rows at a quarter, a half and three quarters of the height. A row qualifies when at
     * least 30% of it is dark after Otsu, it has at least 10 run edges, and the rows minRuns above
     * and below (clamped to the image) match it. Each qualifier's score is its dark count times
     * its transitions, each divided by its maximum over all qualifiers; the highest score wins and
     * ties keep the earlier row.
     */
    protected static ScanStrip findBestStrip(ByteBitmap image, int minRuns) {
        int[] candidates = new int[3];
        candidates[0] = image.height / 4;
        candidates[1] = image.height / 2;
        candidates[2] = image.height * 3 / 4;
        List<ScanStrip> validStrips = new ArrayList<>();

        for (int i = 0; i < candidates.length; i++) {
            int y = candidates[i];
            ScanStrip strip = extractStrip(image, y);

            if ((double) strip.blackCount / strip.width < 0.3) {
                continue;
            }

            if (strip.transitions < 10) {
                continue;
            }

            int aboveY = MathHelper.max(y - MathHelper.max(minRuns, 1), 0);
            int mismatchAbove = countTransitions(image, strip.binary, strip.threshold, aboveY);
            int belowY = MathHelper.min(y + MathHelper.max(minRuns, 1), image.height - 1);
            int mismatchBelow = countTransitions(image, strip.binary, strip.threshold, belowY);

            if (!isValidRun(strip, mismatchAbove)) {
                continue;
            }

            if (!isValidRun(strip, mismatchBelow)) {
                continue;
            }

            validStrips.add(strip);
        }

        if (validStrips.size() <= 0) {
            return null;
        }

        double maxBlacks = 0.0;
        double maxTransitions = 0.0;

        for (int i = 0; i < validStrips.size(); i++) {
            ScanStrip s = validStrips.get(i);
            maxBlacks = MathHelper.max(maxBlacks, s.blackCount);
            maxTransitions = MathHelper.max(maxTransitions, s.transitions);
        }

        ScanStrip best = validStrips.get(0);
        double highScore = 0.0;

        for (int i = 0; i < validStrips.size(); i++) {
            ScanStrip s = validStrips.get(i);
            double score = (double) s.blackCount / maxBlacks *
                           ((double) s.transitions / maxTransitions);

            if (highScore < score) {
                highScore = score;
                best = s;
            }
        }

        return best;
    }

    /**
     * Copies row y into a one-row bitmap. The ScanStrip constructor computes its threshold, binary
     * row and counts immediately.
     */
    protected static ScanStrip extractStrip(ByteBitmap image, int y) {
        ByteBitmap strip = new ByteBitmap(image.width, 1);
        byte[] src = image.data;
        byte[] dst = strip.data;

        for (int i = 0; i < image.width; i++) {
            dst[i] = src[image.width * y + i];
        }

        return new ScanStrip(strip, y);
    }

    /**
     * Despite the name, returns the mismatch count against the reference binary row over the full
     * strip width.
     */
    protected static int countTransitions(ByteBitmap image, ByteBitmap binary, byte threshold, int y) {
        return scanTransitions(image, binary, threshold, y, 0, binary.width - 1).mismatches;
    }

    protected static int countTransitions(ByteBitmap image, ByteBitmap binary, byte threshold,
                                           int y, int startX, int endX) {
        return scanTransitions(image, binary, threshold, y, startX, endX).mismatches;
    }

    // Compares row y of the image, thresholded, with the reference binary strip.
    protected static Projection scanTransitions(ByteBitmap image, ByteBitmap binary,
                                                 byte threshold, int y, int startX, int endX) {
        // The column range is clamped to the strip width, and a reversed range collapses to the
        // single column endX.
        if (binary.width <= endX) {
            endX = binary.width - 1;
        }

        if (endX < startX) {
            startX = endX;
        }

        Projection proj = new Projection(y, startX, endX);
        int errors = 0;
        int nonMax = 0;
        byte[] srcBytes = image.data;
        byte[] binBuffer = binary.data;
        int rowStride = image.width;

        for (int i = startX; i <= endX; i++) {
            byte bv = binBuffer[i];
            int pixel;

            // Pixels at or below the threshold become 0 and count as dark. Others become -1, whose
            // low byte 0xFF is what gets compared with the binary byte.
            if ((srcBytes[rowStride * y + i] & 0xFF) <= (threshold & 0xFF)) {
                pixel = 0;
                nonMax++;
            } else {
                pixel = -1;
            }

            if ((pixel & 0xFF) != (bv & 0xFF)) {
                errors++;
            }
        }

        proj.mismatches = errors;
        proj.count = nonMax;
        return proj;
    }

    // ── Inner Types ─────────────────────────────────────────────────────

    protected static class ProjectionTask implements SlotAction {
        protected ByteBitmap image;
        protected ScanStrip strip;
        protected List<Integer> positions;
        protected int start;
        protected int end;
        protected CancelCheck progress;
        /**
         * results is replaced by a fresh list at each scanChunks call and filled by all slots
         * under slot.lock.
         */
        public List<Projection> results;

        /**
         * Scans the full image width. end may exceed the strip width, and scanTransitions clamps
         * it.
         */
        public ProjectionTask(ByteBitmap image, ScanStrip strip, List<Integer> positions, CancelCheck progress) {
            this.results = new ArrayList<>();
            this.image = image;
            this.strip = strip;
            this.start = 0;
            this.end = image.width - 1;
            // positions is copied, so later changes to the caller's list do not affect a running
            // scan.
            this.positions = new ArrayList<>();
            this.positions.addAll(positions);
            this.progress = progress;
        }

        public ProjectionTask(ByteBitmap image, ScanStrip strip, List<Integer> positions, int start, int end, CancelCheck progress) {
            this.results = new ArrayList<>();

            this.progress = progress;
            this.image = image;
            this.strip = strip;
            this.start = start;
            this.end = end;
            this.positions = new ArrayList<>();
            this.positions.addAll(positions);
        }

        /**
         * Number of parallel slots: one per 4000 pixel comparisons, capped at the number of rows
         * and at least 1. For example, width 800 and 100 rows give 20.
         */
        protected int chunkSize() {
            return MathHelper.max(MathHelper.min(strip.width * positions.size() / 4000, positions.size()), 1);
        }

        public List<Projection> scanChunks() {
            List<Projection> collected = new ArrayList<>();
            results = collected;

            if (positions.size() <= 0) {
                return collected;
            }

            progress.checkCancelled(true);
            int chunkCount = chunkSize();
            // Slots that see cancellation return without adding their rows, so the returned list
            // may be partial.
            ParallelRunner.DEFAULT.runWithLimit(chunkCount, this);
            progress.checkCancelled(true);
            return results;
        }

        @Override
        public void run(Slot slot) {
            List<Projection> localResults = new ArrayList<>();

            // Each slot takes every slot.count-th row starting at its own index and buffers its
            // projections locally. It takes the shared lock once to append, so results are grouped
            // by slot, not ordered by row.
            for (int i = slot.index; i < positions.size(); i += slot.count) {
                if (progress.checkCancelled(false)) {
                    return;
                }

                int y = positions.get(i);
                Projection proj = scanTransitions(image, strip.binary, strip.threshold, y, start, end);
                localResults.add(proj);
            }

            if (progress.checkCancelled(false)) {
                return;
            }

            synchronized (slot.lock) {
                results.addAll(localResults);
            }
        }
    }

    /**
     * Holds the normalized image with its mapping back to source columns: source x = offsetX + x *
     * scaleX.
     */
    protected static class ScaledImage {
        public ByteBitmap image;
        public double offsetX;
        public double scaleX;

        public ScaledImage(ByteBitmap image, double offsetX, double scaleX) {
            this.image = image;
            this.offsetX = offsetX;
            this.scaleX = scaleX;
        }
    }

    /**
     * Reference row: index is the source row, threshold the row's Otsu threshold, binary the row
     * at that threshold, and blackCount its 0 pixels. transitions counts the edges of its 0 runs,
     * with both image borders treated as light.
     */
    protected static class ScanStrip {
        public int index;
        public ByteBitmap image;
        public ByteBitmap binary;
        public byte threshold;
        public int width;
        public int blackCount;
        public int transitions;

        public ScanStrip(ByteBitmap image, int index) {
            this.image = image;
            this.index = index;
            analyze();
        }

        protected void analyze() {
            width = image.width;
            threshold = Thresholder.otsuThreshold(image);
            binary = Thresholder.thresholdAtOrBelow(image, threshold);
            byte[] binPixels = binary.data;

            for (int i = 1; i < width; i++) {
                byte bv = binPixels[i];

                if (0 == (bv & 0xFF)) {
                    blackCount++;
                }

                if ((binPixels[i - 1] & 0xFF) != (bv & 0xFF)) {
                    transitions++;
                }
            }

            // Column 0 is skipped by the loop, so it is counted here; a dark pixel at either
            // border adds the edge that lies against the border. Example: binary 0, 0, 255, 0
            // gives blackCount 3 and transitions 4, two per dark run.
            if ((binPixels[0] & 0xFF) == 0) {
                blackCount++;
                transitions++;
            }

            if ((binPixels[width - 1] & 0xFF) == 0) {
                transitions++;
            }
        }
    }

    /**
     * Result of buildLineGroup: first and last are the top and bottom matching rows, positions the
     * matching rows, filtered all sampled rows between them, and projections the coarse-pass
     * scans.
     */
    protected static class LineGroup {
        public ScanStrip strip;
        public int first;
        public int last;
        public List<Integer> filtered;
        public List<Integer> positions;
        public List<Projection> projections;
        public List<DatabarExpandedResult> segments;

        public LineGroup(ScanStrip strip) {
            this.first = 0;
            this.last = 0;
            this.filtered = new ArrayList<>();
            this.positions = new ArrayList<>();
            this.projections = new ArrayList<>();
            this.segments = new ArrayList<>();
            this.strip = strip;
        }
    }

    /**
     * One scanned row: position is its y, start and end the inclusive column range, mismatches the
     * columns that differ from the reference binary row, and count the pixels at or below the
     * threshold.
     */
    protected static class Projection {
        public int position;
        public int start;
        public int end;
        public int mismatches;
        public int count;

        public Projection(int position, int start, int end) {
            this.mismatches = 0;
            this.count = 0;
            this.position = position;
            this.start = start;
            this.end = end;
        }
    }
}
