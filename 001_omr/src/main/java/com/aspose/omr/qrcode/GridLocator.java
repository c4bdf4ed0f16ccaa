/*
 * Finds the cell grid of a square two-dimensional code in a bitmap and renders the code back
 * through that grid. Each axis is handled the same way: a thin border band is cut out and cropped
 * to its strongest gradient edges, then split into dark and light segments. Long segments are cut
 * at gradient peaks, and the segment starts and lengths become per-row and per-column runs. When
 * those runs fail the count and length check, the gradient profiles are smoothed and read as runs
 * directly. The row and column runs are crossed into a ColorGrid of cell rectangles, and
 * renderCell instead fits a QR version matrix inside a triangle's quad. All methods are static and
 * share no state.
 */
package com.aspose.omr.qrcode;

import com.aspose.omr.System.MathHelper;
import com.aspose.omr.bitmap.IntRectangle;
import com.aspose.omr.bitmap.PointF;
import com.aspose.omr.bitmap.Size;
import com.aspose.omr.barcode.QrTables;
import com.aspose.omr.binarize2.BitmapOps;
import com.aspose.omr.binarize2.BitmapOps.Run;
import com.aspose.omr.binarize2.BitmapUtils;
import com.aspose.omr.binarize2.GeometryUtils;
import com.aspose.omr.binarize2.HistogramUtils;
import com.aspose.omr.binarize2.LineFit;
import com.aspose.omr.binarize2.PointPair;
import com.aspose.omr.binarize2.QuadDoubles;
import com.aspose.omr.binarize2.Thresholder;
import com.aspose.omr.bitmap4.ByteBitmap;
import com.aspose.omr.bitmap4.ColorGrid;
import com.aspose.omr.bitmap4.PixelGrid;
import com.aspose.omr.bitmap4.ObjectBitmap;
import com.aspose.omr.collections5.ObjectList;
import com.aspose.omr.geometry5.Point2;
import com.aspose.omr.interpolation.GridInterpolator;
import com.aspose.omr.interpolation.Interpolator;
import com.aspose.omr.interpolation.GridRasterizer;
import com.aspose.omr.isbn.Pair;
import com.aspose.omr.marks.QrMatrixBuilder;

import java.util.ArrayList;
import java.util.List;

class GridLocator {

    /**
     * Runs found along the top band become column positions and runs from the left band become row
     * positions. If neither the segment runs nor the smoothed-gradient runs pass isValidGrid, the
     * segment runs are still used, so a grid is always rendered.
     */
    public static ByteBitmap detectGrid(QuadDoubles area, ByteBitmap origImage, final int numColumns,
            final int numRows, final int moduleSize, final boolean skipBinarization) {
        // Transform image area to predefined size + margins (and possibly binarize too)
        ByteBitmap trans =
                Thresholder.sauvolaThreshold(
                        BitmapUtils.transformImage(area, origImage, numColumns, numRows, moduleSize, skipBinarization),
                        0.05F,
                        moduleSize * 8);

        // Extract borders
        ByteBitmap top = extractTopBand(trans, moduleSize);
        // The left band is rotated so its vertical extent lies along the width, letting
        // findSegments read both bands the same way.
        ByteBitmap left = extractLeftBand(trans, moduleSize);

        // Find segments in top and left borders
        List<Run> rowCandidates = findSegments(top, moduleSize / 2);
        List<Run> colCandidates = findSegments(left, moduleSize / 2);

        // The gradient profiles cover the whole transformed image and are used only to split
        // segments too long to be one module.
        int[] rowGrads = HistogramUtils.verticalGradient(trans);
        int[] colGrads = HistogramUtils.horizontalGradient(trans);

        ObjectList<Run> rowSegments = refineSegments(rowCandidates, colGrads, moduleSize);
        ObjectList<Run> colSegments = refineSegments(colCandidates, rowGrads, moduleSize);

        // Segments from the top band are measured along x, so they feed the columns list.
        ObjectList<Point2> segmentColumns = toRuns(rowSegments, moduleSize);
        ObjectList<Point2> segmentRows = toRuns(colSegments, moduleSize);

        ObjectList<Point2> columns = segmentColumns;
        ObjectList<Point2> rows = segmentRows;

        if (!isValidGrid(rows, columns, numColumns, numRows, moduleSize)) {
            // retry on smoothed gradients
            rowGrads = smoothProfile(rowGrads, moduleSize, moduleSize / 2);
            colGrads = smoothProfile(colGrads, moduleSize, moduleSize / 2);

            rows = findRuns(rowGrads, moduleSize);
            columns = findRuns(colGrads, moduleSize);

            // fall back to the segment-based runs if the retry is not valid either
            if (!isValidGrid(rows, columns, numColumns, numRows, moduleSize)) {
                // Falls back to the segment runs rather than the smoothed runs, so the first
                // attempt wins whenever both are invalid.
                rows = segmentRows;
                columns = segmentColumns;
            }
        }

        ColorGrid grid = buildMatrix(numColumns, numRows, rows, columns);
        return GridRasterizer.renderBitmap(grid, trans, 1);
    }

    /**
     * Works like detectGrid on an image already at module scale, but reads bands starting 5.5
     * modules in from the top and left edges. It returns null when the runs are rejected, and it
     * has no fallback after the smoothed retry.
     */
    public static ColorGrid detectMatrix(ByteBitmap origImage, final int numColumns, final int numRows, final int moduleSize) {
        // Extract borders
        ByteBitmap top = extractBottomBand(origImage, moduleSize);
        ByteBitmap left = extractRightBand(origImage, moduleSize);

        // Find segments in the borders
        List<Run> rowCandidates = findSegments(top, moduleSize / 2 + 1);
        // The threshold of half a module plus one is one pixel stricter than the one detectGrid
        // uses.
        List<Run> colCandidates = findSegments(left, moduleSize / 2 + 1);

        int[] rowGrads = HistogramUtils.verticalGradient(origImage);
        int[] colGrads = HistogramUtils.horizontalGradient(origImage);

        ObjectList<Run> rowSegments = refineSegments(rowCandidates, colGrads, moduleSize);
        ObjectList<Run> colSegments = refineSegments(colCandidates, rowGrads, moduleSize);

        ObjectList<Point2> columns = toRuns(rowSegments, moduleSize);
        ObjectList<Point2> rows = toRuns(colSegments, moduleSize);

        if (!isValidGrid(rows, columns, numColumns, numRows, moduleSize)) {
            // retry on smoothed gradients
            rowGrads = smoothProfile(rowGrads, moduleSize, moduleSize / 2);
            colGrads = smoothProfile(colGrads, moduleSize, moduleSize / 2);

            rows = findRuns(rowGrads, moduleSize);
            columns = findRuns(colGrads, moduleSize);
        }

        // drop a single surplus trailing run
        if (rows.size() == numColumns + 1) {
            rows.removeAt(rows.size() - 1);
        }

        if (columns.size() == numRows + 1) {
            columns.removeAt(columns.size() - 1);
        }

        // For grids wider than QrTables.qr_modules[2], the matrix is returned even when the run
        // check fails; otherwise null signals rejection.
        if (isValidGrid(rows, columns, numColumns, numRows, moduleSize) || (numColumns > QrTables.qr_modules[2])) {

            return buildMatrix(numColumns, numRows, rows, columns);
        } else {
            return null;
        }
    }

    /**
     * Skips segment detection and validation. Cell rectangles come only from the smoothed
     * gradients of image and are applied to origImage, so both must share one coordinate frame.
     */
    public static ByteBitmap warpRegion(ByteBitmap origImage, ByteBitmap image, final int numColumns, final int numRows, final int moduleSize) {

        // compute gradients of input
        int[] rowGrads = HistogramUtils.verticalGradient(image);
        int[] colGrads = HistogramUtils.horizontalGradient(image);

        rowGrads = smoothProfile(rowGrads, moduleSize, moduleSize / 2);
        colGrads = smoothProfile(colGrads, moduleSize, moduleSize / 2);

        // find edge candidates for rows and columns from gradient
        ObjectList<Point2> rows = findRuns(rowGrads, moduleSize);
        ObjectList<Point2> columns = findRuns(colGrads, moduleSize);

        ColorGrid grid = buildMatrix(numColumns, numRows, rows, columns);

        return GridRasterizer.renderBitmap(grid, origImage, 1);
    }

    public static ByteBitmap renderCell(Triangle cell, Triangle.Indices idx, ByteBitmap image) {

        // Pixels per module, passed as the module size to the transform and matrix builder and to
        // the rasterizer.
        final int QZONE = 7;

        // The corners are taken in order 0, 1, 3, 2 to match QuadDoubles' corner order.
        QuadDoubles area = new QuadDoubles(cell.texCoord0, cell.texCoord1, cell.texCoord3, cell.texCoord2);

        // idx.vertex1 must be at least 1, since it indexes qr_modules one-based.
        int dim0 = QrTables.qr_modules[idx.vertex1 - 1];

        ByteBitmap trans;

        // The area is corrected before warping so that its fourth corner agrees with the fitted
        // grid lines.
        trans
                = BitmapUtils.transformImage(refineBounds(area, image, idx.vertex1, QZONE), image, dim0, dim0, QZONE, true);

        PixelGrid matrix = QrMatrixBuilder.buildVersionMatrix(idx.vertex1, QZONE);
        QrMatrixBuilder.refineWithModes(matrix, trans, idx.vertex1, QZONE, 1, 2);

        // The refined module matrix is interpolated into a grid, rasterized at the transformed
        // image's size and used to sample trans.
        return GridRasterizer.renderBitmap(
                GridRasterizer.rasterize(GridInterpolator.interpolateGrid(matrix), QZONE, new Size(trans.width, trans.height)),
                trans, 1);
    }

    /**
     * Rebuilds the bottom-right corner from the grid. A line through topRight takes the angle of
     * the second-to-last row line, a line through bottomLeft takes the angle of the second-to-last
     * column line, and their crossing becomes the new corner. The other three corners come from
     * area.
     */
    private static QuadDoubles refineBounds(QuadDoubles area, ByteBitmap image, final int version, final int moduleSize) {

        PixelGrid matrix = QrMatrixBuilder.createMatrixFromPolygon(area, image, version, moduleSize);

        LineFit left = QrMatrixBuilder.getRowLine(matrix, matrix.height - 2);
        LineFit top = QrMatrixBuilder.getColumnLine(matrix, matrix.width - 2);

        LineFit leftP = GeometryUtils.lineThroughPoint2(left.getAngle(), area.topRight);
        LineFit rightP = GeometryUtils.lineThroughPoint2(top.getAngle(), area.bottomLeft);

        QuadDoubles locusCollapsed = new QuadDoubles(area);

        PointPair pp = GeometryUtils.lineIntersection(leftP, rightP);

        if (pp != null) {
            // may be null if the lines do not intersect
            locusCollapsed.bottomRight = pp.getPoint();
        }
        return locusCollapsed;
    }

    /**
     * Produces a mask of the same length holding 255 at chosen boundary positions and 0 elsewhere.
     * Nominal boundaries fall every moduleSize samples, starting at moduleSize - 1. Each one moves
     * to the strongest sample within minRunLen of it when that peak is more than twice the window
     * minimum. An empty input throws at the first write.
     */
    private static int[] smoothProfile(int[] gradient, final int moduleSize, final int minRunLen) {

        int[] smoothed = new int[gradient.length];
        // Index 0 is always a boundary, so findRuns and splitSegment always start a run at the
        // profile's start.
        smoothed[0] = 255;

        // The step continues from a snapped position, so a shift carries over to all later
        // boundaries.
        for (int i = moduleSize - 1; i + minRunLen < gradient.length; i += moduleSize) {
            int lastMaxPos = -1;
            int lastMax = 0;
            int allMin = Integer.MAX_VALUE;

            for (int j = -minRunLen; j <= minRunLen; j++) {
                if (0 <= i + j && gradient.length > i + j) {
                    // The <= makes the later of equal peaks win. A window of only negative values
                    // leaves lastMaxPos at -1 and stops the scan.
                    if (lastMax <= gradient[i + j]) {
                        lastMaxPos = i + j;
                        lastMax = gradient[i + j];
                    }

                    if (gradient[i + j] < allMin) {
                        allMin = gradient[i + j];
                    }
                }
            }
            if (lastMaxPos < 0) {
                break;
            }
            // snap to the strongest edge in the window when it clearly stands out
            if (2 * allMin < lastMax) {
                // With moduleSize 10 and minRunLen 5, the window at i = 9 covers 4..14. A peak of
                // 80 at 12 over a minimum of 20 passes, since 40 < 80, so 12 is marked and the
                // next window centres on 22.
                i = lastMaxPos;
                smoothed[i] = 255;
            } else {
                smoothed[i] = 255;
            }
        }
        return smoothed;
    }

    /**
     * Turns a mask into runs: each nonzero index starts a run, and its length (y) reaches to the
     * next nonzero index or to the array end.
     */
    private static ObjectList<Point2> findRuns(int[] values, final int moduleSize) {

        ObjectList<Point2> runs = new ObjectList<>();

        Point2 run = null;
        for (int i = 0; i < values.length; i++) {
            if (0 != values[i]) {
                if (null != run) {
                    run.y = i - run.x;
                }
                run = new Point2(i, 0);
                runs.add(run);
            }
        }
        if (null != run) {
            run.y = values.length - run.x;
        }

        // A first run starting more than half a module in is replaced by one that starts at 0 and
        // reaches one past the old start.
        final int borderThreshold = moduleSize / 2;
        if (0 < runs.size()) {
            Point2 p = runs.get(0);
            if (borderThreshold < p.x) {
                runs.set(0, new Point2(0, p.x + 1));
            }
        }

        for (int i = 0; i < runs.size(); i++) {
            Point2 p = runs.get(i);
            // Lengths are capped at moduleSize + 1, so a long gap such as the trailing run cannot
            // yield an oversized cell.
            if (moduleSize + 1 < p.y) {
                p.y = moduleSize + 1;
            }
        }
        return runs;
    }

    /**
     * Cell (x, y) spans column x horizontally and row y vertically. Cells beyond the number of
     * available runs are left unset.
     */
    private static ColorGrid buildMatrix(final int w, final int h,
            ObjectList<Point2> rows, ObjectList<Point2> columns) {

        ColorGrid grid = new ColorGrid(w, h, false);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                if (rows.size() > y && columns.size() > x) {
                    Point2 c = rows.get(y);
                    Point2 r = columns.get(x);
                    // The rectangle takes the column start as x, the row start as y, the column
                    // length as width and the row length as height.
                    grid.set(x, y, new IntRectangle(r.x, c.x, r.y, c.y));
                }
            }
        }
        return grid;
    }

    private static ByteBitmap extractBottomBand(ByteBitmap image, final int moduleSize) {

        final int bandWidth = moduleSize * 2;

        // A band two modules high starting 5.5 modules down, across the full width.
        IntRectangle bandTop = new IntRectangle(0, moduleSize * 5 + moduleSize / 2, image.width, bandWidth);

        ByteBitmap topBand = BitmapUtils.cropBytes(image, bandTop);

        // The search centre sits one pixel above a full module inside the band. Accepted widths
        // run from half a module plus one up to 1.5 modules.
        return cropAroundPeak(topBand, moduleSize, moduleSize - 1, moduleSize + moduleSize / 2, moduleSize / 2 + 1);
    }

    private static ByteBitmap extractRightBand(ByteBitmap image, final int moduleSize) {

        final int bandWidth = moduleSize * 2;

        IntRectangle bandTop = new IntRectangle(moduleSize * 5 + moduleSize / 2, 0, bandWidth, image.height);

        // After rotation, positions along the original height lie along the band's width.
        ByteBitmap rightBand = BitmapUtils.rotateRight(BitmapUtils.cropBytes(image, bandTop));

        return cropAroundPeak(rightBand, moduleSize, moduleSize - 1, moduleSize + moduleSize / 2, moduleSize / 2 + 1);
    }

    /**
     * Crops the band vertically to the rows between the strongest gradient at or above
     * minTopMargin and the strongest at or below it. When that width falls outside [minBandWidth,
     * maxBandWidth], it crops a window of 2 * (moduleSize / 2) + 1 rows centred on minTopMargin
     * instead. minTopMargin must be a valid gradient index.
     */
    private static ByteBitmap cropAroundPeak(ByteBitmap image, final int moduleSize, final int minTopMargin, final int maxBandWidth, final int minBandWidth) {

        int[] gradients = HistogramUtils.verticalGradient(image);

        int leftWhite = minTopMargin;
        int maxDerivative = gradients[leftWhite];

        // Strict > comparisons keep the first peak met, so on ties the upper edge stays nearest to
        // minTopMargin.
        for (int i = minTopMargin; 0 <= i; i--) {
            if (maxDerivative < gradients[i]) {
                leftWhite = i;
                maxDerivative = gradients[i];
            }
        }
        // The edge row itself is excluded, so the crop starts just past the upper transition.
        leftWhite++;

        int rightWhite = minTopMargin;

        maxDerivative = gradients[rightWhite];

        for (int i = minTopMargin; i < gradients.length; i++) {
            if (maxDerivative < gradients[i]) {
                rightWhite = i;
                maxDerivative = gradients[i];
            }
        }

        int bandWidth = rightWhite - leftWhite + 1;
        if ((maxBandWidth < bandWidth) || (bandWidth < minBandWidth)) {
            // use default crop
            leftWhite = minTopMargin - moduleSize / 2;
            bandWidth = minTopMargin + moduleSize / 2 - leftWhite + 1;
        }

        IntRectangle cropRect = new IntRectangle(0, leftWhite, image.width, bandWidth);

        return BitmapUtils.cropBytes(image, cropRect);
    }

    private static ByteBitmap extractLeftBand(ByteBitmap image, final int moduleSize) {

        final int bandWidth = moduleSize + moduleSize / 2;

        IntRectangle bandTop = new IntRectangle(0, 0, bandWidth, image.height);

        ByteBitmap leftBand = BitmapUtils.rotateRight(BitmapUtils.cropBytes(image, bandTop));

        // With the top band, these are the thinnest bands: 1.5 modules deep, with the search
        // centred at half a module plus one.
        return cropAroundPeak(leftBand, moduleSize, moduleSize / 2 + 1, moduleSize + 1, moduleSize / 2 + 1);
    }

    private static ByteBitmap extractTopBand(ByteBitmap image, final int moduleSize) {

        final int bandWidth = moduleSize + moduleSize / 2;

        IntRectangle bandTop = new IntRectangle(0, 0, image.width, bandWidth);

        ByteBitmap topBand = BitmapUtils.cropBytes(image, bandTop);

        return cropAroundPeak(topBand, moduleSize, moduleSize / 2 + 1, moduleSize + 1, moduleSize / 2 + 1);
    }

    /**
     * Classifies each column of the band as dark (0) or light (0xFF) by majority vote over its
     * pixels, then converts the result into value runs. Short runs at either end are merged into
     * their neighbour, so a thin sliver at the band's edge does not become a cell.
     */
    private static List<Run> findSegments(ByteBitmap image, final int minLength) {

        List<Run> ovelapEdges = new ArrayList<>();
        ovelapEdges.add(new Run((byte) 0, image.width, 0));

        // Counts are kept in bytes and read unsigned, which holds up to 255 dark pixels per
        // column.
        byte[] darkCount = new byte[image.width];

        byte[] pixels = image.data;
        for (int y = 0; y < image.height; y++) {
            for (int x = 0; x < image.width; x++) {
                if (0 == (pixels[y * image.width + x] & 0xFF)) {
                    darkCount[x]++;
                }
            }
        }

        // a column is dark when at least half of its pixels are dark
        int isDark = image.height / 2;
        for (int i = 0; i < darkCount.length; i++) {
            // A column is dark when at least half of its pixels are 0. With a height of 11, the
            // threshold is 5.
            if (isDark <= (darkCount[i] & 0xFF)) {
                darkCount[i] = (byte) 0;
            } else {
                darkCount[i] = (byte) 0xFF; // -1
            }
        }

        List<Run> runs = BitmapOps.toRuns(darkCount);

        List<Run> refined = BitmapOps.cleanRuns(runs, minLength, false);
        if (0 < refined.size()) {
            if (refined.get(0).length <= minLength) {
                if (1 < refined.size()) {
                    refined.get(1).length += refined.get(0).length;
                    // The merged run takes the first run's start, so coverage still begins at the
                    // band's left edge.
                    refined.get(1).start = refined.get(0).start;
                    refined.remove(0);
                }
            }
            if (refined.get(refined.size() - 1).length <= minLength) {
                if (1 < refined.size()) {
                    // The start of the second-to-last run stays unchanged, since it already
                    // precedes the removed run.
                    refined.get(refined.size() - 2).length += refined.get(refined.size() - 1).length;
                    refined.remove(refined.size() - 1);
                }
            }
        }
        return refined;
    }

    /**
     * Cuts one segment at the boundaries that smoothProfile picks from the gradient values inside
     * it. The pieces keep the segment's value and cover it end to end. With moduleSize 10, a
     * segment at 40 of length 25 gives boundaries near 0, 9 and 19, so the pieces are (40, 9),
     * (49, 10) and (59, 6).
     */
    private static ObjectList<Run> splitSegment(Run segment, int[] gradients, final int moduleSize) {

        ObjectList<Run> segments = new ObjectList<>();

        int[] withinSegment = new int[segment.length];

        System.arraycopy(gradients, segment.start, withinSegment, 0, segment.length);
        // Smoothing restarts at the segment's own start, so the module phase is taken from the
        // segment edge and not from the whole image.
        withinSegment = smoothProfile(withinSegment, moduleSize, moduleSize / 2);

        Run run = null;
        for (int i = 0; i < withinSegment.length; i++) {
            if (0 != withinSegment[i]) {
                if (null != run) {
                    run.length = i - run.start;
                }
                run = new Run(segment.value, 0, i);
                segments.add(run);
            }
        }
        if (null != run) {
            run.length = withinSegment.length - run.start;
        }
        // Pieces are built in segment-local positions and moved back into image coordinates here.
        for (int i = 0; i < segments.size(); i++) {
            segments.get(i).start += segment.start;
        }
        return segments;
    }

    /**
     * Segments shorter than 1.5 modules plus one are taken as single modules and kept. Longer
     * ones, after neighbouring long segments are joined, are split by splitSegment. The input list
     * is not modified.
     */
    private static ObjectList<Run> refineSegments(List<Run> segments, int[] gradients, final int moduleSize) {

        int minLength = moduleSize + moduleSize / 2 + 1;

        ObjectList<Run> inp = new ObjectList<>();

        for (int i = 0; i < segments.size(); i++) {
            inp.add(new Run(segments.get(i)));
        }

        // merge neighbouring long segments
        for (int i = 0; i < inp.size() - 1;) {
            Run a = inp.get(i);
            Run b = inp.get(i + 1);

            // With moduleSize 10 the threshold is 16. Lengths 20, 18, 9 merge into 38 and 9.
            // Because i does not advance after a merge, the grown run is tested against the next
            // one as well.
            if (minLength <= a.length && minLength <= b.length) {
                a.length += b.length;
                inp.removeAt(i + 1);
            } else {
                i++;
            }
        }
        ObjectList<Run> segs = new ObjectList<>();

        for (int i = 0; i < inp.size(); i++) {
            Run segment = inp.get(i);
            if (segment.length < minLength) {
                segs.add(segment);
            } else {
                segs.addAll(splitSegment(segment, gradients, moduleSize));
            }
        }

        return segs;
    }

    /**
     * Keeps each segment's start and caps its length at moduleSize + 1, matching the cap used by
     * findRuns.
     */
    private static ObjectList<Point2> toRuns(List<Run> segs, final int moduleSize) {

        ObjectList<Point2> runs = new ObjectList<>();
        for (int i = 0; i < segs.size(); i++) {
            Run seg = segs.get(i);
            runs.add(new Point2(seg.start, MathHelper.min(seg.length, moduleSize + 1)));
        }

        return runs;
    }

    /**
     * Builds a quad from a half-cell origin, the last point of each fitted point list, and the
     * crossing of two lines. Each line has one fit's angle and passes through the other list's
     * last point. It interpolates that quad using the two lists' point counts and returns null
     * when the lines do not cross.
     */
    private static ObjectBitmap computeCornerTransform(Pair<LineFit, ObjectList<PointF>> left,
            Pair<LineFit, ObjectList<PointF>> right, float cellSize) {

        PointF origin = new PointF(cellSize / 2, cellSize / 2);

        LineFit lLeft = GeometryUtils.lineThroughPoint2(left.first.getAngle(), right.second.get(right.second.size() - 1));

        LineFit lRight = GeometryUtils.lineThroughPoint2(right.first.getAngle(), left.second.get(left.second.size() - 1));

        PointPair corner = GeometryUtils.lineIntersection(lLeft, lRight);

        if (corner == null) {
            return null;
        }
        PointF cornerPoint = corner.getPoint();
        QuadDoubles cornerArea = new QuadDoubles(origin,
                left.second.get(left.second.size() - 1), cornerPoint, right.second.get(right.second.size() - 1));

        final double extraMargin = 5.0;
        // The point counts of right and left set the interpolation dimensions, with an extra
        // margin of 5.0.
        ObjectBitmap px
                = Interpolator.interpolate(cornerArea, right.second.size(), left.second.size(), extraMargin, 0.0, 0.0);

        return px;
    }

    /**
     * A grid is accepted only when both counts match exactly and every run length lies strictly
     * between half a module and 1.5 modules. With moduleSize 10, that is lengths 6 through 14.
     */
    private static boolean isValidGrid(ObjectList<Point2> rows, ObjectList<Point2> columns,
            final int numColumns, final int numRows, final int moduleSize) {

        boolean valid = true;

        if (rows.size() != numRows) {
            valid = false;
        }

        if (columns.size() != numColumns) {
            valid = false;
        }

        int maxRun = 0;
        int minRun = Integer.MAX_VALUE;

        for (int i = 0; i < rows.size(); i++) {
            maxRun = MathHelper.max(maxRun, rows.get(i).y);
            minRun = MathHelper.min(minRun, rows.get(i).y);
        }
        for (int i = 0; i < columns.size(); i++) {
            maxRun = MathHelper.max(maxRun, columns.get(i).y);
            minRun = MathHelper.min(minRun, columns.get(i).y);
        }

        // When both lists are empty, minRun stays at Integer.MAX_VALUE and this test passes, so
        // only the count checks reject the grid.
        if (minRun <= moduleSize / 2) {
            valid = false;
        }

        // Since toRuns and findRuns cap lengths at moduleSize + 1, this bound only rejects runs
        // when moduleSize is below 4.
        if (moduleSize + moduleSize / 2 <= maxRun) {
            valid = false;
        }

        return valid;
    }

}
