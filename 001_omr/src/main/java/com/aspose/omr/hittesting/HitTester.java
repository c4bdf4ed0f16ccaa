/*
 * Contract for building a shape's hit-test segments from a path, an origin, an apex, two flags and
 * brushes, then finding the segment at a point.
 */
package com.aspose.omr.hittesting;

import com.aspose.omr.bitmap.BrushColor;
import com.aspose.omr.bitmap.PointF;
import com.aspose.omr.geometry2.PathData;
import com.aspose.omr.hittest.HitTest;

public interface HitTester
{
    void configure(final PathData p0, final PointF p1, final PointF p2, final boolean p3, final boolean p4, final BrushColor[] p5);
    
    HitTest hitTest(final float p0, final float p1);
}
