/*
 * Finds the lowest and rightmost pixels that differ from fillValue across a series of regions read
 * from the sink, kept as absolute coordinates. Each consume call reads one region and skips rows
 * that cannot extend the known bottom. It then widens right along the rows above its hit. bottom
 * and right only ever grow, so results build up over calls until reset.
 */
package com.aspose.omr.imagecache;

import com.aspose.omr.System.InvalidResultException;
import com.aspose.omr.bitmap.IntRectangle;
import com.aspose.omr.imaging4.RasterImage2;

public class BottomRightBounds extends RegionOperation
{
    /**
     * -1 means no bound yet, and hasBounds needs both fields set.
     */
    private int bottom = -1;
    private int right = -1;

    BottomRightBounds(RasterImage2 sink, int fillValue)
    {
        super(sink, fillValue);
    }

    @Override
    boolean hasBounds()
    {
        return this.bottom != -1 && this.right != -1;
    }

    final int getBottom()
    {
        return this.bottom;
    }

    final int getRight()
    {
        return this.right;
    }

    @Override
    public void consume(IntRectangle region)
    {
        // A region ending at or before both known bounds cannot extend them, so its pixels are
        // never read.
        if (hasBounds() && region.getRight() <= this.right && region.getBottom() <= this.bottom) {
            return;
        }

        int[] data = this.sink.readPixelArray(region.copy());
        int lastColumn = region.getWidth() - 1;
        int top = 0;
        int y = -1;
        int x = -1;
        int stride = region.getWidth();

        // Scan rows from the bottom up for the lowest pixel that differs from the fill value.
        if (!hasBounds() || region.getBottom() > this.bottom || region.getRight() > this.right) {
            // Rows above the known bottom are skipped when the region straddles it: with bottom 50
            // and a region starting at y 40, top becomes 10, so the upward scan stops at local row
            // 10, which is absolute row 50.
            if (hasBounds() && region.getBottom() > this.bottom && region.getTop() < this.bottom) {
                top += this.bottom - region.getTop();
            }
            for (int i = region.getHeight() - 1; i >= top; i--) {
                for (int j = lastColumn; j >= 0; j--) {
                    if (data[j + (i * stride)] != fillValue) {
                        // This is our bottom.
                        x = j;
                        y = i;
                        break;
                    }
                }
                if (x != -1 || y != -1) {
                    break;
                }
            }
        }

        // Passes when a pixel was found, or when nothing was and x and y are both still -1 for an
        // all-fill region; any other mix throws.
        if (x != -1 && y != -1 || y == x) {
            // Look for pixels further right in the rows above the one found.
            if (x != -1 && y > 0 && (!hasBounds() || this.right < (region.getRight()))) {
                int dataX = x + region.getX();
                // Moves x to the known right in local columns, so only columns past it are
                // searched.
                if (hasBounds() && dataX < this.right) {
                    x += this.right - dataX;
                }
                boolean found = false;
                // Columns run right to left, each from row y up to row 0, so the first hit is the
                // rightmost column with content at or above the bottom row.
                for (int i = lastColumn; i > x; i--) {
                    for (int j = y; j >= 0; j--) {
                        if (data[i + (j * stride)] != fillValue) {
                            // This is our right.
                            x = i;
                            found = true;
                            break;
                        }
                    }
                    if (found) {
                        break;
                    }
                }
            }

            if (x >= 0 && y >= 0) {
                int putY = y + region.getY();
                if (this.bottom == -1 || this.bottom < putY) {
                    this.bottom = putY;
                }

                int putX = x + region.getX();
                if (this.right == -1 || this.right < putX) {
                    this.right = putX;
                }
            }
            return;
        }
        throw new InvalidResultException("Result is not valid, algorithm must be corrected");
    }

    @Override
    void reset() {
        this.bottom = -1;
        this.right = -1;
    }
}
