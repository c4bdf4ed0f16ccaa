/*
 * Recomputes each corner of a four-corner quad for a given skew angle. Each new corner comes from
 * solveSkewPoint, which is given that corner, the opposite corner and its two neighbours, and is
 * rounded to an integer pixel. Because of that rounding, even the QuadDoubles path returns
 * whole-number coordinates. The QuadPoints overloads convert to QuadDoubles and back, and the
 * overloads without directSquare pass false.
 */
package com.aspose.omr.binarize2;

import com.aspose.omr.bitmap.Point2;
import com.aspose.omr.bitmap.PointF;

public class SkewCorrector {
    public static QuadPoints correctSkew(QuadPoints wquad, double angle) {
        return correctSkew(wquad, angle, false);
    }

    public static QuadPoints correctSkew(QuadPoints wquad, double angle, boolean directSquare) {
        QuadDoubles cwquad = new QuadDoubles(wquad);

        return new QuadPoints(correctSkew(cwquad, angle, directSquare));
    }

    public static QuadDoubles correctSkew(QuadDoubles wquad, double angle) {
        return correctSkew(wquad, angle, false);
    }

    public static QuadDoubles correctSkew(QuadDoubles wquad, double angle, boolean directSquare) {
        QuadDoubles adjustedquad = new QuadDoubles();

        // The neighbour order changes by corner: top-left and bottom-right pass top-right then
        // bottom-left as leftpt and rightpt, while top-right and bottom-left pass bottom-right
        // then top-left. The opposite corner is always offpt.
        Point2.toPointF(solveSkewPoint(wquad.topLeft.copy(), wquad.bottomRight.copy(), wquad.topRight.copy(), wquad.bottomLeft.copy(), angle, directSquare)).copyTo(adjustedquad.topLeft);
        Point2.toPointF(solveSkewPoint(wquad.topRight.copy(), wquad.bottomLeft.copy(), wquad.bottomRight.copy(), wquad.topLeft.copy(), angle, directSquare)).copyTo(adjustedquad.topRight);
        Point2.toPointF(solveSkewPoint(wquad.bottomRight.copy(), wquad.topLeft.copy(), wquad.topRight.copy(), wquad.bottomLeft.copy(), angle, directSquare)).copyTo(adjustedquad.bottomRight);
        Point2.toPointF(solveSkewPoint(wquad.bottomLeft.copy(), wquad.topRight.copy(), wquad.bottomRight.copy(), wquad.topLeft.copy(), angle, directSquare)).copyTo(adjustedquad.bottomLeft);

        return adjustedquad;
    }

    private static Point2 solveSkewPoint(PointF refpt, PointF offpt, PointF leftpt, PointF rightpt, double skew_angle) {
        return solveSkewPoint(refpt, offpt, leftpt, rightpt, skew_angle, false);
    }

    /**
     * Takes one offset point on the line to leftpt and one on the line to rightpt, both with
     * distance 10, and averages them. The line from that midpoint through refpt gives side_angle,
     * which with skew_angle and offpt positions the corrected corner through
     * GeometryUtils.offsetPoint; the result is rounded to a pixel.
     */
    private static Point2 solveSkewPoint(PointF refpt, PointF offpt, PointF leftpt, PointF rightpt, double skew_angle, boolean directSquare) {
        LineFit swquad_side = new LineFit(refpt.copy(), leftpt.copy());

        PointF side_point = GeometryUtils.offsetPoint(swquad_side, 10.0D, refpt.copy(), leftpt.copy(), true).copy();

        PointF top_point = GeometryUtils.offsetPoint(new LineFit(refpt.copy(), rightpt.copy()), 10.0D, refpt.copy(), rightpt.copy(), true).copy();

        PointF corner_point = GeometryUtils.midpoint2(top_point.copy(), side_point.copy()).copy();

        // A degenerate corner falls back to the side through the reference point.
        if (GeometryUtils.distance(corner_point.copy(), refpt.copy()) < 0.001D) {

            // Used when the midpoint lies within 0.001 of refpt: the angle is then taken from the
            // side to leftpt, through refpt.
            swquad_side = new LineFit(refpt.copy(), leftpt.copy());
            swquad_side = GeometryUtils.lineThroughPoint(swquad_side.getAngle(), refpt.copy());
        } else {
            // Normal case: the direction comes from the midpoint and the reference corner.
            swquad_side = new LineFit(corner_point.copy(), refpt.copy());
        }

        double side_angle = swquad_side.getAngle();

        PointF skew_point = GeometryUtils.offsetPoint(side_angle, skew_angle, refpt.copy(), offpt.copy(), directSquare).copy();

        return GeometryUtils.toIntPoint(skew_point.copy());
    }
}
