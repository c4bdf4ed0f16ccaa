package com.aspose.omr.marks;

import com.aspose.omr.System.ArgumentException;
import com.aspose.omr.System.EnumBase;
import com.aspose.omr.barcode.QrTables;
import com.aspose.omr.binarize2.GeometryUtils;
import com.aspose.omr.binarize2.ImageWarp;
import com.aspose.omr.binarize2.LineFit;
import com.aspose.omr.binarize2.PointPair;
import com.aspose.omr.binarize2.QuadDoubles;
import com.aspose.omr.bitmap.Point2;
import com.aspose.omr.bitmap.PointF;
import com.aspose.omr.bitmap.Size;
import com.aspose.omr.bitmap4.ByteBitmap;
import com.aspose.omr.bitmap4.ObjectBitmap;
import com.aspose.omr.bitmap4.PixelGrid;
import com.aspose.omr.bitmap4.PixelState;
import com.aspose.omr.collections5.ObjectList;
import com.aspose.omr.interpolation.GridInterpolator;
import com.aspose.omr.interpolation.GridResampler;
import com.aspose.omr.isbn.Box;

public class QrMatrixBuilder {

    /**
     * Reads row version - 1 of the table, so version must be at least 1. A negative entry ends the
     * list, and nothing after it is read.
     */
    protected static ObjectList<Integer> getAlignmentPositions(int version) {
        ObjectList<Integer> positions = new ObjectList<Integer>();

        for (int i = 0; i < QrTables.qr_alignment[version - 1].length; i++)
            if (QrTables.qr_alignment[version - 1][i] >= 0)
                positions.addItem(QrTables.qr_alignment[version - 1][i]);
            else
                break;

        return positions;
    }

    /**
     * Uses the fixed coordinates 6 and 14 instead of the table, giving a 2x2 grid. Every node is
     * created with the flag true, where createVersionMatrix starts each node at false.
     */
    protected static PixelGrid createVersionOneMatrix() {
        ObjectList<Integer> positions = new ObjectList<Integer>();
        positions.addItem(6);
        positions.addItem(14);

        PixelGrid grid = new PixelGrid(positions.size(), positions.size());

        for (int y = 0; y < positions.size(); y++)
            for (int x = 0; x < positions.size(); x++)
                grid.set(x, y, new PixelState(
                        new Point2(positions.get(x), positions.get(y)),
                        true));

        return grid;
    }

    /**
     * Tests module coordinates against the three 7x7 finder corners: top-left, top-right and
     * bottom-left. The bottom-right corner never matches. With width 25, rightX is 17, so x from
     * 18 up counts as the right side.
     */
    protected static boolean isInFinderArea(PixelState pixel, int width, int height) {
        int rightX = width - 7 - 1;
        int bottomY = height - 7 - 1;

        if (pixel.colorSpace.getX() < 7 && pixel.colorSpace.getY() < 7)
            return true;

        if (rightX < pixel.colorSpace.getX() && pixel.colorSpace.getY() < 7)
            return true;

        if (pixel.colorSpace.getX() < 7 && bottomY < pixel.colorSpace.getY())
            return true;

        return false;
    }

    /**
     * The grid is N x N, where N is the number of alignment positions. Nodes inside a finder
     * corner get blackPoint set, and refineModules then skips the bitmap search for them.
     */
    protected static PixelGrid createVersionMatrix(int version) {
        if (version < 1 || 40 < version)
            throw new ArgumentException("Version must be from 1 to 40");

        if (1 == version)
            return createVersionOneMatrix();

        // The module count is used here only for the finder-area test.
        int size = QrTables.qr_modules[version - 1];

        // Collect the actual alignment marker positions
        ObjectList<Integer> positions = getAlignmentPositions(version);

        PixelGrid grid = new PixelGrid(positions.size(), positions.size());

        // Set state for all markers
        for (int y = 0; y < positions.size(); y++)
            for (int x = 0; x < positions.size(); x++) {
                // Set the alignment marker position
                grid.set(x, y, new PixelState(
                        new Point2(positions.get(x), positions.get(y)),
                        false));

                if (isInFinderArea(grid.get(x, y), size, size))
                    grid.get(x, y).blackPoint = true;
            }

        return grid;
    }

    /**
     * Wraps the grid in a one-node ring, so 3x3 becomes 5x5, and inner nodes move by one index.
     * All ring nodes are created with the flag true. Top and bottom edge nodes copy x from the
     * node below or above them, and left and right edge nodes copy y from their inner neighbour.
     * The other coordinate is pinned to 0 or width/height - 1. The edge loops read the copied
     * interior, so the copy must run first.
     */
    protected static PixelGrid addBorder(PixelGrid grid, int width, int height) {
        PixelGrid broader = new PixelGrid(grid.width + 2, grid.height + 2);

        // Copy the value state from the source grid and apply the offset
        for (int y = 1; y < broader.height - 1; y++)
            for (int x = 1; x < broader.width - 1; x++)
                broader.set(x,
                        y,
                        new PixelState(
                                grid.get(x - 1, y - 1)
                        )
                );

        // Set the four corners
        broader.set(0, 0, new PixelState(
                new Point2(0, 0),
                true));

        broader.set(broader.width - 1, 0, new PixelState(
                new Point2(width - 1, 0),
                true));

        broader.set(0, broader.height - 1, new PixelState(
                new Point2(0, height - 1),
                true));

        broader.set(broader.width - 1, broader.height - 1, new PixelState(
                new Point2(width - 1, height - 1),
                true));

        // Paste the top and bottom line boundary values
        for (int x = 1; x < broader.width - 1; x++) {
            // Paste the top line
            broader.set(x, 0, new PixelState(
                    new Point2(
                            broader.get(x, 1).colorSpace.getX(),
                            0),
                    true));

            // Paste the bottom line
            broader.set(x, broader.height - 1, new PixelState(
                    new Point2(
                            broader.get(x, broader.height - 2).colorSpace.getX(),
                            height - 1),
                    true));
        }

        // Paste the left and right row boundary values
        for (int y = 1; y < broader.height - 1; y++) {
            // Paste the left line
            broader.set(0, y, new PixelState(
                    new Point2(
                            0,
                            broader.get(1, y).colorSpace.getY()),
                    true));

            // Paste the right line
            broader.set(broader.width - 1, y, new PixelState(
                    new Point2(
                            width - 1,
                            broader.get(broader.width - 2, y).colorSpace.getY()),
                    true));
        }

        return broader;
    }

    /**
     * Maps module coordinates to the pixel centre of each module: pos * scale + scale / 2. With
     * scale 4, module 6 gives 26. Only colorProfile is written, and colorSpace keeps the module
     * coordinates.
     */
    protected static void scaleMatrix(PixelGrid grid, double scaleW, double scaleH) {
        double offsetW = scaleW / 2.0;
        double offsetH = scaleH / 2.0;

        for (int y = 0; y < grid.height; y++)
            for (int x = 0; x < grid.width; x++) {
                Point2 pos = grid.get(x, y).colorSpace;

                PointF pixelPos = new PointF(
                        (float) ((pos.getX() * scaleW) + offsetW),
                        (float) ((pos.getY() * scaleH) + offsetH));

                grid.get(x, y).colorProfile = pixelPos;
            }
    }

    /**
     * Version must be 1..40, since it indexes MODULE_COUNT before createVersionMatrix checks the
     * range.
     */
    public static PixelGrid buildVersionMatrix(int version, double scale) {
        // Size of the QR-code in modules
        int size = QrTables.qr_modules[version - 1];

        // Obtain the pixel grid of the specified version
        PixelGrid result = addBorder(createVersionMatrix(version), size, size);

        // The same scale is used on both axes, so modules are square.
        scaleMatrix(result, scale, scale);

        return result;
    }

    /**
     * Compute the intersection point of the lines through the neighbouring row and column of marks
     *
     * @param grid    point grid
     * @param rightX  column position, setting X boundary
     * @param bottomY row position, setting Y boundary
     * @return intersection point pair, or null
     */
    protected static PointPair computeIntersection(PixelGrid grid, int rightX, int bottomY) {
        // Try to compute the line through the row of alignment marks
        if (bottomY < 0 || grid.height <= bottomY)
            return null;
        // Callers pass indices from 1, so rightX - 1 and bottomY - 1 below stay inside the grid.
        if (rightX < 0 || grid.width <= rightX)
            return null;

        // for marks between > 0 and height - 1, start at 1 for marker positions
        int yOffset = rightX > 2 ? bottomY : bottomY - 1;
        int rightBegin = 1;
        // With rightX = 3, the fit uses columns 1..2. Near the border it uses columns 1..width -
        // 2.
        int rightEnd = rightX > 2 ? rightX - 1 : grid.width - 2;

        ObjectList<PointF> horizontalPoints = new ObjectList<PointF>();
        for (int x = rightBegin; x <= rightEnd; x++)
            horizontalPoints.addItem(grid.get(x, yOffset).colorProfile.copy());

        // Interpolate the line
        LineFit horizontal = GeometryUtils.bestLine(horizontalPoints);

        // Near the border, use the point of the neighbouring mark and the line's angle
        if (rightX <= 2)
            horizontal = GeometryUtils.lineThroughPoint2(horizontal.getAngle(), grid.get(rightX - 1, bottomY).colorProfile);

        // Try to compute the line through the column of alignment marks

        // for marks between > 0 and width - 1, start at 1 for marker positions; if bottomY > 2, we can rely on fitting
        int xOffset = bottomY > 2 ? rightX : rightX - 1;
        int bottomStart = 1;
        int bottomEnd = bottomY > 2 ? bottomY - 1 : bottomY;

        // For the first row the column starts at the border
        if (bottomY == 1) bottomStart = 0;

        ObjectList<PointF> verticalPoints = new ObjectList<PointF>();
        for (int y = bottomStart; y <= bottomEnd; y++)
            verticalPoints.addItem(grid.get(xOffset, y).colorProfile.copy());

        // Interpolate the line
        LineFit vertical = GeometryUtils.bestLine(verticalPoints);

        // Near the border, use the point of the neighbouring mark and the line's angle
        if (bottomY <= 2)
            vertical = GeometryUtils.lineThroughPoint2(vertical.getAngle(), grid.get(rightX, bottomY - 1).colorProfile);

        // A null result leaves the caller's point where it was.
        if (null == horizontal || null == vertical) return null;

        return GeometryUtils.lineIntersection(vertical, horizontal);
    }

    /**
     * Process marks one by one, refining them against bitmap or adjusting them by lines,
     * with a maximum deviation of 3.2 module sizes
     *
     * @param grid   point grid to lay points on
     * @param bitmap original bitmap
     * @param moduleSize size of a module
     */
    public static void refineModules(PixelGrid grid, ByteBitmap bitmap, double moduleSize) {
        // Default tolerance is 3.2 modules. For example, moduleSize 5 allows a shift of up to 16
        // pixels.
        refineModules(grid, bitmap, moduleSize, moduleSize * 3.2);
    }

    /**
     * Process marks one by one with the specified maximum deviation
     *
     * @param grid           point grid to lay points on
     * @param bitmap         original bitmap
     * @param moduleSize     size of a mark
     * @param maxDeviation   the most possible deviation between a mark and its original alignment mark
     */
    public static void refineModules(PixelGrid grid, ByteBitmap bitmap, double moduleSize, double maxDeviation) {
        // Row-by-row
        for (int y = 1; y < grid.height - 1; y++)
            for (int x = 1; x < grid.width - 1; x++) {
                // Rows go top to bottom and columns left to right, because computeIntersection
                // fits lines through nodes already refined in this pass. The outer ring is skipped
                // here and handled by the edge passes below.
                PixelState pixel = grid.get(x, y);

                // Compute lines and adjust point of alignment marker by compensating lines
                {
                    // The line-predicted point becomes the reference for the deviation check
                    // below. Nodes flagged blackPoint get only this prediction.
                    PointPair intersection = computeIntersection(grid, x, y);
                    if (null != intersection)
                        pixel.colorProfile = intersection.getPoint();
                }

                // Marks that are not fixed yet are located on the bitmap
                if (!pixel.blackPoint) {
                    // The wide search result is accepted only within maxDeviation of the predicted
                    // point. Otherwise the narrow search is tried under the same limit. If both
                    // fail, the predicted point stays and no flags are set.
                    PointPair wideResult = MarkDetector.locateMarkWide(grid.get(x, y), bitmap, moduleSize);

                    // First, try the wide search within the maximum deviation
                    if (null != wideResult &&
                            GeometryUtils.distance(pixel.colorProfile, wideResult.getPoint()) <= maxDeviation) {
                        wideResult.getPoint().copyTo(pixel.colorProfile);

                        // Mark the point as overprinted
                        pixel.overprint = true;

                        // Mark the point as compensated (optimized)
                        pixel.compensation = true;
                    }

                    // If the wide search fails, try the narrow search within the same limit
                    else {
                        PointPair narrowResult = MarkDetector.locateMark(grid.get(x, y), bitmap, moduleSize);
                        if (null != narrowResult &&
                                GeometryUtils.distance(pixel.colorProfile, narrowResult.getPoint()) <= maxDeviation) {
                            narrowResult.getPoint().copyTo(pixel.colorProfile);

                            // Mark the point as overprinted
                            pixel.overprint = true;

                            // Mark the point as compensated (optimized)
                            pixel.compensation = true;
                        }
                    }
                }
            }

        // At the bottom of the matrix, calculate the coordinates of the adjusted points
        refineBottomEdge(grid);

        // At the rightmost of the matrix, calculate the coordinates of the adjusted points
        refineRightEdge(grid);
    }

    /**
     * Fixes the bottom ring row. The line takes the angle of the last interior row and passes
     * through the bottom-left corner node. Every node from x = 1, including the bottom-right
     * corner, moves to where its column line crosses it. This runs before refineRightEdge, which
     * fits row lines through these moved nodes.
     */
    private static void refineBottomEdge(PixelGrid grid) {
        LineFit bottom = GeometryUtils.lineThroughPoint2(getRowLine(grid, grid.height - 2).getAngle(),
                grid.get(0, grid.height - 1).colorProfile);

        for (int x = 1; x < grid.width; x++) {
            PointPair mark = GeometryUtils.lineIntersection(getColumnLine(grid, x), bottom);
            if (null != mark)
                grid.get(x, grid.height - 1).colorProfile = mark.getPoint();
        }
    }

    /**
     * Grids narrower than 5 use the straight line from column 0 to column width - 2. Wider grids
     * fit columns 2..width - 2, leaving out the first two columns and the last. For width 7, that
     * is columns 2..5.
     */
    public static LineFit getRowLine(PixelGrid grid, int row) {
        if (grid.width < 5)
            return new LineFit(grid.get(0, row).colorProfile, grid.get(grid.width - 2, row).colorProfile);

        ObjectList<PointF> horizontalPoints = new ObjectList<PointF>();
        for (int x = 2; x < grid.width - 1; x++)
            horizontalPoints.addItem(grid.get(x, row).colorProfile.copy());

        return GeometryUtils.bestLine(horizontalPoints);
    }

    /**
     * Same rule as getRowLine, applied to rows. Grids shorter than 5 join row 0 to row height - 2,
     * and taller ones fit rows 2..height - 2.
     */
    public static LineFit getColumnLine(PixelGrid grid, int x) {
        if (grid.height < 5)
            return new LineFit(grid.get(x, 0).colorProfile, grid.get(x, grid.height - 2).colorProfile);

        ObjectList<PointF> verticalPoints = new ObjectList<PointF>();
        for (int y = 2; y < grid.height - 1; y++)
            verticalPoints.addItem(grid.get(x, y).colorProfile.copy());

        return GeometryUtils.bestLine(verticalPoints);
    }

    /**
     * The line takes the angle of the last interior column and passes through the top-right corner
     * node. Because y runs to height - 1, this pass overwrites the bottom-right corner set by
     * refineBottomEdge.
     */
    private static void refineRightEdge(PixelGrid grid) {
        LineFit right = GeometryUtils.lineThroughPoint2(getColumnLine(grid, grid.width - 2).getAngle(),
                grid.get(grid.width - 1, 0).colorProfile);

        for (int y = 1; y < grid.height; y++) {
            PointPair mark = GeometryUtils.lineIntersection(right, getRowLine(grid, y));
            if (null != mark)
                grid.get(grid.width - 1, y).colorProfile = mark.getPoint();
        }
    }

    /**
     * Refine the marks next to the format areas by measuring the spacing on the bitmap
     *
     * @param grid       the point grid to lay the alignment marks on
     * @param bitmap     the original bitmap
     * @param version    the version of the QR symbol
     * @param moduleSize the size of a mark on original bitmap
     * @param wide       measure even if a neighbouring value exists
     */
    public static void refineFormatInfo(PixelGrid grid, ByteBitmap bitmap, int version, double moduleSize, boolean wide) {
        // The three nodes measured are (1,1), (width - 2, 1) and (1, height - 2).
        int leftX = 1, leftY = 1;
        int rightX = grid.width - 2, rightY = 1;
        int bottomX = 1, bottomY = grid.height - 2;
        boolean strict = true;

        // Adjust the vertical positions of the top-left and top-right marks
        if (null == GridInterpolator.nearestValueInRow(grid, leftX, leftY) || wide) {
            PixelState pixel = grid.get(leftX, leftY);
            Box result = MarkDetector.measureRowSpacing(pixel, version, bitmap, moduleSize, strict);
            if (null != result) {
                // Only y is replaced here. result.value must hold a Double, or the cast fails.
                pixel.colorProfile = new PointF(
                        pixel.colorProfile.getX(), (float) ((Double) result.value).doubleValue());
                pixel.compensation = true;
            }

            PixelState pixelOfRight = grid.get(rightX, rightY);
            result = MarkDetector.measureColumnSpacing(pixelOfRight, version, bitmap, moduleSize, strict);
            if (null != result) {
                // Only y of the top-right node is replaced, from the column spacing measurement.
                pixelOfRight.colorProfile = new PointF(
                        pixelOfRight.colorProfile.getX(), (float) ((Double) result.value).doubleValue());
                pixelOfRight.compensation = true;
            }
        }

        // Adjust the horizontal positions of the top-left and bottom-left marks
        if (null == GridInterpolator.nearestValueInColumn(grid, leftX, leftY) || wide) {
            // This is the same top-left node as above. Its y may already be measured, so after
            // both blocks it can carry measured x and y.
            PixelState pixel = grid.get(leftX, leftY);
            Box result = MarkDetector.measureHorizontalSpacing(pixel, version, bitmap, moduleSize, strict);
            if (null != result) {
                // Only x is replaced. This block sets overprint, whereas the block above sets
                // compensation.
                pixel.colorProfile = new PointF((float) ((Double) result.value).doubleValue(), pixel.colorProfile.getY());

                // Mark the point as overprinted
                pixel.overprint = true;
            }

            PixelState pixelOfBottom = grid.get(bottomX, bottomY);
            result = MarkDetector.measureVerticalSpacing(pixelOfBottom, version, bitmap, moduleSize, strict);
            if (null != result) {
                pixelOfBottom.colorProfile = new PointF((float) ((Double) result.value).doubleValue(), pixelOfBottom.colorProfile.getY());

                // Mark the point as overprinted
                pixelOfBottom.overprint = true;
            }
        }
    }

    /**
     * Refine the grid against the bitmap using the given modes
     *
     * @param grid         the point grid to lay the alignment marks on
     * @param bitmap       the original bitmap
     * @param version      the version of the QR symbol
     * @param moduleSize   the size of a mark in original bitmap
     * @param formatMode   the mode of refinement for format values
     * @param fillMode     the mode of value interpolation on empty areas
     */
    public static void refineWithModes(PixelGrid grid, ByteBitmap bitmap, int version, double moduleSize,
                                       int formatMode, int fillMode) {
        // The order is fixed: module refinement first, then format refinement, then filling of
        // gaps left by both.
        refineModules(grid, bitmap, moduleSize);

        // Refine format values
        if (0 != formatMode) {
            // formatMode 0 skips this step. Mode 2 measures with wide set, and any other value
            // measures without it.
            refineFormatInfo(grid, bitmap, version, moduleSize, (formatMode == 2));
        }

        // Fill in the missing values
        if (OptimizeMode.DISABLED != fillMode) {
            // ENABLED fills all missing values, and FORCE fills only interior ones. Values other
            // than 0, 1 and 2 fill nothing.
            if (OptimizeMode.ENABLED == fillMode)
                GridInterpolator.fillMissingValues(grid);

            if (OptimizeMode.FORCE == fillMode)
                GridInterpolator.fillInteriorMissingValues(grid);
        }
    }

    /**
     * Set up a precise matrix with pixel grid
     *
     * @param bitmap       the original bitmap
     * @param version      the version of the QR symbol
     * @param moduleSize   the size of a mark
     * @param formatMode   the mode of refinement for format values
     * @param fillMode     the mode of refinement for the intermediate values
     * @return the pixel grid of the transformed view
     */
    public static PixelGrid buildMatrix(ByteBitmap bitmap, int version, double moduleSize,
                                        int formatMode, int fillMode) {
        // Retrieve the pixel grid of the target view
        PixelGrid result = buildVersionMatrix(version, moduleSize);

        // Match and calibrate the grid points
        refineWithModes(result, bitmap, version, moduleSize, formatMode, fillMode);

        return result;
    }

    /**
     * Create binary bitmap for QR Code
     *
     * @param bitmap     original available for matching the grid nodes
     * @param version    the version of the QR symbol
     * @param moduleSize the size of a mark on the adjusted grid
     * @param formatMode the mode of refinement for format values on a grid
     * @param fillMode   the mode of grid interpolation on open areas of a grid
     * @return created bitmap
     */
    public static ObjectBitmap buildQrCodeMatrix(ByteBitmap bitmap, int version, double moduleSize,
                                                 int formatMode, int fillMode) {
        // Builds and refines the grid as buildMatrix does, then interpolates it into a bitmap.
        PixelGrid grid = buildVersionMatrix(version, moduleSize);

        // Collect information from the source bitmap to refine the original grid and set up the converted grid
        refineWithModes(grid, bitmap, version, moduleSize, formatMode, fillMode);

        return GridInterpolator.interpolateGrid(grid);
    }

    /**
     * Build byte bitmap from QR code
     *
     * @param sourceBitmap  source bitmap
     * @param targetBitmap  bitmap to recreate from a QR code image
     * @param version       version of a QR code
     * @param moduleSize    size of a module
     * @param formatMode    format refining mode
     * @param fillMode      fill mode
     * @param resampleMode  resample mode
     * @param threshold     threshold level to set out a color
     *
     * @return created bitmap with QR code
     */
    public static ByteBitmap buildMatrixBitmap(ByteBitmap sourceBitmap, ByteBitmap targetBitmap,
                                        int version, double moduleSize, int formatMode, int fillMode,
                                        int resampleMode, double threshold) {
        // moduleSize serves both as the grid's pixel scale and as the scale factor for scaleGrid.
        PixelGrid grid = buildVersionMatrix(version, moduleSize);

        // Match and calibrate the grid points
        refineWithModes(grid, sourceBitmap, version, moduleSize, formatMode, fillMode);

        // Interpolate the grid, scale the resulting view to the size of the source bitmap
        // and render it into the target bitmap
        return GridResampler.renderTo(
                GridResampler.scaleGrid(GridInterpolator.interpolateGrid(grid), moduleSize,
                        new Size(sourceBitmap.width, sourceBitmap.height)),
                targetBitmap, resampleMode, threshold);
    }

    /**
     * Construct precise matrix from the boundary polygon of the code
     *
     * @param boundary polygon points of the code on the bitmap
     * @param bitmap original bitmap
     * @param version version of a QR code
     * @param resolution resolution of module, i.e. amount of pixels in one module, to calculate a mark on bitmap
     * @return created pixel grid
     */
    public static PixelGrid createMatrixFromPolygon(QuadDoubles boundary, ByteBitmap bitmap, int version, int resolution) {
        // The grid is built in undistorted view coordinates with resolution pixels per module.
        PixelGrid grid = buildVersionMatrix(version, resolution);

        // Corners of the undistorted view
        int modules = QrTables.qr_modules[version - 1];
        // For example, 25 modules at resolution 4 give a 100x100 view with corners at 0 and 99.
        Size size = new Size(modules * resolution, modules * resolution);
        // Corners are listed clockwise from the top-left, matching the boundary's corners.
        QuadDoubles viewPortrait = new QuadDoubles(
            new PointF(0, 0),
            new PointF(size.getWidth() - 1, 0),
            new PointF(size.getWidth() - 1, size.getHeight() - 1),
            new PointF(0, size.getHeight() - 1));

        // Map the undistorted view onto the boundary on the bitmap
        ImageWarp.Homography warp = new ImageWarp.Homography(viewPortrait, boundary);

        // Transform each point that is present and not at the origin
        for (int x = 0; x < grid.width; x++) {
            for (int y = 0; y < grid.height; y++) {
                PixelState pixel = grid.getOrNull(x, y);

                if (pixel != null && !PointF.coordinatesEqual(pixel.colorProfile, PointF.ZERO)) {
                    grid.get(x, y).colorProfile = warp.transform(pixel.colorProfile);
                }
            }
        }

        // Refine the matrix against the bitmap; the module size is estimated from the top edge of the boundary
        double resProj = GeometryUtils.distance(boundary.topLeft, boundary.topRight) / modules;
        // formatMode 1 refines format information without wide. For example, a 200-pixel top edge
        // over 25 modules gives a module size of 8.
        refineWithModes(grid, bitmap, version, resProj, 1, OptimizeMode.FORCE);

        return grid;
    }

    /**
     * Resample mode
     */
    public static final class ResampleMode extends EnumBase {

        /**
         * Without resample mode
         */
        public static final int DISABLED = 0;

        /**
         * Resample as average
         */
        public static final int AVERAGE = 1;

        /**
         * Resample by the closest value
         */
        public static final int CLOSEST = 2;

        static {
            // Registers display names for the int constants with EnumBase.
            EnumBase.register(new EnumBase.EnumBuilder(ResampleMode.class, Integer.class) {{
                addValue("Disabled", DISABLED);
                addValue("Average", AVERAGE);
                addValue("Closest", CLOSEST);
            }});
        }

        /**
         * No instances; only the int constants are used.
         */
        private ResampleMode() {}
    }

    /**
     * Optimization mode
     */
    public static final class OptimizeMode extends EnumBase {
        /**
         * Without optimization
         */
        public static final int DISABLED = 0;

        /**
         * Enabled optimization
         */
        public static final int ENABLED = 1;

        /**
         * Forced optimization
         */
        public static final int FORCE = 2;

        static {
            // refineWithModes uses these values to choose the fill: 1 fills all missing values and
            // 2 fills interior ones only.
            EnumBase.register(new EnumBase.EnumBuilder(OptimizeMode.class, Integer.class) {{
                addValue("Disabled", DISABLED);
                addValue("Enabled", ENABLED);
                addValue("Force", FORCE);
            }});
        }

        /**
         * No instances; only the int constants are used.
         */
        private OptimizeMode() {}
    }
}
