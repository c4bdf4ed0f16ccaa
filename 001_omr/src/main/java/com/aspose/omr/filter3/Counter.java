/*
 * ImageSink contract with area-based measureIn and measureOut and a long total.
 */
package com.aspose.omr.filter3;

import com.aspose.omr.bitmap.IntRectangle;

public interface Counter extends ImageSink
{
    long measureIn(final IntRectangle area);
    
    long measureOut(final IntRectangle area);
    
    long getTotal();
}
