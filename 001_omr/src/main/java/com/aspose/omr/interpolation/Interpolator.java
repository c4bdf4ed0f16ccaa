/*
 * Builds sample lattices and reads a bitmap through them. interpolate maps a regular lattice from
 * gridOf through the perspective transform of a quad, giving for each cell the page point to read;
 * forward and inverse then read the source at those points through sample. Other helpers convert
 * between lattices of points and grids of cell rectangles, or pull a point onto nearby black
 * pixels. No state is kept, and every method returns a new object.
 */
package com.aspose.omr.interpolation;

import com.aspose.omr.barcode.PerspectiveTransform;
import com.aspose.omr.binarize2.QuadDoubles;
import com.aspose.omr.bitmap.IntRectangle;
import com.aspose.omr.bitmap.Point2;
import com.aspose.omr.bitmap.PointF;
import com.aspose.omr.bitmap4.ByteBitmap;
import com.aspose.omr.bitmap4.ColorGrid;
import com.aspose.omr.bitmap4.ObjectBitmap;

/**
 * Resamples a bitmap through a mapping that holds, for every output pixel, the source point to
 * read. Points whose neighbourhood leaves the source take the fill value.
 */
public class Interpolator
{
    /** Bilinear interpolation of the four source pixels around each mapped point. */
    public static ByteBitmap forward(ByteBitmap source, ObjectBitmap mapping, byte fill)
    {
        return sample(source, mapping, fill, false);
    }

    /** Inverse-distance weighting of the four source pixels around each mapped point. */
    public static ByteBitmap inverse(ByteBitmap source, ObjectBitmap mapping, byte fill)
    {
        return sample(source, mapping, fill, true);
    }

    /**
     * Maps a height by width lattice of cells onto a quad. The quad stands for a rectangle of
     * width * cellSize by height * cellSize; cell (x, y) takes the point ((x + 0.5) * cellSize +
     * offsetX, (y + 0.5) * cellSize + offsetY) of that rectangle, so offsets of 0 give the cell
     * centres and offsets of -cellSize / 2 give the cell corners.
     */
    public static ObjectBitmap interpolate(QuadDoubles quad, int height, int width, double cellSize, double offsetX, double offsetY)
    {
        // The quad's corners, in the order top left, top right, bottom right, bottom left, are
        // matched to the corners (0, 0), (w, 0), (w, h), (0, h) of this rectangle.
        float w = (float)(width * cellSize);
        float h = (float)(height * cellSize);
        PerspectiveTransform transform = PerspectiveTransform.fromQuadPair(0, 0, w, 0, w, h, 0, h,
                quad.topLeft.getX(), quad.topLeft.getY(), quad.topRight.getX(), quad.topRight.getY(),
                quad.bottomRight.getX(), quad.bottomRight.getY(), quad.bottomLeft.getX(), quad.bottomLeft.getY());
        // gridOf takes width before height, the reverse of this method's own parameter order.
        ObjectBitmap result = gridOf(width, height, cellSize, offsetX, offsetY);
        for (int i = 0; i < result.cells.length; i++)
            result.cells[i] = transform.transform(result.cells[i].getX(), result.cells[i].getY());
        return result;
    }

    /**
     * A width by height lattice of points spaced cellSize apart: cell (x, y) holds ((x + 0.5) *
     * cellSize + offsetX, (y + 0.5) * cellSize + offsetY), the shifted centre of that cell.
     */
    public static ObjectBitmap gridOf(int width, int height, double cellSize, double offsetX, double offsetY)
    {
        ObjectBitmap result = new ObjectBitmap(width, height);
        for (int y = 0; y < height; y++)
            for (int x = 0; x < width; x++)
                result.cells[y * width + x] = new PointF((float)((x + 0.5) * cellSize + offsetX), (float)((y + 0.5) * cellSize + offsetY));
        return result;
    }

    /**
     * Moves a point to the centroid of the black pixels in the 5 by 5 window around it; a point
     * with no black pixel there stays where it is.
     */
    public static Point2 refinePoint(ByteBitmap mask, Point2 point)
    {
        int sumX = 0, sumY = 0, count = 0;
        // The window is clipped to the mask, so near an edge fewer pixels take part.
        for (int y = point.getY() - 2; y <= point.getY() + 2; y++)
            for (int x = point.getX() - 2; x <= point.getX() + 2; x++)
                if (x >= 0 && y >= 0 && x < mask.width && y < mask.height && mask.getValue(x, y) == ByteBitmap.BLACK)
                {
                    sumX += x;
                    sumY += y;
                    count++;
                }
        if (count == 0)
            return point.copy();
        // The mean is rounded: black pixels at x 3 and 4 give 3.5, which rounds to 4.
        return new Point2((int)Math.round((double)sumX / count), (int)Math.round((double)sumY / count));
    }

    /** The centre of each cell rectangle of the grid; a cell without a rectangle gives (0, 0). */
    public static ObjectBitmap cellsOf(ColorGrid grid)
    {
        ObjectBitmap result = new ObjectBitmap(grid.width, grid.height);
        for (int y = 0; y < grid.height; y++)
            for (int x = 0; x < grid.width; x++)
            {
                IntRectangle r = grid.get(x, y);
                result.cells[y * grid.width + x] = r == null ? new PointF()
                        : new PointF(r.getLeft() + r.getWidth() / 2f, r.getTop() + r.getHeight() / 2f);
            }
        return result;
    }

    /**
     * A cols by rows grid of cellSize squares laid from the bitmap's top left corner, each clipped
     * to the bitmap.
     */
    public static ColorGrid buildGrid(int rows, int cols, int cellSize, ByteBitmap bitmap)
    {
        ColorGrid grid = new ColorGrid(cols, rows, true);
        IntRectangle area = new IntRectangle(0, 0, bitmap.width, bitmap.height);
        for (int y = 0; y < rows; y++)
            for (int x = 0; x < cols; x++)
                grid.set(x, y, IntRectangle.intersect(new IntRectangle(x * cellSize, y * cellSize, cellSize, cellSize), area));
        return grid;
    }

    private static ByteBitmap sample(ByteBitmap source, ObjectBitmap mapping, byte fill, boolean inverseDistance)
    {
        ByteBitmap result = new ByteBitmap(mapping.width, mapping.height);
        for (int y = 0; y < mapping.height; y++)
        {
            for (int x = 0; x < mapping.width; x++)
            {
                PointF p = mapping.getCell(x, y);
                // Floor is used rather than an int cast, so -0.5 gives -1 and counts as outside
                // instead of landing on pixel 0.
                int x0 = (int)Math.floor(p.getX());
                int y0 = (int)Math.floor(p.getY());
                // Only the top left neighbour is tested. The right and lower neighbours are
                // clamped to the last column and row, so a point in the last column reads that
                // column twice.
                if (x0 < 0 || y0 < 0 || x0 >= source.width || y0 >= source.height)
                {
                    result.setValue(x, y, fill);
                    continue;
                }
                int x1 = Math.min(x0 + 1, source.width - 1);
                int y1 = Math.min(y0 + 1, source.height - 1);
                double fx = p.getX() - x0;
                double fy = p.getY() - y0;
                double[] w = inverseDistance
                        ? inverseWeights(fx, fy)
                        : new double[] {(1 - fx) * (1 - fy), fx * (1 - fy), (1 - fx) * fy, fx * fy};
                double v = w[0] * (source.getValue(x0, y0) & 0xFF) + w[1] * (source.getValue(x1, y0) & 0xFF)
                        + w[2] * (source.getValue(x0, y1) & 0xFF) + w[3] * (source.getValue(x1, y1) & 0xFF);
                // The weights are non-negative and sum to 1, so the value stays within 0..255; the
                // min caps any rounding overshoot.
                result.setValue(x, y, (byte)Math.min(255, (int)Math.round(v)));
            }
        }
        return result;
    }

    /** Weights 1/d normalised to sum 1; a point on a pixel takes that pixel alone. */
    private static double[] inverseWeights(double fx, double fy)
    {
        // These are the distances from the point to its four pixels, in the same order as the
        // bilinear weights: top left, top right, bottom left, bottom right.
        double[] d = {Math.hypot(fx, fy), Math.hypot(1 - fx, fy), Math.hypot(fx, 1 - fy), Math.hypot(1 - fx, 1 - fy)};
        double[] w = new double[4];
        double sum = 0;
        for (int i = 0; i < 4; i++)
        {
            // A point within 1e-9 of a pixel would give that pixel an infinite weight, so it takes
            // weight 1 and the others take 0.
            if (d[i] < 1e-9)
            {
                w = new double[4];
                w[i] = 1;
                return w;
            }
            w[i] = 1 / d[i];
            sum += w[i];
        }
        // Normalising: at fx = fy = 0.5 the four distances are equal, so each weight is 0.25.
        for (int i = 0; i < 4; i++)
            w[i] /= sum;
        return w;
    }
}
