/*
 * One column strip from buildSegments, with its column index in center.
 */
package com.aspose.omr.deskew;

import com.aspose.omr.bitmap4.ByteBitmap;

import java.util.ArrayList;
import java.util.List;

public class SkewSegment {
    public ByteBitmap image;
    public int center = 0;
    public List<ByteBitmap> parts = new ArrayList<>();
}
