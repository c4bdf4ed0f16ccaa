/*
 * Contract exposing a Size, a frame rectangle, and an integer width and height.
 */
package com.aspose.omr.filter3;

import com.aspose.omr.bitmap.IntRectangle;
import com.aspose.omr.bitmap.Size;

public interface FrameInfo
{
    Size getColorSpace();
    
    IntRectangle getFrame();
    
    int getWidth();
    
    int getHeight();
}
