/*
 * Holds constants only and checks nothing itself; MIN <= DEFAULT <= MAX.
 */
package com.aspose.omr.tiling;

/**
 * Bounds of the row step at which bitmaps are cut into scan regions.
 */
public final class TileSize {
    /** The smallest step: every row. */
    public static final int MIN = 1;
    /** The largest step accepted. */
    public static final int MAX = 64;
    /** The step used when none or an out-of-range one is given. */
    public static final int DEFAULT = 4;

    private TileSize() {
    }
}
