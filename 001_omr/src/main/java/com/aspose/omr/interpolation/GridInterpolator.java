package com.aspose.omr.interpolation;

import com.aspose.omr.System.MathHelper;
import com.aspose.omr.bitmap.PointF;
import com.aspose.omr.bitmap.Point2;
import com.aspose.omr.bitmap4.ObjectBitmap;
import com.aspose.omr.collections5.ObjectList;
import com.aspose.omr.binarize2.GeometryUtils;
import com.aspose.omr.binarize2.LineFit;
import com.aspose.omr.binarize2.BitmapUtils;
import com.aspose.omr.binarize2.PointPair;
import com.aspose.omr.binarize2.QuadDoubles;
import com.aspose.omr.bitmap4.PixelGrid;
import com.aspose.omr.bitmap4.PixelState;
import com.aspose.omr.isbn.Box;
import com.aspose.omr.isbn.Pair;

import java.util.List;

/**
 * Interpolates positions of the misshapen grid.
 *
 */
public class GridInterpolator
{
    /**
     * Fills the missing values in from the row and column averages.
     * 
     * @param grid the grid.
     */
    public static void fillMissingValues(PixelGrid grid)
    {
        // The overprint flag marks a known X and the compensation flag marks a known Y. Filled
        // values leave both flags unset, so every average uses only the values that were known at
        // the start, and the visiting order does not change the result.
        for (int y = 0; y < grid.height; y++)
        {
            for (int x = 0; x < grid.width; x++)
            {
                PixelState pixel = grid.get(x, y);
                if (!pixel.overprint || !pixel.compensation)
                {
                    if (!pixel.overprint)
                    {
                        // X comes from the average of the known X values in this column. If the
                        // column has none, the pixel keeps its current value.
                        Box<Double> average = columnAverage(grid, x);
                        if (null != average)
                        {
                            pixel.colorProfile = new PointF((float)average.value.doubleValue(), pixel.colorProfile.getY());
                        }
                    }
                    if (!pixel.compensation)
                    {
                        // Y comes from the average of the known Y values in this row. If the row
                        // has none, the pixel keeps its current value.
                        Box<Double> average = rowAverage(grid, y);
                        if (null != average)
                        {
                            pixel.colorProfile = new PointF(pixel.colorProfile.getX(), (float)average.value.doubleValue());
                        }
                    }
                }
            }
        }
    }

    /**
     * Fills the missing interior values in from the nearest known values.
     * 
     * @param grid the grid.
     */
    public static void fillInteriorMissingValues(PixelGrid grid)
    {
        // Rows 0 and 1 and columns 0 and 1 are never changed here.
        for (int y = 2; y < grid.height; y++)
        {
            for (int x = 2; x < grid.width; x++)
            {
                PixelState pixel = grid.get(x, y);
                if (!pixel.overprint || !pixel.compensation)
                {
                    if (!pixel.overprint)
                    {
                        // Flags stay unset after a fill, so a value filled here is never returned
                        // as the nearest known value for a later cell.
                        Box<Double> average = nearestValueInColumn(grid, x, y);
                        if (null != average)
                        {
                            pixel.colorProfile = new PointF((float)average.value.doubleValue(), pixel.colorProfile.getY());
                        }
                    }
                    if (!pixel.compensation)
                    {
                        Box<Double> average = nearestValueInRow(grid, x, y);
                        if (null != average)
                        {
                            pixel.colorProfile = new PointF(pixel.colorProfile.getX(), (float)average.value.doubleValue());
                        }
                    }
                }
            }
        }
    }

    /**
     * Averages the vertical positions of the known pixels in a row.
     * 
     * @param grid the grid.
     * @param y the row.
     * @return the average, or null if none is known.
     */
    public static Box<Double> rowAverage(PixelGrid grid, int y)
    {
        // A row outside the grid gives null, the same as a row with no known Y.
        if (y >= 0 && grid.height > y)
        {
            int count = 0;
            double sum = 0;
            for (int x = 0; x < grid.width; x++)
            {
                PixelState pixel = grid.get(x, y);
                if (pixel.compensation)
                {
                    count++;
                    sum += pixel.colorProfile.getY();
                }
            }
            if (0 == count)
            {
                return null;
            }
            Double average = sum / count;
            return new Box<Double>(average);
        }
        return null;
    }

    /**
     * Finds the vertical position of the nearest known pixel in the row.
     * 
     * @param grid the grid.
     * @param x the x.
     * @param y the y.
     * @return the value, or null if none is known.
     */
    public static Box<Double> nearestValueInRow(PixelGrid grid, int x, int y)
    {
        if (y >= 0 && grid.height > y)
        {
            // The distance i runs from 1 to width - x. At each distance the right neighbour is
            // checked before the left one, so at equal distance the right neighbour wins.
            int num2 = Math.abs(grid.width - x) + 1;
            for (int i = 1; i < num2; i++)
            {
                PixelState pixel = grid.getOrNull(x + i, y);
                if (null != pixel && pixel.compensation)
                {
                    return new Box<Double>((double)pixel.colorProfile.getY());
                }
                pixel = grid.getOrNull(x - i, y);
                if (null != pixel && pixel.compensation)
                {
                    return new Box<Double>((double)pixel.colorProfile.getY());
                }
            }
            return null;
        }
        return null;
    }

    /**
     * Averages the horizontal positions of the known pixels in a column.
     * 
     * @param grid the grid.
     * @param x the column.
     * @return the average, or null if none is known.
     */
    public static Box<Double> columnAverage(PixelGrid grid, int x)
    {
        if (x >= 0 && grid.width > x)
        {
            int count = 0;
            double sum = 0;
            for (int y = 0; y < grid.height; y++)
            {
                PixelState pixel = grid.get(x, y);
                if (pixel.overprint)
                {
                    count++;
                    sum += pixel.colorProfile.getX();
                }
            }
            if (0 == count)
            {
                return null;
            }
            Double average = sum / count;
            return new Box<Double>(average);
        }
        return null;
    }

    /**
     * Finds the horizontal position of the nearest known pixel in the column.
     * 
     * @param grid the grid.
     * @param x the x.
     * @param y the y.
     * @return the value, or null if none is known.
     */
    public static Box<Double> nearestValueInColumn(PixelGrid grid, int x, int y)
    {
        if (x >= 0 && grid.width > x)
        {
            // The distance i runs from 1 to height - y. At each distance the cell below is checked
            // before the cell above, so at equal distance the lower cell wins.
            int num2 = Math.abs(grid.height - y) + 1;
            for (int i = 1; i < num2; i++)
            {
                PixelState pixel = grid.getOrNull(x, y + i);
                if (null != pixel && pixel.overprint)
                {
                    return new Box<Double>((double)pixel.colorProfile.getX());
                }
                pixel = grid.getOrNull(x, y - i);
                if (null != pixel && pixel.overprint)
                {
                    return new Box<Double>((double)pixel.colorProfile.getX());
                }
            }
            return null;
        }
        return null;
    }

    /**
     * Calculates the span between two cells.
     * 
     * @param grid the grid.
     * @param b1 the horizontal coordinate of the first cell.
     * @param a1 the vertical coordinate of the first cell.
     * @param b2 the horizontal coordinate of the second cell.
     * @param a2 the vertical coordinate of the second cell.
     * @param horizontal true to span horizontally.
     * @param strict true to require a known position in the second cell.
     * @return the span size and distance, or null.
     */
    protected static Pair<Integer, Double> spanBetweenCells(PixelGrid grid, int b1, int a1, int b2, int a2, boolean horizontal, boolean strict)
    {
        int span;
        double distance;
        PixelState cell = grid.getOrNull(b1, a1);
        PixelState state2 = grid.getOrNull(b2, a2);
        // If either cell is absent, there is no span.
        if (null == cell || null == state2)
        {
            return null;
        }
        if (horizontal)
        {
            // Strict mode checks only the second cell for a known X. The first cell is not
            // checked.
            if (strict)
            {
                if (state2.overprint == false)
                {
                    return null;
                }
            }
            // The span counts bitmap positions inclusively. With colorSpace X values of 10 and 14
            // the span is 5, and the distance is the gap between the two profile X values.
            span = Math.abs(state2.colorSpace.getX() - cell.colorSpace.getX()) + 1;
            distance = Math.abs(state2.colorProfile.getX() - cell.colorProfile.getX());
        }
        else
        {
            // Strict mode checks only the second cell for a known Y. The first cell is not
            // checked.
            if (strict)
            {
                if (!state2.compensation)
                {
                    return null;
                }
            }
            span = Math.abs(state2.colorSpace.getY() - cell.colorSpace.getY()) + 1;
            distance = Math.abs(state2.colorProfile.getY() - cell.colorProfile.getY());
        }
        return new Pair<Integer, Double>(span, distance);
    }

    /**
     * Averages span estimates of equal size.
     * 
     * @param estimates the estimates.
     * @return the average step, or null if the sizes differ or there are no estimates.
     */
    protected static Pair<Integer, Double> averageSpan(List<Pair<Integer, Double>> estimates)
    {
        if (estimates.size() <= 0)
        {
            return null;
        }
        // All estimates must have the same span size. If the sizes are mixed, the result is null
        // and no average is taken.
        int num = estimates.get(0).first;
        double sum = 0;
        for (int i = 0; i < estimates.size(); i++)
        {
            if (estimates.get(i).first != num)
            {
                return null;
            }
            sum += estimates.get(i).second;
        }
        // The result is the distance per step. For example, two estimates with span 5 and
        // distances 40 and 44 give 84 / (2 * 4) = 10.5.
        sum /= estimates.size() * (num - 1);
        return new Pair<Integer, Double>(num, sum);
    }

    /**
     * Adds the estimate if it is not null.
     * 
     * @param estimates the estimates.
     * @param est the est.
     */
    protected static void addIfPresent(List<Pair<Integer, Double>> estimates, Pair<Integer, Double> est)
    {
        if (null != est)
        {
            estimates.add(est);
        }
    }

    /**
     * Estimates the horizontal span.
     * 
     * @param grid the grid.
     * @param x the x.
     * @param y the y.
     * @return struct.
     */
    protected static Pair<Integer, Double> estimateHorizontalSpan(PixelGrid grid, int x, int y)
    {
        ObjectList<Pair<Integer, Double>> objectList = new ObjectList<Pair<Integer, Double>>();
        // The last column has no right neighbour, so it gets span 1 and distance 0.
        if (x == (grid.width - 1))
        {
            return new Pair<Integer, Double>(1, 0.0);
        }
        // Estimates come from this row and the row below, and count only where the right
        // neighbour's X is known.
        addIfPresent(objectList, spanBetweenCells(grid, x, y, x + 1, y, true, true));
        addIfPresent(objectList, spanBetweenCells(grid, x, y + 1, x + 1, y + 1, true, true));
        // If neither row gives a strict estimate, this row is measured without the known-X check.
        if (objectList.size() <= 0)
        {
            addIfPresent(objectList, spanBetweenCells(grid, x, y, x + 1, y, true, false));
        }
        return averageSpan(objectList);
    }

    /**
     * Estimates the vertical span.
     * 
     * @param grid the grid.
     * @param x the x.
     * @param y the y.
     * @return struct.
     */
    protected static Pair<Integer, Double> estimateVerticalSpan(PixelGrid grid, int x, int y)
    {
        ObjectList<Pair<Integer, Double>> objectList = new ObjectList<Pair<Integer, Double>>();
        // The last row has no lower neighbour, so it gets span 1 and distance 0.
        if (y == (grid.height - 1))
        {
            return new Pair<Integer, Double>(1, 0.0);
        }
        // Estimates come from this column and the next one, and count only where the lower
        // neighbour's Y is known.
        addIfPresent(objectList, spanBetweenCells(grid, x, y, x, y + 1, false, true));
        addIfPresent(objectList, spanBetweenCells(grid, x + 1, y, x + 1, y + 1, false, true));
        if (objectList.size() <= 0)
        {
            addIfPresent(objectList, spanBetweenCells(grid, x, y, x, y + 1, false, false));
        }
        return averageSpan(objectList);
    }

    /**
     * Interpolates the grid.
     * 
     * @param grid the grid.
     * @return the object bitmap type.
     */
    public static ObjectBitmap interpolateGrid(PixelGrid grid)
    {
        PixelState state = grid.get(0, 0);
        PixelState state2 = grid.get(grid.width - 1, grid.height - 1);
        
        // The output covers the inclusive colorSpace extent. For example, corners at (0,0) and
        // (20,30) give a 21 by 31 bitmap.
        int x = (state2.colorSpace.getX() - state.colorSpace.getX()) + 1;
        int y = (state2.colorSpace.getY() - state.colorSpace.getY()) + 1;
        ObjectBitmap member = new ObjectBitmap(x, y);
        for (int i = 0; i < grid.height; i++)
        {
            for (int j = 0; j < grid.width; j++)
            {
                Pair<Integer, Double> span;
                Point2 o = grid.get(j, i).colorSpace;
                QuadDoubles doubles = cornerNeighbours(grid, j, i);
                // If either span cannot be estimated, the cell is skipped and its part of the
                // output is left untouched.
                if (null == (span = estimateHorizontalSpan(grid, j, i)))
                {
                    continue;
                }
                Pair<Integer, Double> pair = estimateVerticalSpan(grid, j, i);
                if (null == pair)
                {
                    continue;
                }
                ObjectBitmap member2;
                // All four corners coincide for the last cell, because cornerNeighbours copies
                // topLeft into the other three. That cell becomes a single point.
                if ((PointF.coordinatesEqual(doubles.topLeft, doubles.topRight) && PointF.coordinatesEqual(doubles.topLeft, doubles.bottomLeft)) && PointF.coordinatesEqual(doubles.topLeft, doubles.bottomRight))
                {
                    member2 = new ObjectBitmap(1, 1);
                    member2.copyCellTo(0, 0, doubles.topLeft.copy());
                }
                else
                {
                    // The quad is interpolated unless both horizontal edges collapse or both
                    // vertical edges collapse. cornerNeighbours produces those cases in the last
                    // column and the last row.
                    if ((!PointF.coordinatesEqual(doubles.topLeft, doubles.topRight) || !PointF.coordinatesEqual(doubles.bottomRight, doubles.bottomLeft)) && (!PointF.coordinatesEqual(doubles.topLeft, doubles.bottomLeft) || !PointF.coordinatesEqual(doubles.topRight, doubles.bottomRight)))
                    {
                        // The row count comes from the vertical span and the column count from the
                        // horizontal span. Each is one less than the inclusive span.
                        member2 = Interpolator.interpolate(doubles, pair.first - 1, span.first - 1, 5, -2.5, -2.5);
                    }
                    else
                    {
                        // Degenerate cell: the corners collapse onto a line.
                        member2 = interpolateSegment(doubles.topLeft.copy(), doubles.bottomRight.copy(), span.first, pair.first);
                    }
                }
                // The cell's points are placed at the cell's own colorSpace position.
                BitmapUtils.copyPointRegion(member2, member, o.getX(), o.getY());
            }
        }
        return member;
    }

    /**
     * Interpolates the edges.
     * 
     * @param grid the grid.
     * @return the object bitmap type.
     */
    public static ObjectBitmap interpolateEdges(PixelGrid grid)
    {
        if (grid == null)
        {
            return null;
        }
        PixelState state = grid.get(0, 0);
        PixelState state2 = grid.get(grid.width - 1, grid.height - 1);
        int x = (state2.colorSpace.getX() - state.colorSpace.getX()) + 1;
        int y = (state2.colorSpace.getY() - state.colorSpace.getY()) + 1;
        ObjectBitmap member = new ObjectBitmap(x, y);
        // The top edge comes from grid row 0 and the bottom edge from grid row 1, so only the
        // first two grid rows are used as the frame.
        for (int i = 0; i < (grid.width - 1); i++)
        {
            PixelState state3 = grid.get(i, 0);
            PixelState state4 = grid.get(i + 1, 0);
            int segmentLength = (state4.colorSpace.getX() - state3.colorSpace.getX()) + 1;
            // Each segment leaves out its finish point. The next segment writes that point as its
            // start.
            ObjectBitmap bitmap2 = interpolateSegment(grid.get(i, 0).colorProfile.copy(), grid.get(i + 1, 0).colorProfile.copy(), segmentLength, 1);
            for (int j = 0; j < bitmap2.width; j++)
            {
                member.copyCellTo(j + grid.get(i, 0).colorSpace.getX(), 0, bitmap2.getCell(j, 0).copy());
            }
            ObjectBitmap bitmap3 = interpolateSegment(grid.get(i, 1).colorProfile.copy(), grid.get(i + 1, 1).colorProfile.copy(), segmentLength, 1);
            for (int k = 0; k < bitmap3.width; k++)
            {
                member.copyCellTo(k + grid.get(i, 1).colorSpace.getX(), y - 1, bitmap3.getCell(k, 0).copy());
            }
        }
        // The finish of the last bottom segment is never written by the loops, so the bottom-right
        // corner is set here.
        member.copyCellTo(x - 1, y - 1, grid.get(grid.width - 1, grid.height - 1).colorProfile.copy());
        // num9 is the inclusive vertical extent. The side edges run from grid row 0 to grid row 1.
        int num9 = (grid.get(0, 1).colorSpace.getY() - grid.get(0, 0).colorSpace.getY()) + 1;
        ObjectBitmap member4 = interpolateSegment(grid.get(0, 0).colorProfile.copy(), grid.get(0, 1).colorProfile.copy(), 1, num9);
        for (int m = 0; m < member4.height; m++)
        {
            member.copyCellTo(0, m, member4.getCell(0, m).copy());
        }
        // This edge's start fills the top-right corner, which the top-edge loop leaves out.
        ObjectBitmap member5 = interpolateSegment(grid.get(grid.width - 1, 0).colorProfile.copy(), grid.get(grid.width - 1, 1).colorProfile.copy(), 1, num9);
        for (int n = 0; n < member5.height; n++)
        {
            member.copyCellTo(x - 1, n, member5.getCell(0, n).copy());
        }
        // Interior points lie where the column and row lines between the edges cross.
        for (int i1 = 1; i1 < (x - 1); i1++)
        {
            for (int i2 = 1; i2 < (y - 1); i2++)
            {
                PointPair pair3 = GeometryUtils.lineIntersection(new LineFit(member.getCell(i1, 0).copy(), member.getCell(i1, y - 1).copy()), new LineFit(member.getCell(0, i2).copy(), member.getCell(x - 1, i2).copy()));
                // If a column line and a row line have no intersection, the whole result is null.
                if (pair3 == null)
                {
                    return null;
                }
                member.copyCellTo(i1, i2, pair3.getPoint().copy());
            }
        }
        return member;
    }

    /**
     * Interpolates the segment.
     * 
     * @param start the start.
     * @param finish the finish.
     * @param startinghgt the startinghgt.
     * @param startingwid the startingwid.
     * @return the object bitmap type.
     */
    private static ObjectBitmap interpolateSegment(PointF start, PointF finish, int startinghgt, int startingwid)
    {
        ObjectList<PointF> list = new ObjectList<PointF>();
        // One of the two sizes is expected to be 1. The larger one is the segment length. Only num
        // - 1 points are produced, so the other size must be 1 for the cell count to match.
        int num = MathHelper.max(startinghgt, startingwid);
        // For example, a distance of 30 and num of 4 give a step of 10, with points at 0, 10 and
        // 20. The point at 30 is left to the neighbouring segment.
        double preferredSlope = GeometryUtils.distance(start, finish) / (double)(num - 1);
        LineFit fit = new LineFit(start, finish);
        double angle = fit.getAngle();
        list.addItem(start.copy());
        for (int j = 1; j < (num - 1); j++)
        {
            PointF offsetPoint = GeometryUtils.offsetPoint(angle, preferredSlope * j, start, finish, true);
            list.addItem(offsetPoint.copy());
        }
        // A height-like size of 1 gives a single column; otherwise the result is a single row.
        ObjectBitmap member = (startinghgt == 1) ? new ObjectBitmap(startinghgt, num - 1) : new ObjectBitmap(num - 1, startingwid);
        for (int i = 0; i < member.cells.length; i++)
        {
            member.cells[i] = list.get(i);
        }
        return member;
    }

    /**
     * Collects the positions of the cell and its right, lower and diagonal neighbours.
     * 
     * @param grid the grid.
     * @param x the x.
     * @param y the y.
     * @return struct.
     */
    private static QuadDoubles cornerNeighbours(PixelGrid grid, int x, int y)
    {
        QuadDoubles doubles = new QuadDoubles();
        // Neighbours past the last column or row are replaced by existing corners. This collapses
        // the quad there, which selects the degenerate branches in interpolateGrid.
        grid.getOrNull(x, y).colorProfile.copyTo(doubles.topLeft);
        if (x == (grid.width - 1))
        {
            doubles.topLeft.copyTo(doubles.topRight);
        }
        else
        {
            grid.getOrNull(x + 1, y).colorProfile.copyTo(doubles.topRight);
        }
        if (y == (grid.height - 1))
        {
            doubles.topLeft.copyTo(doubles.bottomLeft);
        }
        else
        {
            grid.getOrNull(x, y + 1).colorProfile.copyTo(doubles.bottomLeft);
        }
        if (y == (grid.height - 1) && x == (grid.width - 1))
        {
            doubles.topLeft.copyTo(doubles.bottomRight);
        }
        else if (x == (grid.width - 1))
        {
            doubles.bottomLeft.copyTo(doubles.bottomRight);
        }
        else if (y == (grid.height - 1))
        {
            doubles.topRight.copyTo(doubles.bottomRight);
        }
        else
        {
            grid.getOrNull(x + 1, y + 1).colorProfile.copyTo(doubles.bottomRight);
        }
        return doubles;
    }
}
