/*
 * Splits the width and height of a rectangle into tiles in row-major order starting at (0, 0),
 * clipping tiles at the right and bottom edges. The loop stops once the summed tile areas reach
 * width times height, and an empty rectangle yields an empty list.
 */
package com.aspose.omr.imaging4;

import com.aspose.omr.System.MathHelper;
import com.aspose.omr.bitmap.IntRectangle;
import com.aspose.omr.collections5.ObjectList;

public class ImageTiler {
    public static ObjectList<IntRectangle> splitIntoTiles(IntRectangle totalSize, IntRectangle tileSize) {
        ObjectList<IntRectangle> list = new ObjectList<IntRectangle>();
        int tileWidth;
        int tileHeight;
        int width = totalSize.getWidth();
        int height = totalSize.getHeight();
        int x = 0;
        int y = 0;
        int length = width * height, covered = 0;
        while (covered < length) {
            // Each tile starts at the requested size, capped by the total size, before it is
            // clipped to the edges.
            tileWidth = MathHelper.min(totalSize.getWidth(), tileSize.getWidth());
            tileHeight = MathHelper.min(totalSize.getHeight(), tileSize.getHeight());
            if (x + tileWidth > width) {
                tileWidth = width - x;
            }
            if (y + tileHeight > height) {
                tileHeight = height - y;
            }
            new IntRectangle(x, y, tileWidth, tileHeight);
            list.add(new IntRectangle(x, y, tileWidth, tileHeight));
            boolean stepVertically = false;
            // Reaching the right edge returns x to 0 and moves y down by this row's height. For a
            // 10x5 area with 4x4 tiles, the widths are 4, 4, 2 and the heights are 4, then 1,
            // giving 6 tiles covering 50.
            if (x + tileWidth >= width) {
                tileWidth = width - x;
                x = 0;
                stepVertically = true;
            } else {
                x += tileWidth;
            }

            if (stepVertically) {
                if (y + tileHeight >= height) {
                    tileHeight = height - y;
                }
                y += tileHeight;
            }

            // Covered area counts clipped tiles, so it reaches exactly width times height after
            // the last tile.
            covered += tileWidth * tileHeight;
        }

        return list;


    }
}
