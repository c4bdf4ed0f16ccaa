package com.aspose.omr.qrcode;

import com.aspose.omr.System.MathHelper;
import com.aspose.omr.barcode.QrTables;
import com.aspose.omr.bitmap.PointF;
import com.aspose.omr.bitmap4.ByteBitmap;
import com.aspose.omr.budget.CancelCheck;
import com.aspose.omr.binarize2.GeometryUtils;
import com.aspose.omr.binarize2.LineFit;
import com.aspose.omr.binarize2.QuadDoubles;
import com.aspose.omr.binarize2.BitmapOps;
import com.aspose.omr.outline2.LayoutState;

import java.util.List;

// QR region detection for a candidate layout. It delegates to MarkGeometry
// for axes/corner geometry and to QrAligner for finding the marker.
class QrDetector {

    // Sequentional count of leading runs with size close to expected one.
    // A leading run with value 0 is skipped. Returns -1 if there are fewer than
    // two runs or the first counted run has value 0.
    public static int countLeadingRuns(List<BitmapOps.Run> runs, double provided_size, double deviation) {
        if (runs.size() < 2)
            return -1;
        int offset = 0;
        if ((runs.get(0).value & 0xFF) <= 0)
            ++offset; // skip a leading zero-valued run
        if ((runs.get(offset).value & 0xFF) == 0) {
            return -1;
        }
        // Absolute length difference that is always tolerated
        final double safe_size_tolerance = 1.5;
        int i = offset;
        while (true) {
            if (i >= runs.size()) {
                break;
            }
            double extra_length_diff = MathHelper.abs(runs.get(i).length - provided_size);
            // A run matches if it is within 1.5 of provided_size or its relative difference is
            // below deviation. For example, size 10 with deviation 0.6 accepts lengths strictly
            // between 4 and 16, while for size 2 the absolute 1.5 dominates.
            if (!(extra_length_diff <= safe_size_tolerance) && !(extra_length_diff / provided_size < deviation))
                break;
            ++i;
        }
        // The skipped leading run is not counted. The result is 0 when the first counted run does
        // not match.
        return i - offset;
    }

    // Traces lines from point towards center and returns the largest count of
    // leading runs whose length is close to the module size.
    protected static int locateModuleIndex(LayoutState layout, PointF center, PointF point, ByteBitmap t_img, double affine_h) {
        // lengthA is the expected run length, and lengthB is the width passed to
        // traceBoundaryLines.
        MarkGeometry.Axes axes = MarkGeometry.alignedAxesToPoints(layout, center, point);
        LineFit shifting_line_start = new LineFit(center, point);
        double uh = axes.lengthA;
        double uw = axes.lengthB;
        // The traced segment is affine_h expected run lengths long.
        PointF new_point = GeometryUtils.offsetPoint(shifting_line_start, uh * affine_h, point, center, false);
        List<List<BitmapOps.Run>> runs = MarkGeometry.traceBoundaryLines(point, new_point, uw, t_img);
        int res = -1;
        for (int i = 0; i < runs.size(); ++i) {
            // Returns -1 when no line is traced.
            res = MathHelper.max(res, countLeadingRuns(runs.get(i), uh, 0.6));
        }
        return res;
    }

    // Averages the run lengths of a line that has exactly cell_count matching
    // leading runs; returns -1 if no traced line has.
    protected static double estimateModuleSize(LayoutState layout, PointF center, PointF point, ByteBitmap t_img, int cell_count) {
        MarkGeometry.Axes axes = MarkGeometry.alignedAxesToPoints(layout, center, point);
        LineFit shifting_line_start = new LineFit(center, point);
        double uh = axes.lengthA;
        double uw = axes.lengthB;
        // Traces cell_count + 9 expected lengths, which reaches past the counted runs.
        PointF new_point = GeometryUtils.offsetPoint(shifting_line_start, uh * (cell_count + 9), point, center, false);
        List<List<BitmapOps.Run>> runs = MarkGeometry.traceBoundaryLines(point, new_point, uw, t_img);
        for (int i = 0; i < runs.size(); ++i) {
            if (countLeadingRuns(runs.get(i), uh, 0.6) == cell_count) {
                // The line must have more runs than cell_count, so at least one run follows the
                // counted ones.
                if (runs.get(i).size() > cell_count) {
                    double module_size = 0;
                    // Averages runs 1 to cell_count-1 and leaves out the first run. For example,
                    // cell_count 4 averages three runs.
                    for (int j = 1; j < cell_count; ++j) {
                        module_size += runs.get(i).get(j).length;
                    }
                    module_size /= cell_count - 1;
                    return module_size;
                }
            }
        }
        return -1;
    }

    /**
     * Extracts positioning marker at the corner (top-left/top-right/bottom-left)
     * and estimates the corners of the symbol region.
     */
    protected static Region detectCorners(LayoutState layout, PointF start, QuadDoubles skewed_area, ByteBitmap t_img) {
        MarkGeometry.CornerSet corners = MarkGeometry.orderCorners(start, skewed_area);
        // Check the top-right and bottom-left directions first
        int cells = locateModuleIndex(layout, corners.topLeft, corners.topRight, t_img, 7 - 1);
        // Both edges from topLeft need at least 4 matching runs. A lower count, or -1, rejects
        // this start corner.
        if (cells < 4)
            return null;
        else
            cells = locateModuleIndex(layout, corners.topLeft, corners.bottomLeft, t_img, 7 - 1);
        if (cells < 4)
            return null;
        // Use always larger area for the further check
        Region result = new Region(layout);
        MarkGeometry.CornerSet outer = MarkGeometry.orderCorners(start, MarkGeometry.quadAtScale(layout, 7.0));
        outer.topLeft.copyTo(result.topLeft);
        outer.topRight.copyTo(result.topRight);
        outer.bottomLeft.copyTo(result.bottomLeft);
        outer.bottomRight.copyTo(result.bottomRight);
        // Also check for located marker.
        Region.Marker marker = QrAligner.detectMarker(result, t_img);
        if (marker == null)
            return null;
        result.marker = marker;
        // Both directions read the same markerOffsets entry for the marker's startIndex.
        int codehor = QrTables.markerOffsets[result.marker.startIndex - 1];
        int codever = QrTables.markerOffsets[result.marker.startIndex - 1];
        MarkGeometry.Axes axes = MarkGeometry.alignedAxesToPoints(layout, outer.topLeft, outer.topRight);
        double uw = axes.lengthA;
        double uh = axes.lengthB;
        double tmp_uw = estimateModuleSize(layout, corners.topLeft, corners.topRight, t_img, codehor);
        // A failed estimate returns -1 and leaves the axis length unchanged. Otherwise the
        // estimate and the axis length are averaged.
        if (tmp_uw > 0)
            uw = (tmp_uw + uw) / 2.0;
        double tmp_uw_ = estimateModuleSize(layout, corners.topLeft, corners.bottomLeft, t_img, codever);
        if (tmp_uw_ > 0)
            uh = (tmp_uw_ + uh) / 2.0;
        LineFit refer_h = new LineFit(outer.topLeft, outer.topRight);
        LineFit refer_v = new LineFit(outer.topLeft, outer.bottomLeft);
        PointF srefer_h = GeometryUtils.offsetPoint(refer_h, uw * (7 + codehor), outer.topLeft, outer.topRight, true);
        PointF srefer_v = GeometryUtils.offsetPoint(refer_v, uh * (7 + codever), outer.topLeft, outer.bottomLeft, true);
        // topRight gets a new point shifted by 1 in x, while bottomLeft is copied in place.
        result.topRight = new PointF(srefer_h.getX() + 1, srefer_h.getY());
        srefer_v.copyTo(result.bottomLeft);
        // Bottom-right corner is the intersection of lines through the other corners, parallel to the sides
        refer_h = new LineFit(result.topLeft, result.topRight);
        refer_v = new LineFit(result.topLeft, result.bottomLeft);
        LineFit line_refer_h_ = GeometryUtils.lineThroughPoint2(refer_h.getAngle(), result.bottomLeft);
        LineFit line_refer_v_ = GeometryUtils.lineThroughPoint2(refer_v.getAngle(), result.topRight);
        // If the lines do not intersect, the bottom-right corner keeps the value copied from the
        // outer quad.
        result.bottomRight = GeometryUtils.intersectionOrDefault(line_refer_h_, line_refer_v_, result.bottomRight);
        return result;
    }

    protected static boolean isSquareEnough(LayoutState layout) {
        // Rejects layouts whose two matrix lines meet at less than a quarter of pi, i.e. 45
        // degrees.
        if (GeometryUtils.angleBetweenLines(layout.matrix.axisA, layout.matrix.axisB) < Math.PI * 0.25)
            return false;
        return true;
    }

    // Tries each corner of the scaled skew area as the starting point
    public static Region detect(LayoutState layout, ByteBitmap img, CancelCheck budget) {
        // Cancellation is checked before any work and again before each start corner.
        budget.checkCancelled(true);
        if (!isSquareEnough(layout))
            return null;
        final int scale_limit = 6;
        QuadDoubles skewed_area = MarkGeometry.quadAtScale(layout, scale_limit);
        for (int i = 0; i < skewed_area.cornerCount(); ++i) {
            budget.checkCancelled(true);
            // The first start corner that yields a region wins, so corner order decides the
            // result.
            Region region = detectCorners(layout, skewed_area.getCorner(i), skewed_area, img);
            if (region != null)
                return region;
        }
        return null;
    }

}
