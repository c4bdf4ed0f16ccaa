/*
 * Fits the geometry of ZebraGroup entries from their member Candidates. computeMetrics fills
 * width, path, center, minX and minY. fit first estimates the group angle from the bitmap into
 * area, then builds hullBox from member start points and ringBox from member end points. The
 * method code selects plain extreme finding (0 or any other value) or balanced extremes along a
 * line at area through the mean member center (1), and fitSide rebuilds only one of the two boxes.
 * estimateAngle reads the minX that computeMetrics writes to choose its sampling step.
 */
package com.aspose.omr.barcode7;

import com.aspose.omr.bitmap.IntRectangle;
import com.aspose.omr.bitmap.Point2;
import com.aspose.omr.bitmap.PointF;
import com.aspose.omr.binarize2.ExtremePoints;
import com.aspose.omr.binarize2.GeometryUtils;
import com.aspose.omr.binarize2.LineFit;
import com.aspose.omr.binarize2.LineRasterizer;
import com.aspose.omr.binarize2.OrientationHelper;
import com.aspose.omr.bitmap4.ByteBitmap;
import com.aspose.omr.budget.CancelCheck;

import java.util.ArrayList;
import java.util.List;

public class StrokeFitter {


    /**
     * Width is the mean member length; for an empty group the float division 0/0 makes it NaN.
     * center is the midpoint of the bounds of all start and end points, halved with integer
     * division.
     */
    public static void computeMetrics(ZebraGroup zg) {
        int i;
        Candidate z;
        float mw = 0.0f;
        for (i = 0; i < zg.members.size(); i++) {
            mw += zg.members.get(i).length;
        }
        zg.width = mw / zg.members.size();
        List<Point2> pts = new ArrayList<Point2>();
        for (i = 0; i < zg.members.size(); i++) {
            z = zg.members.get(i);
            pts.add(z.startPoint.copy());
            pts.add(z.endPoint.copy());
        }
        zg.path = new ExtremePoints(pts);
        IntRectangle crect = zg.path.getBounds();
        zg.center = new Point2(crect.getX() + crect.getWidth() / 2, crect.getY() + crect.getHeight() / 2);
        float md = 0.0f;
        float mspan = 0.0f;
        // md sums the member directions, but mspan is overwritten on each pass and so holds the
        // last member's span. minX is the mean direction, and minY is that mean divided by this
        // span.
        for (i = 0; i < zg.members.size(); i++) {
            z = zg.members.get(i);
            md += z.direction;
            mspan = z.span;
        }
        if (0 < zg.members.size()) {
            zg.minX = md / zg.members.size();
            zg.minY = zg.minX / mspan;
        }
    }

    /**
     * Calls checker before fitting each group, so cancellation is checked between groups and not
     * inside fit.
     */
    public static void fitAll(List<ZebraGroup> ls, ByteBitmap src, int method, CancelCheck checker) {
        for (int i = 0; i < ls.size(); i++) {
            checker.checkCancelled(true);
            fit(ls.get(i), src, method);
        }
    }

    /**
     * estimateAngle must run first because both box fitters read the angle it stores in cs.area.
     */
    public static void fit(ZebraGroup cs, ByteBitmap src, int method) {
        estimateAngle(cs, src);
        switch (method) {
            case 0:
                fitBoxes(cs);
                break;
            case 1:
                fitBoxesAlongLine(cs);
                break;
            default:
                fitBoxes(cs);
                break;
        }
    }

    /**
     * Has no empty check. Each box is found from one endpoint set using the group angle.
     */
    protected static void fitBoxes(ZebraGroup cs) {
        Candidate zc;
        List<Point2> mpts = new ArrayList<Point2>();
        List<Point2> tpts = new ArrayList<Point2>();
        for (int i = 0; i < cs.members.size(); i++) {
            zc = cs.members.get(i);
            mpts.add(zc.startPoint.copy());
            tpts.add(zc.endPoint.copy());
        }
        cs.hullBox = ExtremeFinder.findExtremesChecked(mpts, cs.area);
        cs.ringBox = ExtremeFinder.findExtremesChecked(tpts, cs.area);
    }

    protected static void fitBoxesAlongLine(ZebraGroup cs)

    {
        int i;
        Candidate zc;
        // An empty group returns early and leaves hullBox and ringBox as they were.
        if (cs.members.size() <= 0)
            return;
        List<Point2> mpts = new ArrayList<Point2>();
        List<Point2> tpts = new ArrayList<Point2>();
        int sx = 0, sy = 0;
        for (i = 0; i < cs.members.size(); i++) {
            zc = cs.members.get(i);
            mpts.add(zc.startPoint.copy());
            tpts.add(zc.endPoint.copy());
            sx += zc.center.getX();
            sy += zc.center.getY();
        }
        // line at the group's angle through the mean member center
        PointF origin = new PointF((float) sx / cs.members.size(), (float) sy / cs.members.size());
        // Member centers (0,0) and (3,1) give origin (1.5, 0.5), and the line is drawn through it
        // at cs.area.
        LineFit line = GeometryUtils.lineThroughPoint2(cs.area, origin);
        cs.hullBox = ExtremeFinder.findBalancedExtremes(mpts, cs.area, line, false);
        cs.ringBox = ExtremeFinder.findBalancedExtremes(tpts, cs.area, line, false);
    }

    /**
     * m selects the box: true refits only hullBox from start points, false refits only ringBox
     * from end points.
     */
    public static void fitSide(ZebraGroup c, boolean m, int method) {
        switch (method) {
            case 0:
                fitSideBox(c, m);
                break;
            case 1:
                fitSideBoxAlongLine(c, m);
                break;
            default:
                fitSideBox(c, m);
                break;
        }
    }

    /**
     * Unlike the other fitters, it hands the members' own start or end points to the finder
     * instead of copies.
     */
    protected static void fitSideBox(final ZebraGroup cs, boolean m) {
        int i;
        if (m) {
            List<Point2> mpts = new ArrayList<Point2>();
            for (i = 0; i < cs.members.size(); i++) {
                mpts.add(cs.members.get(i).startPoint);
            }
            cs.hullBox = ExtremeFinder.findExtremesChecked(mpts, cs.area);
        } else {
            List<Point2> tpts = new ArrayList<Point2>();
            for (i = 0; i < cs.members.size(); i++) {
                tpts.add(cs.members.get(i).endPoint);
            }
            cs.ringBox = ExtremeFinder.findExtremesChecked(tpts, cs.area);
        }
    }

    protected static void fitSideBoxAlongLine(final ZebraGroup cs, boolean m) {
        int i, sx, sy;
        Candidate zc;
        if (cs.members.size() <= 0)
            return;
        sx = 0;
        sy = 0;
        for (i = 0; i < cs.members.size(); i++) {
            zc = cs.members.get(i);
            sx += zc.center.getX();
            sy += zc.center.getY();
        }
        LineFit line;
        PointF origin = new PointF((float) sx / cs.members.size(), (float) sy / cs.members.size());
        line = GeometryUtils.lineThroughPoint2(cs.area, origin);
        if (m) {
            List<Point2> mpts = new ArrayList<Point2>();
            for (i = 0; i < cs.members.size(); i++) {
                zc = cs.members.get(i);
                mpts.add(zc.startPoint.copy());
            }
            cs.hullBox = ExtremeFinder.findBalancedExtremes(mpts, cs.area, line, false);
        } else {
            List<Point2> tpts = new ArrayList<Point2>();
            for (i = 0; i < cs.members.size(); i++) {
                zc = cs.members.get(i);
                tpts.add(zc.endPoint.copy());
            }
            cs.ringBox = ExtremeFinder.findBalancedExtremes(tpts, cs.area, line, false);
        }
    }

    /**
     * Samples every step-th member, rasterizes its start-to-end segment, and accumulates those
     * pixels of src into the four-slot array s. The dominant orientation of s becomes an angle,
     * stored negated in cs.area. The step comes from computeStep with the member count and
     * cs.minX, and it must be positive for the loop to advance.
     */
    protected static void estimateAngle(final ZebraGroup cs, final ByteBitmap src) {
        int i;
        Candidate zc;
        int step;
        float[] s = new float[4];
        List<Point2> points;
        // sample every step-th member and accumulate its pixels into s
        step = StepCalculator.computeStep(20, cs.members.size(), cs.minX);
        for (i = 0; i < cs.members.size(); i += step) {
            zc = cs.members.get(i);
            points = LineRasterizer.bresenhamLine(zc.startPoint, zc.endPoint);
            OrientationHelper.accumulateCodes(points, src, s);
        }
        cs.area = -OrientationHelper.principalAngle(OrientationHelper.dominantOrientation(s));
    }
}
