/*
 * Walks the tile grid rows and columns covered by a requested rectangle and clips each tile to it.
 * It asks the sink for that part in tile-local coordinates, then passes returned pixels to the
 * transform in image coordinates. A null result means the sink has handled the pixels itself, so
 * the transform is skipped.
 */
package com.aspose.omr.tiles;

import com.aspose.omr.bitmap.IntRectangle;
import com.aspose.omr.bitmap.Point2;
import com.aspose.omr.filter3.IntTransform;

/**
 * Splits a requested image area along a tile grid, has each tile part decoded by a RegionSink and
 * hands the pixels to the transform at their image position.
 */
public class TileDecoder
{
    private final int imageWidth;
    private final int tileWidth;
    private final int tileHeight;
    private final IntTransform transform;

    public TileDecoder(int imageWidth, int tileWidth, int tileHeight, IntTransform transform)
    {
        this.imageWidth = imageWidth;
        this.tileWidth = tileWidth;
        this.tileHeight = tileHeight;
        this.transform = transform;
    }

    /** Decodes every tile that the area touches, row by row. */
    public void decode(IntRectangle area, RegionSink sink)
    {
        // An empty or inverted area decodes nothing; without this, a bottom or right of 0 would
        // give a loop bound of -1 / size.
        if (area.getWidth() <= 0 || area.getHeight() <= 0)
        {
            return;
        }
        // Ceiling division: an image 100 wide with 32-wide tiles has 4 tiles per row, the last
        // running past the image edge.
        int tilesAcross = (imageWidth + tileWidth - 1) / tileWidth;
        // The -1 treats bottom as exclusive: top 0 and bottom 32 with tileHeight 32 give row 0
        // only, not rows 0 and 1.
        for (int row = area.getTop() / tileHeight; row <= (area.getBottom() - 1) / tileHeight; row++)
        {
            for (int column = area.getLeft() / tileWidth; column <= (area.getRight() - 1) / tileWidth; column++)
            {
                // Edge tiles may extend past the image; intersecting with the area trims them to
                // what was asked for.
                IntRectangle tile = new IntRectangle(column * tileWidth, row * tileHeight, tileWidth, tileHeight);
                IntRectangle part = IntRectangle.intersect(area, tile);
                IntRectangle local = new IntRectangle(part.getLeft() - tile.getLeft(), part.getTop() - tile.getTop(),
                        part.getWidth(), part.getHeight());
                // Tiles are counted row by row: row 1, column 2 with 4 tiles across gives index 6.
                int[] pixels = sink.decodeRegion(row * tilesAcross + column, column, row, local);
                if (pixels != null)
                {
                    // The part's right and bottom form the end point, and the rectangle and
                    // location are passed through copy().
                    transform.transform(part.copy(), pixels, part.getLocation().copy(),
                            new Point2(part.getRight(), part.getBottom()));
                }
            }
        }
    }
}
