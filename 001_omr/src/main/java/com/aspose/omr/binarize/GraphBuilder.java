/*
 * Refines a grid of quadrilateral cells over a tile so that their edges follow lines in the tile's
 * mask. build derives the grid size from the cell dimensions. It seeds each cell's corners through
 * createNode, either from neighbours already built or from the label model's origin and end
 * points. It then moves the cell's top and right edges with findBestMatch and recomputes three
 * corners from line intersections. findBestMatch scores pairs of candidate points that
 * findCandidates and filterCandidates produce near each end of an edge, using blackRatio as the
 * score. The finished grid is stored in tile.labels.cells.
 */
package com.aspose.omr.binarize;

import com.aspose.omr.System.MathHelper;
import com.aspose.omr.bitmap.Point2;
import com.aspose.omr.bitmap.PointF;
import com.aspose.omr.bitmap4.ByteBitmap;
import com.aspose.omr.binarize2.GeometryUtils;
import com.aspose.omr.binarize2.LineFit;
import com.aspose.omr.binarize2.LineRasterizer;
import com.aspose.omr.binarize2.LineSegment;
import com.aspose.omr.binarize2.PointPair;
import com.aspose.omr.binarize2.QuadDoubles;
import com.aspose.omr.binarize2.Segment;
import com.aspose.omr.collections5.ObjectList;
import com.aspose.omr.datamatrix.Detector;
import com.aspose.omr.datamatrix.LineModel;
import com.aspose.omr.imageops.TileContext;
import com.aspose.omr.interpolation.Interpolator;

class GraphBuilder {
    // Splits the tile into a grid of cells and fits the top and right edges of each cell to the image.
    public static void build(TileContext tile) {
        // Rows follow cellHeight and columns follow cellWidth. For example, a cell 100 high and
        // 130 wide gives 4 rows and 6 columns.
        int rowCount = segmentCount(tile.geometry.cellHeight);
        int columnCount = segmentCount(tile.geometry.cellWidth);
        QuadDoubles[][] cells = new QuadDoubles[rowCount][columnCount];
        for (int y = 0; y < rowCount; ++y) {
            // Columns run right to left because createNode reads the cell at x + 1 in the same row
            // and cells from row y − 1. Reversing either loop would read entries that are not
            // built yet.
            for (int x = columnCount - 1; x >= 0; --x) {
                cells[y][x] = createNode(tile.labels, cells, y, x, rowCount, columnCount);
                // These locals refer to the cell's own point objects, and the intersection results
                // are copied into those objects. Cells built later are therefore seeded from the
                // refined corners.
                PointF topLeft = cells[y][x].topLeft;
                PointF topRight = cells[y][x].topRight;
                PointF bottomRight = cells[y][x].bottomRight;
                PointF bottomLeft = cells[y][x].bottomLeft;
                // The right edge is fitted from its bottom end to its top end. The search width is
                // scaleX + scaleY, the cell's bottom-left corner decides which side the candidates
                // start from, and scoring is reversed in the last row.
                LineFit rightMatch = findBestMatch(tile.mask, tile.geometry.scaleX + tile.geometry.scaleY,
                        new Segment(bottomRight, topRight), bottomLeft, tile.geometry.scaleX,
                        y == rowCount - 1, tile.geometry.cellWidth / columnCount);
                // A failed fit leaves the cell with its seeded corners. Each later continue
                // likewise keeps whatever corners were already refined.
                if (null == rightMatch) {
                    continue;
                }
                // The top edge uses reversed scoring in column 0. It passes cellHeight / rowCount
                // as the last argument, where the right edge passed cellWidth / columnCount.
                LineFit topMatch = findBestMatch(tile.mask, tile.geometry.scaleX + tile.geometry.scaleY,
                        new Segment(topLeft, topRight), bottomLeft, tile.geometry.scaleX, x == 0,
                        tile.geometry.cellHeight / rowCount);
                if (null == topMatch) {
                    continue;
                }
                // The new top-right corner is the point where the fitted right line and the fitted
                // top line cross.
                PointPair topPoint = GeometryUtils.lineIntersection(rightMatch, topMatch);
                if (null != topPoint) {
                    topPoint.getPoint().copyTo(cells[y][x].topRight);
                } else {
                    continue;
                }
                // The top-left corner slides along the unchanged left edge (bottomLeft to the old
                // topLeft) to meet the fitted top line.
                PointPair leftPoint = GeometryUtils.lineIntersection(new LineFit(bottomLeft, topLeft), topMatch);
                if (null != leftPoint) {
                    leftPoint.getPoint().copyTo(cells[y][x].topLeft);
                } else {
                    continue;
                }
                // In the same way, the bottom-right corner slides along the unchanged bottom edge
                // to meet the fitted right line; bottomLeft is never moved here.
                PointPair bottomPoint = GeometryUtils.lineIntersection(new LineFit(bottomLeft, bottomRight),
                        rightMatch);
                if (null != bottomPoint) {
                    bottomPoint.getPoint().copyTo(cells[y][x].bottomRight);
                }
            }
        }
        tile.labels.cells = cells;
    }

    // Seeds the cell corners from already built neighbours, or from the model's edges on the border.
    private static QuadDoubles createNode(LineModel labels, QuadDoubles[][] cells, int y, int x, int bandCount,
            int elementCount) {
        QuadDoubles region = new QuadDoubles();
        // bottomLeft comes from the diagonal neighbour's top-right when both a previous row and a
        // right neighbour exist. Otherwise it comes from the previous row's bottomRight, then from
        // the right neighbour's topLeft. For the first cell built (row 0, last column) it comes
        // from the model origin.
        if (y > 0 && x < elementCount - 1) {
            cells[y - 1][x + 1].topRight.copyTo(region.bottomLeft);
        } else if (y > 0) {
            cells[y - 1][x].bottomRight.copyTo(region.bottomLeft);
        } else if (x < elementCount - 1) {
            cells[y][x + 1].topLeft.copyTo(region.bottomLeft);
        } else {
            labels.origin.copyTo(region.bottomLeft);
        }
        if (x < elementCount - 1) {
            cells[y][x + 1].topRight.copyTo(region.bottomRight);
        } else {
            // In the last column, bottomRight is placed along origin→endB at (y + 1) / bandCount.
            // With 4 rows, row 0 sits a quarter of the way along and row 3 sits at endB.
            float dx = labels.endB.getX() - labels.origin.getX();
            float dy = labels.endB.getY() - labels.origin.getY();
            PointF endpoint = labels.origin.copy();
            endpoint.setX(endpoint.getX() + dx / bandCount * (y + 1));
            endpoint.setY(endpoint.getY() + dy / bandCount * (y + 1));
            endpoint.copyTo(region.bottomRight);
        }
        if (y > 0) {
            cells[y - 1][x].topRight.copyTo(region.topLeft);
        } else {
            // In row 0, topLeft is placed along origin→endA at (elementCount − x) / elementCount.
            // With 4 columns, x = 3 sits a quarter of the way along and x = 0 reaches endA.
            float dx = labels.endA.getX() - labels.origin.getX();
            float dy = labels.endA.getY() - labels.origin.getY();
            PointF endpoint = labels.origin.copy();
            endpoint.setX(endpoint.getX() + dx / elementCount * (elementCount - x));
            endpoint.setY(endpoint.getY() + dy / elementCount * (elementCount - x));
            endpoint.copyTo(region.topLeft);
        }
        // topRight is derived from the other three corners, so each cell starts as the
        // parallelogram they span.
        PointF item = computeCorner(region.bottomLeft.copy(), region.topLeft.copy(), region.bottomRight.copy());
        item.copyTo(region.topRight);
        return region;
    }

    private static int segmentCount(int span) {
        // 120 and above gives 6 segments, 64 to 119 gives 4, 32 to 63 gives 2, and smaller spans
        // give 1.
        if (span >= 120) {
            return 6;
        }
        if (span >= 64) {
            return 4;
        }
        if (span >= 32) {
            return 2;
        }
        return 1;
    }

    // Keeps the candidate line with the highest share of dark pixels (lowest when reverse),
    // breaking ties by the distance to the original edge.
    private static LineFit findBestMatch(ByteBitmap mask, double start, Segment segment, PointF bound, double axis,
            boolean reverse, int mid) {
        // The unrefined edge sets the direction of the search lines at both ends.
        LineFit best = new LineFit(segment.start, segment.end);
        ObjectList startPoints = findCandidates(mask, best, segment.start.copy(), start, bound.copy());
        ObjectList endPoints = findCandidates(mask, best, segment.end.copy(), start, bound.copy());
        LineFit match = null;
        double ratio = 0.0;
        // Normal scoring starts at 0 and looks for a higher share; reversed scoring starts at 1
        // and looks for a lower one.
        if (reverse) {
            ratio = 1.0;
        }
        double distSq = Integer.MAX_VALUE;
        // The offset k = max(1, floor(axis / 2 + 0.5)) pairs each point i, j with the points k
        // positions earlier for the Detector.hasCandidate test. For example, axis 3 gives
        // floor(2.0) = 2, and axis 0.5 gives 0, which is raised to 1. Lists with k or fewer points
        // produce no pairs, and the method then returns null.
        for (int i = MathHelper.max(1, (int) MathHelper.floor(axis / 2.0 + 0.5)); i < startPoints.size(); ++i) {
            for (int j = MathHelper.max(1, (int) MathHelper.floor(axis / 2.0 + 0.5)); j < endPoints.size(); ++j) {
                LineSegment currentPair = new LineSegment(
                        (Point2) startPoints.getItem(i - MathHelper.max(1, (int) MathHelper.floor(axis / 2.0 + 0.5))),
                        (Point2) endPoints.getItem(j - MathHelper.max(1, (int) MathHelper.floor(axis / 2.0 + 0.5))));
                if (Detector.hasCandidate(mask, currentPair, axis, mid)) {
                    // A NaN ratio from an empty sample fails every comparison below, so such a
                    // pair never wins.
                    double blackRatio = blackRatio(mask, ((Point2) startPoints.getItem(i)).copy(),
                            ((Point2) endPoints.getItem(j)).copy());
                    double eudSqr1 = GeometryUtils.distance(segment.start,
                            Point2.toPointF((Point2) startPoints.getItem(i)));
                    double eudSqr2 = GeometryUtils.distance(segment.end,
                            Point2.toPointF((Point2) endPoints.getItem(j)));
                    // The two endpoint distances are squared and summed. The sum is used only to
                    // break ties between equal ratios.
                    double eudSqr = eudSqr1 * eudSqr1 + eudSqr2 * eudSqr2;
                    if ((blackRatio > ratio && !reverse) || (blackRatio < ratio && reverse)
                            || (blackRatio == ratio && eudSqr < distSq)) {
                        ratio = blackRatio;
                        distSq = eudSqr;
                        // The stored line uses the points one position before i and j, not the
                        // pair that was scored.
                        match = new LineFit((Point2) startPoints.getItem(i - 1), (Point2) endPoints.getItem(j - 1));
                    }
                }
            }
        }
        // Returns null when no pair passed the test. With normal scoring, a pair whose ratio is 0
        // can still win through the tie rule, because distSq starts at Integer.MAX_VALUE.
        return match;
    }

    // Completes the parallelogram spanned by the three given corners.
    private static PointF computeCorner(PointF first, PointF second, PointF third) {
        PointF cornerPoint = PointF.ZERO.copy();
        LineFit firstLine = new LineFit(first, third);
        LineFit secondLine = new LineFit(first, second);
        // A line with the direction of first→third is laid through second, and a line with the
        // direction of first→second is laid through third. Their crossing is the corner opposite
        // first.
        LineFit line2 = GeometryUtils.lineThroughPoint2(firstLine.getAngle(), second);
        LineFit line3 = GeometryUtils.lineThroughPoint2(secondLine.getAngle(), third);
        PointPair intersection = GeometryUtils.lineIntersection(line2, line3);
        PointF point = intersection.getPoint();
        point.copyTo(cornerPoint);
        return cornerPoint;
    }

    private static ObjectList<Point2> findCandidates(ByteBitmap mask, LineFit line, PointF center,
            double start, PointF bound) {
        LineFit perpendicular = GeometryUtils.lineThroughPoint(line.getAngle(), center);
        Segment offset = GeometryUtils.offsetCandidates(start, perpendicular, center);
        PointF first = offset.start.copy();
        PointF second = offset.end.copy();
        // Orders the scan so the list starts at the end nearer bound, which makes candidate
        // indices grow away from bound.
        if (GeometryUtils.distance(offset.end, bound) < GeometryUtils.distance(offset.start, bound)) {
            first = offset.end;
            second = offset.start;
        }
        // Points are rasterized between the rounded endpoints, so the list holds integer pixel
        // positions in scan order.
        ObjectList<Point2> intPoints = LineRasterizer.bresenhamLine(GeometryUtils.toIntPoint(first),
                GeometryUtils.toIntPoint(second));
        ObjectList<Point2> points = filterCandidates(mask, intPoints);
        return points;
    }

    private static ObjectList<Point2> filterCandidates(ByteBitmap mask,
            ObjectList<Point2> points) {
        ObjectList<Point2> result = new ObjectList<Point2>();
        for (int i = 0; i < points.size(); ++i) {
            // Keeps a point only when Interpolator.refinePoint moves it less than 1.5 pixels. A
            // shift of (1, 1) is about 1.41 and is kept; a shift of (1, 1.2) is about 1.56 and is
            // dropped. Order is preserved, so the index arithmetic in findBestMatch still follows
            // the scan.
            if (GeometryUtils.distance(Interpolator.refinePoint(mask, points.getItem(i).copy()).copy(),
                    points.getItem(i)) < 1.5) {
                result.addItem(points.getItem(i).copy());
            }
        }
        return result;
    }

    // Share of dark pixels sampled along the line between the two points.
    private static double blackRatio(ByteBitmap mask, Point2 start, Point2 end) {
        byte[] values = LineRasterizer.extractLine(mask, start, end, (byte) -1).data;
        int count = 0;
        for (int i = 0; i < values.length; ++i) {
            // Zero samples count as dark. An empty sample gives 0.0 / 0 = NaN.
            if (0 == (values[i] & 0xFF)) {
                ++count;
            }
        }
        return (double)count / values.length;
    }
}
