package com.aspose.omr.tiles;

import com.aspose.omr.bitmap.IntRectangle;

/**
 * Decodes one tile for TileDecoder.
 */
public interface RegionSink
{
    /**
     * @param tileIndex index of the tile, row by row
     * @param tileColumn column of the tile
     * @param tileRow row of the tile
     * @param area the requested part of the tile, relative to the tile's top left corner
     * @return the area's pixels row by row, or null when the sink wrote them itself
     */
    int[] decodeRegion(int tileIndex, int tileColumn, int tileRow, IntRectangle area);
}
