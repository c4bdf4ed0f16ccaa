/*
 * Fills connected regions of a byte matrix breadth first. clearColor turns a bitmap into a
 * fillable matrix. The public floodFill overloads unpack their seed points into coordinate arrays
 * and hand them to the private fill. fill works in place on the matrix data and returns the taken
 * pixels as flat x, y pairs, which the overloads turn back into points. The matrix is shared
 * state: every taken pixel keeps the fill value, so a later fill on the same matrix passes over
 * it.
 */
package com.aspose.omr.binarize2;

import com.aspose.omr.bitmap.Point2;
import com.aspose.omr.bitmap4.ByteBitmap;
import com.aspose.omr.bitmap4.ByteMatrix;
import com.aspose.omr.collections5.ObjectList;
import com.aspose.omr.geometry3.ShortPoint;

import java.util.ArrayList;
import java.util.List;

/**
 * Region filling on byte matrices. A fill spreads from its seeds over the pixels of value 0, writes
 * the fill value into each pixel it takes and reports the pixels taken.
 */
public class FloodFill {

    /**
     * Neighbour offsets: the first four are right, left, down and up. The last four are the
     * diagonals, used only when eightConnected is set.
     */
    private static final int[] DX = {1, -1, 0, 0, 1, 1, -1, -1};
    private static final int[] DY = {0, 0, 1, -1, 1, -1, 1, -1};

    /**
     * A matrix of the image's size where the pixels of the given colour are cleared to 0xFF and all
     * others are 0, ready to be filled.
     */
    public static ByteMatrix clearColor(ByteBitmap image, byte color) {
        ByteMatrix result = new ByteMatrix(image.width, image.height);
        byte[] target = result.getData();
        for (int i = 0; i < image.data.length; i++) {
            // A later fill can spread only over the pixels that were not of the colour.
            target[i] = image.data[i] == color ? (byte) 0xFF : 0;
        }
        return result;
    }

    /**
     * Fills from the seeds; eightConnected also steps to diagonal neighbours. At most maxCount pixels
     * are taken; the seeds themselves are always taken. The pixels taken are added to filled.
     */
    public static void floodFill(ByteMatrix matrix, List<Point2> seeds, byte fill, boolean eightConnected, List<Point2> filled, int maxCount) {
        // Points are added in the order they were taken: seeds first, then in rings of growing
        // step distance from the seeds.
        int[] taken = fill(matrix, xs(seeds), ys(seeds), fill, eightConnected, maxCount);
        for (int i = 0; i < taken.length; i += 2) {
            filled.add(new Point2(taken[i], taken[i + 1]));
        }
    }

    /** {@link #floodFill(ByteMatrix, List, byte, boolean, List, int)} on short points. */
    public static void floodFill(ByteMatrix matrix, ObjectList<ShortPoint> seeds, byte fill, boolean eightConnected, ObjectList<ShortPoint> filled, int maxCount) {
        // Short points are widened to Point2 so that both overloads run the same fill.
        List<Point2> points = new ArrayList<Point2>();
        for (ShortPoint p : seeds) {
            points.add(p.toPoint());
        }
        int[] taken = fill(matrix, xs(points), ys(points), fill, eightConnected, maxCount);
        for (int i = 0; i < taken.length; i += 2) {
            filled.add(ShortPoint.ofInts(taken[i], taken[i + 1]));
        }
    }

    private static int[] xs(List<Point2> points) {
        int[] r = new int[points.size()];
        for (int i = 0; i < r.length; i++) {
            r[i] = points.get(i).getX();
        }
        return r;
    }

    private static int[] ys(List<Point2> points) {
        int[] r = new int[points.size()];
        for (int i = 0; i < r.length; i++) {
            r[i] = points.get(i).getY();
        }
        return r;
    }

    /** Breadth-first fill; returns the pixels taken as x, y pairs in the order taken. */
    private static int[] fill(ByteMatrix matrix, int[] seedX, int[] seedY, byte fill, boolean eightConnected, int maxCount) {
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        byte[] data = matrix.getData();
        // The queue holds flat indices y * width + x and doubles in size when full. Nothing is
        // ever removed from it, so it also serves as the list of taken pixels.
        int[] queue = new int[16];
        int count = 0;
        for (int i = 0; i < seedX.length; i++) {
            // Seeds outside the matrix are skipped without an error and are not counted.
            if (seedX[i] < 0 || seedY[i] < 0 || seedX[i] >= width || seedY[i] >= height) {
                continue;
            }
            // Seeds are written and queued whatever value they hold, so a seed on a nonzero pixel
            // is still taken, and a repeated seed is queued twice.
            data[seedY[i] * width + seedX[i]] = fill;
            if (count == queue.length) {
                queue = java.util.Arrays.copyOf(queue, count * 2);
            }
            queue[count++] = seedY[i] * width + seedX[i];
        }
        int directions = eightConnected ? 8 : 4;
        // Both loops stop once count reaches maxCount. At most maxCount pixels are taken, seeds
        // included, unless the seeds alone already exceed it; a maxCount of 0 or less takes only
        // the seeds.
        for (int head = 0; head < count && count < maxCount; head++) {
            // With width 10, the index 23 gives x 3 and y 2.
            int x = queue[head] % width;
            int y = queue[head] / width;
            for (int d = 0; d < directions && count < maxCount; d++) {
                int nx = x + DX[d];
                int ny = y + DY[d];
                // A pixel is free only while it holds 0, and writing the fill marks it as taken.
                // The fill value must therefore not be 0, or taken pixels would be queued again.
                if (nx < 0 || ny < 0 || nx >= width || ny >= height || data[ny * width + nx] != 0) {
                    continue;
                }
                data[ny * width + nx] = fill;
                if (count == queue.length) {
                    queue = java.util.Arrays.copyOf(queue, count * 2);
                }
                queue[count++] = ny * width + nx;
            }
        }
        int[] result = new int[count * 2];
        for (int i = 0; i < count; i++) {
            result[2 * i] = queue[i] % width;
            result[2 * i + 1] = queue[i] / width;
        }
        return result;
    }
}
