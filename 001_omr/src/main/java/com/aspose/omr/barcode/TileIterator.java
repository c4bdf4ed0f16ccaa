package com.aspose.omr.barcode;

import com.aspose.omr.internal.NotSupportedException;
import com.aspose.omr.collections5.ObjectList;
import com.aspose.omr.bitmap4.ByteBitmap;
import com.aspose.omr.tiling.TileSize;

/**
 * Class represents an iterator over row regions of a bitmap, taken at a fixed
 * step.
 */
public class TileIterator implements FilterRegionIterator {

    /**
     * The tile size. Used for division of input image.
     */
    private final int tileSize;

    /**
     * The tile list. Used to keep collection of filter regions.
     */
    private final ObjectList<ThresholdRegion> tiles;

    /**
     * The position in the array.
     */
    private int position = -1;

    /**
     * A constructor of this class. Initializes initial values of fields.
     *
     * @param source   passed the ByteBitmap object.
     * @param tileSize the tile size
     */
    public TileIterator(ByteBitmap source, int tileSize) {
        // set the corresponding value for tileSize
        this.tileSize = (tileSize >= TileSize.MIN && tileSize <= TileSize.MAX) ? tileSize
                : TileSize.DEFAULT;
        this.tiles = new ObjectList<ThresholdRegion>();

        // create tiles from current bitmap
        for (int y = 1; y < source.height; y += this.tileSize) {
            // One single-row region (top and bottom both y) is made every tileSize rows, starting
            // at row 1. For a step of 4 and a height of 10 the rows are 1, 5 and 9.
            tiles.addItem(new ThresholdRegion(0, y, source.width, y, source));
        }

        // hasNext advances the position before nextFilter reads it, so it must be called exactly
        // once before each nextFilter; an extra call skips a region.
        this.position = -1;
    }

    /**
     * A constructor of this class which passes the ByteBitmap object.
     *
     * @param source the ByteBitmap
     */
    public TileIterator(ByteBitmap source) {
        this(source, TileSize.DEFAULT);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public FilterRegion nextFilter() {
        // Any RuntimeException from getItem is turned into null, so a position past the end yields
        // null.
        try {
            return tiles.getItem(position);
        }

        catch (RuntimeException ex) {
            return null;
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void remove() {
        // Regions cannot be removed through this iterator.
        throw new NotSupportedException();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean hasNext() {
        position++;

        if (position < tiles.size()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void reset() {
        this.position = -1;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void dispose() {
    }

    @Override
    public Object next() {
        return nextFilter();
    }
}
