package com.aspose.omr.barcode;

import com.aspose.omr.budget.CancelCheck;

/**
 * Options of one decode pass over a filtered layer of the image.
 */
public class FilterOptions
{
    /**
     * Cancel check polled by every stage of the pass.
     */
    public CancelCheck cancelCheck;

    /**
     * The image may be mirrored.
     */
    public boolean flipped;

    /**
     * Slow mode: the more thorough segmenter and finder are used.
     */
    public boolean enabled;

    /**
     * A second, strict grouping pass is run (GS1 composite bars requested).
     */
    public boolean strict;
}
