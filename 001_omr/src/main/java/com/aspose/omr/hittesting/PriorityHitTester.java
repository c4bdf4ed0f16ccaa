/*
 * Finds the segment at a point by checking segments from the last built to the first, and prefers
 * any containsPoint match over a touchesPixel match.
 */
package com.aspose.omr.hittesting;

import com.aspose.omr.hittest.HitTest;

import java.util.ListIterator;

public class PriorityHitTester extends AbstractHitTester
{
    @Override
    public HitTest hitTest(final float x, final float y) {
        final ListIterator<HitTest> it = this.segments.listIterator(this.segments.size());
        while (it.hasPrevious()) {
            final HitTest ht = it.previous();
            if (ht.containsPoint(x, y)) {
                return ht;
            }
        }
        // This pass runs only when no segment contains the point; null means that no segment
        // touches it either.
        final ListIterator<HitTest> it2 = this.segments.listIterator(this.segments.size());
        while (it2.hasPrevious()) {
            final HitTest ht = it2.previous();
            if (ht.touchesPixel(x, y)) {
                return ht;
            }
        }
        return null;
    }
}
