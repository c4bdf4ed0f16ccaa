/*
 * Contract that fills an int buffer for a rectangular area.
 */
package com.aspose.omr.filter3;

import com.aspose.omr.bitmap.IntRectangle;

public interface IntFiller
{
    void fill(final IntRectangle area, final int[] buffer);
}
