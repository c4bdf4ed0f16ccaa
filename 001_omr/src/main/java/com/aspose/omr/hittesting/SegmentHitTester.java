/*
 * Runs the same two-pass, last-to-first search as the priority tester, but first screens each
 * segment by its triangle's bounding box, grown by one unit on each side. The boxes are collected
 * through the onSegmentAdded hook while the base class builds the segments, so index i in both
 * lists refers to the same segment.
 */
package com.aspose.omr.hittesting;

import com.aspose.omr.bitmap.BrushColor;
import com.aspose.omr.bitmap.PointF;
import com.aspose.omr.bitmap.RectangleF;
import com.aspose.omr.geometry2.PathData;
import com.aspose.omr.hittest.HitTest;
import com.aspose.omr.lines.LineUtil;

import java.util.ArrayList;

public class SegmentHitTester extends AbstractHitTester {
    private final ArrayList<RectangleF> hitTesters = new ArrayList<RectangleF>();
    
    @Override
    public void configure(final PathData curve, final PointF origin, final PointF apex, final boolean closed, final boolean filled, final BrushColor[] brushes) {
        // Boxes from an earlier curve are dropped, so entry i stays the box of segments entry i.
        this.hitTesters.clear();
        super.configure(curve, origin, apex, closed, filled, brushes);
    }
    
    @Override
    protected void onSegmentAdded(final HitTest ht, final PointF p0, final PointF pc0, final PointF pc1) {
        final RectangleF r = LineUtil.boundsOf(p0, pc0, pc1);
        // Bounds spanning x 10..20 become 9..21, so points in that margin still reach the
        // segment's own tests.
        r.inflate(1.0f, 1.0f);
        this.hitTesters.add(r);
    }
    
    @Override
    public HitTest hitTest(final float x, final float y) {
        for (int i = this.segments.size() - 1; i >= 0; --i) {
            if (this.hitTesters.get(i).contains(x, y)) {
                final HitTest ht = this.segments.get(i);
                if (ht.containsPoint(x, y)) {
                    return ht;
                }
            }
        }
        // This second pass, for touchesPixel, is reached only when no boxed segment contains the
        // point.
        for (int i = this.segments.size() - 1; i >= 0; --i) {
            if (this.hitTesters.get(i).contains(x, y)) {
                final HitTest ht = this.segments.get(i);
                if (ht.touchesPixel(x, y)) {
                    return ht;
                }
            }
        }
        return null;
    }
}
