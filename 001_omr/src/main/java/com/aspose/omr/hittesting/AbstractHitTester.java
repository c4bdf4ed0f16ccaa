/*
 * Splits a path into triangular hit-test segments that fan out from one origin, for subclasses to
 * search. Every consecutive point pair forms a triangle with the origin. A kept triangle becomes a
 * wedge test when the path is filled but not closed, and a quad test carrying both points' brushes
 * otherwise. onSegmentAdded fires once per kept segment in list order, so subclasses can keep
 * their own data aligned with the segments.
 */
package com.aspose.omr.hittesting;

import com.aspose.omr.bitmap.BrushColor;
import com.aspose.omr.bitmap.PointF;
import com.aspose.omr.geometry2.PathData;
import com.aspose.omr.hittest.HitTest;
import com.aspose.omr.hittest.QuadHitTest;
import com.aspose.omr.hittest.WedgeHitTest;
import com.aspose.omr.lines.LineUtil;

import java.util.ArrayList;
import java.util.List;

abstract class AbstractHitTester implements HitTester
{
    protected List<HitTest> segments;
    private static final double TOLERANCE = 0.25;
    private boolean closed;
    private boolean filled;
    private PointF origin;
    
    @Override
    public void configure(final PathData curve, final PointF origin, final PointF apex, final boolean closed, final boolean filled, final BrushColor[] brushes) {
        // These are set before buildSegments runs, because it reads origin, filled and closed.
        this.closed = closed;
        this.filled = filled;
        this.origin = origin;
        this.segments = this.buildSegments(apex, curve, brushes);
    }
    
    private List<HitTest> buildSegments(final PointF apex, final PathData curve, final BrushColor[] brushes) {
        final PointF[] points = curve.getPoints();
        final boolean wedge = this.filled && !this.closed;
        final List<HitTest> result = new ArrayList<HitTest>();
        for (int i = 0; i < points.length; ++i) {
            // With four points, i = 3 pairs with point 0, so the wrapping edge is built even for
            // an open path.
            final int next = (i < points.length - 1) ? (i + 1) : 0;
            final PointF p0 = points[i];
            final PointF p2 = points[next];
            // degenerate (near zero area) segments are skipped
            if (!(LineUtil.triangleArea(this.origin, p0, p2) <= TOLERANCE)) {
                HitTest segment = null;
                if (wedge) {
                    segment = new WedgeHitTest(this.origin, p0, p2, apex);
                }
                else {
                    // brushes is indexed like points, so it needs at least as many entries as
                    // there are points.
                    segment = new QuadHitTest(this.origin, p0, p2, brushes[i], brushes[next]);
                }
                result.add(segment);
                this.onSegmentAdded(segment, this.origin, p0, p2);
            }
        }
        return result;
    }
    
    protected void onSegmentAdded(final HitTest ht, final PointF p0, final PointF pc0, final PointF pc1) {
    }
}
