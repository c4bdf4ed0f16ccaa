/*
 * Supplies a tiled image: a tile count and size, the placement of each tile, and each tile
 * rendered for a filter kind as a filter, byte bitmap, histogram or ARGB image, with an invert
 * flag.
 */
package com.aspose.omr.tiles;

import com.aspose.omr.bitmap.Size;
import com.aspose.omr.barcode.FilterType;
import com.aspose.omr.bitmap4.ArgbBitmap;
import com.aspose.omr.bitmap4.ByteBitmap;
import com.aspose.omr.filters2.FilterBase;

public interface TileSource 
{
    int tileCount();
    Size tileSize();
    TileTransform tileInfo(int index);
    FilterBase renderTile(int index, FilterType shape, int estimate, boolean invert);
    ByteBitmap renderRegion(int index, FilterType shape, boolean invert);
    int[] tileHistogram(int index, FilterType shape, boolean invert);
    ArgbBitmap tileImage(int index, FilterType shape, boolean invert);
}
