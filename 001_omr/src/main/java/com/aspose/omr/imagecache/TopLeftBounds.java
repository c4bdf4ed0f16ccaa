/*
 * Finds the highest and leftmost pixels that differ from fillValue across regions read from the
 * sink, kept as absolute coordinates. Each consume call scans rows downward for a new top. When
 * the region lies at or below the known top, it scans columns instead for a new left. It then
 * widens left along the rows below the hit. top and left only ever shrink until reset.
 */
package com.aspose.omr.imagecache;

import com.aspose.omr.System.InvalidResultException;
import com.aspose.omr.bitmap.IntRectangle;
import com.aspose.omr.imaging4.RasterImage2;

public class TopLeftBounds extends RegionOperation
{
    private int top = -1;
    private int left = -1;

    TopLeftBounds(RasterImage2 sink, int fillValue)
    {
        super(sink, fillValue);
    }

    @Override
    boolean hasBounds()
    {
        return this.top != -1 && this.left != -1;
    }

    final int getTop()
    {
        return this.top;
    }

    final int getLeft()
    {
        return this.left;
    }

    @Override
    public void consume(IntRectangle region)
    {
        // A region starting at or after both known bounds cannot lower them, so its pixels are
        // never read.
        if (hasBounds() && region.getX() >= this.left && region.getY() >= this.top) {
            return;
        }

        int[] data = this.sink.readPixelArray(region.copy());
        int stride = region.getWidth();
        int rows = region.getHeight();
        int y = -1;
        int x = -1;

        // Scan rows from the top down for the highest pixel that differs from the fill value.
        if (!hasBounds() || region.getY() < this.top) {
            // Trims rows at or below the known top: with top 30 and a region at y 20 whose
            // getBottom() is 40, rows drops by 10 and only local rows 0 to 9 are scanned.
            if (hasBounds() && region.getBottom() > this.top) {
                rows -= region.getBottom() - this.top;
            }
            for (int i = 0; i < rows; i++) {
                for (int j = 0; j < stride; j++) {
                    if (data[j + (i * stride)] != fillValue) {
                        // This is our top.
                        x = j;
                        y = i;
                        break;
                    }
                }
                if (x != -1 || y != -1) {
                    break;
                }
            }
        } else {
            // Rows at or below the known top cannot raise it, so only columns left of the known
            // left are scanned, over every row.
            int cols = Math.min(stride, this.left - region.getX());
            for (int j = 0; j < cols && x == -1; j++) {
                for (int i = 0; i < rows; i++) {
                    if (data[j + (i * stride)] != fillValue) {
                        x = j;
                        y = i;
                        break;
                    }
                }
            }
        }

        // Passes when a pixel was found, or when nothing was and x and y are both -1; any other
        // mix throws.
        if (x != -1 && y != -1 || y == x) {
            int height = region.getHeight();
            // Look for pixels further left in the rows below the one found.
            if (x != -1 && y < height - 1 && (!hasBounds() || region.getX() < this.left)) {
                int dataX = x + region.getX();
                // Pulls x back to the known left in local columns, so only columns before it are
                // searched.
                if (hasBounds() && dataX > this.left) {
                    x -= dataX - this.left;
                }
                boolean found = false;
                // Columns run left to right, each from row y down to the last row, so the first
                // hit is the leftmost column with content at or below the top row.
                for (int dtx = 0; dtx < x; dtx++) {
                    for (int dty = y; dty < height; dty++) {
                        if (data[dtx + (dty * stride)] != fillValue) {
                            // This is our left.
                            x = dtx;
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
                // Keeps the smaller value, so a bound from an earlier region is never moved down
                // or right.
                if (this.top == -1 || this.top > putY) {
                    this.top = putY;
                }

                int putX = x + region.getX();
                if (this.left == -1 || this.left > putX) {
                    this.left = putX;
                }
            }
            return;
        }
        throw new InvalidResultException("Result is not valid, algorithm must be corrected");
    }

    @Override
    void reset() {
        this.top = -1;
        this.left = -1;
    }
}
