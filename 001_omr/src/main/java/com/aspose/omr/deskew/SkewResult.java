/*
 * Holds the output of deskewPageWithParams: column strips, the pitch as scale, the column count
 * and the centerCrop flag.
 */
package com.aspose.omr.deskew;

import com.aspose.omr.collections5.ObjectList;

public class SkewResult {
    public ObjectList<SkewSegment> segments;
    public float scale = 0.0f;
    public int columnCount = 0;
    public int rowCount = 0;
    public boolean deskewed = true;
}
