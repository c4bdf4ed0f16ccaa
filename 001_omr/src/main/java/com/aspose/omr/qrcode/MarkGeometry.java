/*
 * Geometry helpers that locate and measure square marks from the axes stored in a LayoutState's
 * matrix: two fitted lines, a length along each and an origin. alignedAxes is the common entry
 * point; it orients those axes against a reference line, and the scale, quad-building and triangle
 * checks all work on its output. findMarks scans binarized bitmaps for black blobs about three
 * axis lengths wide and pairs each with an unused nearby white blob about one length wide.
 * refineQuad walks along both axes, moving points toward threshold crossings found by short line
 * scans, and rebuilds a quad from the resulting edge points. traceBoundaryLines collects pixel
 * runs along a line and along four lines joining points offset around its ends.
 */
package com.aspose.omr.qrcode;

import com.aspose.omr.System.MathHelper;
import com.aspose.omr.binarize2.BitmapOps;
import com.aspose.omr.binarize2.ExtremePoints;
import com.aspose.omr.binarize2.FloodFill;
import com.aspose.omr.binarize2.GeometryUtils;
import com.aspose.omr.binarize2.ImageThresholds;
import com.aspose.omr.binarize2.LineFit;
import com.aspose.omr.binarize2.LineRasterizer;
import com.aspose.omr.binarize2.QuadDoubles;
import com.aspose.omr.binarize2.QuadPoints;
import com.aspose.omr.binarize2.SkewCorrector;
import com.aspose.omr.binarize2.Thresholder;
import com.aspose.omr.bitmap.Point2;
import com.aspose.omr.bitmap.PointF;
import com.aspose.omr.bitmap4.ByteBitmap;
import com.aspose.omr.bitmap4.ByteMatrix;
import com.aspose.omr.collections5.ObjectList;
import com.aspose.omr.core.PointProvider;
import com.aspose.omr.isbn.Pair;
import com.aspose.omr.outline2.LayoutState;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unused")
public class MarkGeometry {
    /**
     * Two axis lines of a mark, the span measured along each and the point where they meet; copies
     * share the LineFit objects but get their own origin.
     */
    public static class Axes {
        public LineFit axisA = null; 
        public LineFit axisB = null; 
        public double lengthA = 0;
        public double lengthB = 0;
        public PointF origin = new PointF();
        /**
         * Returns a new Axes with A and B exchanged, each line moving together with its length,
         * and leaves this one unchanged.
         */
        public Axes swap() {
            Axes result = new Axes();
            origin.copyTo(result.origin);
            result.axisA = axisB;
            result.axisB = axisA;
            result.lengthA = lengthB;
            result.lengthB = lengthA;
            return result;
        }
        public Axes() {}
        public Axes(Axes copy) {
            copy.origin.copyTo(origin);
            axisA = copy.axisA;
            axisB = copy.axisB;
            lengthA = copy.lengthA;
            lengthB = copy.lengthB;
        }
    }
    /**
     * Works on a copy of state.matrix, so the state itself is never modified; the stored lengths
     * are kept as they are.
     */
    public static Axes alignedAxes(LayoutState state, LineFit aligning) {
        Axes axes = new Axes(state.matrix);
        // A matrix without axisA yet gets a horizontal line (angle 0) and a vertical line (π/2)
        // through its origin.
        if (null == state.matrix.axisA) {
            axes.axisA = GeometryUtils.lineThroughPoint2(0, state.matrix.origin);
            axes.axisB = GeometryUtils.lineThroughPoint2(Math.PI / 2, state.matrix.origin);
        }
        // Whichever axis is angularly closer to the aligning line becomes A, and a tie takes the
        // swap. Example: differences of 80° to axisA and 10° to axisB swap the axes, so the former
        // axisB and its length become A.
        var qa = (float)GeometryUtils.angularDifference(aligning.getAngle(), axes.axisA.getAngle());
        var qb = (float)GeometryUtils.angularDifference(aligning.getAngle(), axes.axisB.getAngle());
        if (qa < qb)
        {
            return axes;
        }
        else { 
            return axes.swap();
        }
    }
    /**
     * Aligns to the line through the two points; callers pass two mark origins so that axis A
     * follows the direction between the marks.
     */
    public static Axes alignedAxesToPoints(LayoutState state, PointF lineEnd, PointF lineStart) {
        return alignedAxes(state, new LineFit(lineEnd, lineStart));
    }
    public static QuadDoubles scaledQuad(Axes source, double factor) {
        return scaledQuadAt(source, source.origin.copy(), factor);
    }
    /**
     * Builds a quad around center whose sides run along the two axis directions and measure factor
     * times each axis length. The two points offsetCandidates gives at half that span on each axis
     * fix where the side lines pass, and the lines' pairwise intersections are the corners.
     * Example: lengthA 4 and factor 9 put the A-side points 18 from center.
     */
    public static QuadDoubles scaledQuadAt(Axes source, PointF center, double factor) {
        var lineA = source.axisA;  
        var lineB = source.axisB; 
        var spanA = (float)source.lengthA;
        var spanB = (float)source.lengthB;
        var projectionA = GeometryUtils.offsetCandidates(spanA * factor / 2, lineA, center);
        var projectionB = GeometryUtils.offsetCandidates(spanB * factor / 2, lineB, center);
        var line1 = GeometryUtils.lineThroughPoint2(lineB.getAngle(), projectionA.start);
        var line2 = GeometryUtils.lineThroughPoint2(lineA.getAngle(), projectionB.start);
        var line3 = GeometryUtils.lineThroughPoint2(lineB.getAngle(), projectionA.end);
        var line4 = GeometryUtils.lineThroughPoint2(lineA.getAngle(), projectionB.end);

        var point1 = GeometryUtils.lineIntersection(line1, line2).getPoint();
        var point2 = GeometryUtils.lineIntersection(line3, line2).getPoint();
        var point3 = GeometryUtils.lineIntersection(line3, line4).getPoint();
        var point4 = GeometryUtils.lineIntersection(line1, line4).getPoint();
        // Reverses the corner order when the first three are not counterclockwise, so axes
        // pointing either way yield the same winding.
        if (GeometryUtils.isCounterClockwise(point1, point2, point3))
        {
            return new QuadDoubles(point1, point2, point3, point4);
        }
        else
        {
            return new QuadDoubles(point1, point4, point3, point2);
        }
    }
    /**
     * Quad at nine times the axis lengths around the stored origin; refineQuad computes its
     * threshold over this region.
     */
    public static QuadDoubles defaultQuad(LayoutState state) {
        return scaledQuadAt(state.matrix, state.matrix.origin.copy(),  9.0);
    }
    public static QuadDoubles quadAtScale(LayoutState state, double factor) {
        return scaledQuadAt(state.matrix, state.matrix.origin.copy(),  factor);
    }
    /**
     * Filled by orderCorners with copies of the quad's points, so it shares no PointF with the
     * quad.
     */
    public static class CornerSet {
        public PointF topLeft = new PointF(0,0);
        public PointF topRight = new PointF(0,0);
        public PointF bottomLeft = new PointF(0,0);
        public PointF bottomRight = new PointF(0,0);
    }
    /**
     * Finds the quad corner nearest to corner, then rotates the quad by that index so that, in
     * rotateQuad's topLeft, topRight, bottomRight, bottomLeft order, the point at that position
     * becomes topLeft. Example: index 2 moves the old bottomRight to topLeft and the old topLeft
     * to bottomRight. With no corners bestIndex stays -1, the rotation loop doesn't run and the
     * order is unchanged.
     */
    public static CornerSet orderCorners(PointF corner, QuadDoubles quad) {
        CornerSet result = new CornerSet();
        double smallestDistance = Integer.MAX_VALUE;
        int bestIndex = -1;
        for (int i = 0; i < quad.cornerCount(); ++i)
        {
            double distance = GeometryUtils.distance(corner, quad.getCorner(i));
            if (distance < smallestDistance)
            {
                smallestDistance = distance;
                bestIndex = i;
            }
        }

        QuadDoubles shiftedQuad = rotateQuad(quad, bestIndex, true);

        shiftedQuad.topLeft.copyTo(result.topLeft);
        shiftedQuad.topRight.copyTo(result.topRight);
        shiftedQuad.bottomRight.copyTo(result.bottomRight);
        shiftedQuad.bottomLeft.copyTo(result.bottomLeft);
        return result;
    }	
    /**
     * mean holds the averaged ratio from measureSpacing, not a length; left and right are the
     * lengths derived from that ratio for each neighbour.
     */
    static class Distances {
        public float mean = 0;
        public float left = 0;
        public float right = 0;
    }
    /**
     * Averages the ratio measured against both neighbours, then turns that single ratio back into
     * a length for each neighbour with scaleEstimate, so both lengths rest on the same ratio.
     */
    public static Distances measureSpacing(LayoutState state, LayoutState leftNeighbor, LayoutState rightNeighbor) {
        Distances result = new Distances();
        Scale estimate1 = measureScale(state, leftNeighbor);
        Scale estimate2 = measureScale(state, rightNeighbor);
        float measuredRowLength = (estimate1.ratio + estimate2.ratio) / 2;
        Scale estimateLeft = scaleEstimate(measuredRowLength, state.matrix.origin, leftNeighbor.matrix.origin);
        Scale estimateRight = scaleEstimate(measuredRowLength, state.matrix.origin, rightNeighbor.matrix.origin);
        result.mean = measuredRowLength;
        result.left = estimateLeft.length;
        result.right = estimateRight.length;
        return result;
    }
    /**
     * ratio is the distance between two origins in units of the mean axis length, plus 7; length
     * is that mean axis length.
     */
    static class Scale {
        public float ratio = 0;
        public float length = 0;
    }
    /**
     * Both states' axes are aligned to the line joining their origins, so each lengthA is the span
     * along that line. The two spans are averaged, and the origin distance is divided by the
     * average. Example: distance 140 with lengthA 4 and 4 gives commonAxis 4 and ratio 140 / 4 + 7
     * = 42. A zero commonAxis makes the ratio infinite or NaN in floating point.
     */
    public static Scale measureScale(LayoutState state, LayoutState neighbor) {
        Scale result = new Scale();
        double distance = GeometryUtils.distance(state.matrix.origin, neighbor.matrix.origin);
        Axes thisTriangleAxes = alignedAxesToPoints(state, state.matrix.origin, neighbor.matrix.origin);
        Axes otherTriangleAxes = alignedAxesToPoints(neighbor, state.matrix.origin, neighbor.matrix.origin);
        double commonAxis = (thisTriangleAxes.lengthA + otherTriangleAxes.lengthA) / 2;
        result.ratio = (float)(distance / commonAxis) + 7.0f;
        result.length = (float)commonAxis;
        return result;
    }
    /**
     * Inverts measureScale: it removes the 7 and divides the origin distance plus one by what is
     * left. Example: ratio 42 and distance 140 give 141 / 35 ≈ 4.03. A ratio of exactly 7 divides
     * by zero, which yields an infinite or NaN length rather than an exception.
     */
    public static Scale scaleEstimate(float ratio, PointF point1, PointF point2) {
        Scale result = new Scale();
        result.ratio = ratio;
        result.length = (float)((1 + GeometryUtils.distance(point1, point2)) / (ratio - 7.0));
        return result;
    }	
    /**
     * Accepts three marks only when they form a near right isosceles triangle. The angle angleAt2
     * reports for the three origins must be within the limit of a right angle. The two sides from
     * vertexA may differ by at most that same 0.0873 as a fraction of the longer side. The third
     * side must be within 5% of the hypotenuse computed from the first two.
     */
    public static boolean isWellShaped(Triangle triangle) {
        boolean result = true;
        // 5 degrees
        float maxAngleDeviation = 0.08726646f;
        float maxDiagonalDeviation = 0.05f;
        double angle = MathHelper.abs(Math.PI / 2 - GeometryUtils.angleAt2(triangle.vertexA.matrix.origin, triangle.vertexB.matrix.origin, triangle.vertexC.matrix.origin));
        var axesAB = alignedAxesToPoints(triangle.vertexA, triangle.vertexA.matrix.origin, triangle.vertexB.matrix.origin);
        var axesBA = alignedAxesToPoints(triangle.vertexB, triangle.vertexA.matrix.origin, triangle.vertexB.matrix.origin);
        // Each side from vertexA is divided by the mean axis length of its two end marks and then
        // multiplied by the larger of the two means, so marks imaged at different sizes can still
        // compare equal.
        float commonScaleA  = (float)(axesAB.lengthA + axesBA.lengthA) / 2.0f;
        float distanceAB = (float)GeometryUtils.distance(triangle.vertexA.matrix.origin, triangle.vertexB.matrix.origin) + 1;
        var axesAC = alignedAxesToPoints(triangle.vertexA, triangle.vertexA.matrix.origin, triangle.vertexC.matrix.origin);
        var axesCA = alignedAxesToPoints(triangle.vertexC, triangle.vertexA.matrix.origin, triangle.vertexC.matrix.origin);
        float commonScaleB = (float)(axesAC.lengthA + axesCA.lengthA) / 2.0f;
        float distanceAC = (float)GeometryUtils.distance(triangle.vertexA.matrix.origin, triangle.vertexC.matrix.origin) + 1; 
        float distanceBC = (float)GeometryUtils.distance(triangle.vertexB.matrix.origin, triangle.vertexC.matrix.origin) + 1; 
        float maxScale = MathHelper.max(commonScaleA, commonScaleB);
        distanceAB = distanceAB / commonScaleA * maxScale;
        distanceAC = distanceAC / commonScaleB * maxScale;
        float maxDeviation = MathHelper.max(distanceAB, distanceAC);
        float relativeSideDifference = MathHelper.abs(distanceAB - distanceAC) / maxDeviation;

        // Pythagoras check. Example: scaled sides of 100 and 100 give 141.4, and a measured BC of
        // 145 deviates by 3.6 / 145 ≈ 0.025, within the 0.05 limit; BC itself is not rescaled.
        float diagonalA = MathHelper.sqrt(distanceAB * distanceAB + distanceAC * distanceAC);
        float diagonalDeviation = MathHelper.abs(diagonalA - distanceBC) / MathHelper.max(diagonalA, distanceBC);
        if (maxAngleDeviation < angle) { 
            result = false;
        }
        else if (maxAngleDeviation < relativeSideDifference) { 
            result = false;
        }
        else if (maxDiagonalDeviation < diagonalDeviation) { 
            result = false;
        }
        return result;
    }
    /**
     * A connected pixel set from findBlobs with its centroid and extreme points; used marks a
     * white blob already paired in findMarks. As a PointProvider it reports the centroid rounded
     * to integers.
     */
    public static class Blob implements PointProvider {
        public ObjectList<Point2> points = new ObjectList<>();
        public PointF center = new PointF(0,0);
        public ExtremePoints fitAxes = null;
        public boolean used = false;

        @Override
        public Point2 getPoint() {
            return GeometryUtils.toIntPoint(center);
        }
    }
    /**
     * Scans row by row for pixels equal to 0 and starts a flood fill at each one; the scan writes
     * into the matrix's data array, so the caller's matrix is altered.
     */
    public static ObjectList<Blob> findBlobs(ByteMatrix matrix) {
        ObjectList<Blob> results = new ObjectList<>();
        byte[] data = matrix.getData();
        int stride = matrix.getWidth();
        byte black = 0;
        for (int yp = 0; yp < matrix.getHeight(); ++yp)
        {
            for (int xp = 0; xp < stride; ++xp)
            {
                int offset = yp * stride + xp;
                if (data[offset] == black)
                {
                    // The seed is set to 1 before filling so the scan never starts at it again; 1
                    // is also the value handed to the fill, with a limit of width × height.
                    byte done = 1;
                    data[offset] = done;
                    Blob next = new Blob();
                    ObjectList<Point2> component = new ObjectList<>();
                    component.addItem(new Point2(xp, yp));
                    FloodFill.floodFill(matrix, component, done, false, next.points, matrix.getWidth() * matrix.getHeight());
                    // The centre is the centroid of the collected points; the ExtremePoints built
                    // here later supply the bounding box used by blobExtent.
                    next.center = GeometryUtils.centroid(next.points).getPoint();
                    next.fitAxes = new ExtremePoints(next.points);
                    results.addItem(next);
                }
            }
        }
        return results;
    }
    public static class Candidate {
        public PointF position = new PointF(0,0);
        public ObjectList<Point2> members = new ObjectList<>();
        public ExtremePoints axes = null;
    }
    /**
     * Pairs each black blob whose extents along the axes are about three axis lengths with the
     * first unused white blob near its centre whose extents are about one axis length. Each pair
     * yields a candidate at the midpoint of the two centres, shifted by origin. Only position is
     * set on each candidate.
     */
    public static ObjectList<Candidate> findMarks(Point2 origin, ByteBitmap bitmap, Axes definingAxes) {
        ObjectList<Candidate> results = new ObjectList<>();
        ObjectList<Blob> white = findBlobs(FloodFill.clearColor(bitmap, (byte) 0));
        ObjectList<Blob> black = findBlobs(FloodFill.clearColor(bitmap, (byte) 255));
        // Despite its name, this is the largest centre-to-centre distance accepted: half the
        // shorter axis length, and never below 1.5 pixels.
        float smallestDistance = (float)MathHelper.min(definingAxes.lengthA, definingAxes.lengthB) * 0.5f;
        if (smallestDistance < 1.5f) smallestDistance = 1.5f;
        for (int blackIndex = 0; blackIndex < black.size(); ++blackIndex)
        {
            var blackBlob = black.getItem(blackIndex);
            var extentsBlack = blobExtent(definingAxes, blackBlob);
            float dxblack = MathHelper.abs((float)(extentsBlack.first - 3 * (float)definingAxes.lengthA));
            float qxblack = dxblack / (3 * (float)definingAxes.lengthA);
            float dyblack = MathHelper.abs((float)(extentsBlack.second - 3 * (float)definingAxes.lengthB));
            float qyblack = dyblack / (3 * (float)definingAxes.lengthB);

            // An axis fails only when the extent is off by more than 3 pixels and also by more
            // than 44% of the expected value. Example: lengthA 4 expects 12, so an extent of 15
            // passes (off by exactly 3) and 18 fails (off by 6, which is 50%).
            if ((3 < dxblack && 0.44f < qxblack) || (3 < dyblack && 0.44f < qyblack)) continue;
            Blob justBlob = null;
            for (int whiteIndex = 0; whiteIndex < white.size(); ++whiteIndex)
            {
                var whiteBlob = white.getItem(whiteIndex);
                if (whiteBlob.used) continue;
                double distance = GeometryUtils.distance(blackBlob.center, whiteBlob.center);
                if (smallestDistance < distance) continue; 
                var extentsWhite = blobExtent(definingAxes, whiteBlob);
                float dxwhite = MathHelper.abs((float)(extentsWhite.first - 1 * (float)definingAxes.lengthA));
                float qxwhite = dxwhite / ((1) * (float)definingAxes.lengthA);
                float dywhite = MathHelper.abs((float)(extentsWhite.second - 1 * (float)definingAxes.lengthB));
                float qywhite = dywhite / ((1) * (float)definingAxes.lengthB);


                // White blobs are checked against one axis length with tolerances of 2 pixels and
                // 52%. Example: lengthA 4 lets 5.5 pass (off by 1.5), while 7 fails (off by 3,
                // which is 75%).
                if ((2 < dxwhite && 0.52f < qxwhite) || (2 < dywhite && 0.52f < qywhite)) continue; 

                justBlob = whiteBlob;
                break;
            }
            if (null == justBlob) continue;
            // Once marked used, the white blob can't be claimed by a later black blob; a black
            // blob with no match adds no candidate.
            justBlob.used = true;
            Candidate candidate = new Candidate();
            candidate.position = new PointF(origin.getX() + (blackBlob.center.getX() + justBlob.center.getX()) / 2,
                                            origin.getY() + (blackBlob.center.getY() + justBlob.center.getY()) / 2);
            results.addItem(candidate);
        }
        return results;
    }
    /**
     * Returns the blob's extent along axis A and along axis B; a blob with fewer than two points
     * gives (0, 0).
     */
    private static Pair<Double, Double> blobExtent(Axes axes, Blob blob) {
        if (blob.points. size() < 2) return new Pair<Double, Double>(0.0, 0.0);
        var delta = MathHelper.abs(axes.axisB.getAngle() - axes.axisA.getAngle());

        // 80 degrees
        if (delta > 1.3962634015954636 && axes.lengthA > 2.0 && axes.lengthB > 2.0)
        {
            var biggestRect = blob.fitAxes.getBounds().copy();
            var da = GeometryUtils.angularDifference(axes.axisA.getAngle(), 0);
            var db = GeometryUtils.angularDifference(axes.axisB.getAngle(), 0);

            if (da < db)    
            {
                return new Pair<>((double)biggestRect.getWidth(), (double)biggestRect.getHeight());
            }
            else // swap result			
            {
                return new Pair<>((double)biggestRect.getHeight(), (double)biggestRect.getWidth());
            }
        }
        else
        {
            // Otherwise the points are projected onto each axis, and the extent is the distance
            // between the start and end that projectedExtent returns, plus one pixel.
            var array = blob.points.toArray(new Point2[0]);
            var projection = GeometryUtils.projectedExtent(axes.axisA,  array);

            double distanceA = GeometryUtils.distance(projection.start, projection.end);
            projection = GeometryUtils.projectedExtent(axes.axisB, array);

            double distanceB = GeometryUtils.distance(projection.start, projection.end);
            return new Pair<>(distanceA + 1, distanceB + 1);
        }
    }	
    /**
     * Two lines and the axis spans that go with them, as chosen by lineSpan.
     */
    static class LineSpan {
        public double spanA = 0;
        public LineFit lineA = null;
        public double spanB = 0;
        public LineFit lineB = null;
    }
    /**
     * The spans always come from the axes aligned to line1. strictBounds only decides whether the
     * caller's lines or those aligned axes are returned, and line2 is ignored when it is false.
     */
    public static LineSpan lineSpan(LayoutState matrix, LineFit line1, LineFit line2, boolean strictBounds) {
        LineSpan result = new LineSpan();
        Axes axes = alignedAxes(matrix, line1);
        if (strictBounds)
        {
            result.lineA = line1;
            result.lineB = line2;
        }
        else
        {
            result.lineA = axes.axisA;
            result.lineB = axes.axisB;
        }
        result.spanA = axes.lengthA;
        result.spanB = axes.lengthB;
        return result;
    }
    /**
     * Keeps topleft and places the other three corners along the lines from topleft toward them,
     * scaling each distance plus one by qB / qA. Example: a distance of 99 to topright with qA 7
     * and qB 9 places the new corner 100 × 9 / 7 ≈ 128.6 along that line. The result order is
     * topleft, then the topright, bottomright and bottomleft projections.
     */
    public static QuadDoubles quadFromPoints(PointF topleft, PointF topright, PointF bottomleft, PointF bottomright, float qA, float qB) {
        double ra = GeometryUtils.distance(topleft, topright) + 1;
        double rb = GeometryUtils.distance(topleft, bottomleft) + 1;
        double rc = GeometryUtils.distance(topleft, bottomright) + 1;
        LineFit lineA = new LineFit(topleft, topright);
        LineFit lineB = new LineFit(topleft, bottomleft);
        LineFit lineC = new LineFit(topleft, bottomright);
        PointF projectionA = GeometryUtils.offsetPoint(lineA, ra / qA * qB, topleft, topright, true);
        PointF projectionB = GeometryUtils.offsetPoint(lineB, rb / qA * qB, topleft, bottomleft, true);
        PointF projectionC = GeometryUtils.offsetPoint(lineC, rc / qA * qB, topleft, bottomright, true);
        return new QuadDoubles(topleft, projectionA, projectionC, projectionB);
    }
    /**
     * Like quadFromPoints, except the sides come from the stored axis lengths: lengthA × qA toward
     * topright and lengthB × qB toward bottomleft, with the axes aligned to the topleft–topright
     * line. The diagonal toward bottomright is computed by thirdSideLength from those two sides
     * and π minus the angle at topleft. Here qA and qB are multipliers, not a ratio.
     */
    public static QuadDoubles quadFromPointsScaled(LayoutState state, PointF topleft, PointF topright, PointF bottomleft, PointF bottomright, float qA, float qB) {
        var lineA = new LineFit(topleft, topright);
        var lineB = new LineFit(topleft, bottomleft);
        var axes = alignedAxes(state, lineA);
        var lengthA = (float)axes.lengthA;
        var lengthB = (float)axes.lengthB;
        var projectionA = GeometryUtils.offsetPoint(lineA, (lengthA*qA), topleft, topright, true);
        var projectionB = GeometryUtils.offsetPoint(lineB, (lengthB*qB), topleft, bottomleft, true);
        var lineC = new LineFit(topleft, bottomright);
        var diagonal = GeometryUtils.thirdSideLength(lengthA * qA, lengthB * qB, Math.PI - GeometryUtils.angleAt2(topleft, projectionA, projectionB));
        var projectionC = GeometryUtils.offsetPoint(lineC, diagonal, topleft, bottomright, true);
        return new QuadDoubles(topleft, projectionA, projectionC, projectionB);
    }
    /**
     * Takes a threshold over the default quad and aligns the axes to the tl–br line. From the
     * origin it then runs two walks along axis A and two along axis B. The walks toward startA and
     * startB take numHorizontal − 4 and numVertical − 4 steps, and the other two take 3. With
     * counts of 4 or less the first two walks return the origin itself.
     */
    public static QuadDoubles refineQuad(ByteBitmap bitmap, LayoutState state, PointF tl, PointF br, PointF bl, int numHorizontal, int numVertical) {
        byte threshold = ImageThresholds.computeThreshold(bitmap, new QuadPoints(MarkGeometry.defaultQuad(state)), 20);
        Axes axes = alignedAxes(state, new LineFit(tl, br));
        float axisA = (float)axes.lengthA;
        float axisB = (float)axes.lengthB;
        double angleA = axes.axisA.getAngle(); 
        double angleB = axes.axisB.getAngle(); 
        // The very long offset only yields a far point that sets each walk's direction; the same
        // call with true and with false supplies the two targets on each axis.
        double step = 10000.0; 
        var startA = GeometryUtils.offsetPoint(angleA, step, state.matrix.origin, br, true);
        var startB = GeometryUtils.offsetPoint(angleB, step, state.matrix.origin, bl, true);
        PointF refinedLeft = refineIterated(bitmap, state.matrix.origin, startA, axes.axisA, axes.axisB, axisA, axisB, numHorizontal - 4, threshold);
        PointF refinedBottom = refineIterated(bitmap, state.matrix.origin, startB, axes.axisB, axes.axisA, axisB, axisA, numVertical - 4, threshold);

        var endA = GeometryUtils.offsetPoint(angleA, step, state.matrix.origin, br, false);
        var endB = GeometryUtils.offsetPoint(angleB, step, state.matrix.origin, bl, false);
        PointF refinedRight = refineIterated(bitmap, state.matrix.origin, endA, axes.axisA, axes.axisB, axisA, axisB, 3, threshold);
        PointF refinedTop = refineIterated(bitmap, state.matrix.origin, endB, axes.axisB, axes.axisA, axisB, axisA, 3, threshold);

        // Lines through the top and bottom points follow axis A, and lines through the left and
        // right points follow axis B; their intersections form the quad.
        var line1 = GeometryUtils.lineThroughPoint2(angleA, refinedTop);
        var line2 = GeometryUtils.lineThroughPoint2(angleA, refinedBottom);
        var line3 = GeometryUtils.lineThroughPoint2(angleB, refinedRight);
        var line4 = GeometryUtils.lineThroughPoint2(angleB, refinedLeft);
        var quad = new QuadDoubles(GeometryUtils.quadFromLines(line1, line4, line2, line3, false));
        // Skew correction receives half the diagonal of a cell measuring width / (numHorizontal −
        // 1) by height / (numVertical − 1). Example: a 200 × 200 quad with counts 21 and 21 gives
        // cells of 10, a diagonal of 14.14 and an argument of 7.07; a count of 1 divides by zero.
        quad = SkewCorrector.correctSkew(quad, (MathHelper.sqrt(MathHelper.pow(GeometryUtils.distance(quad.topLeft.copy(), quad.topRight.copy())/(numHorizontal-1), 2) + MathHelper.pow(GeometryUtils.distance(quad.topLeft.copy(), quad.bottomLeft.copy())/(numVertical -1), 2)))/2);
        return quad;
    }
    /**
     * Starts at center. On each iteration it steps rangeBack from the current point along the back
     * line, in the direction given by from, and re-centres that point with refineStep. With zero
     * or fewer iterations, a copy of center is returned.
     */
    public static PointF refineIterated(ByteBitmap bitmap, PointF center, PointF from, LineFit back, LineFit side, double rangeBack, double rangeSide, int iterations, byte threshold) {
        // A threshold of 0, read as unsigned, is replaced by 0x80, so the at-or-below test in
        // firstHit marks more than pure-zero pixels.
        if ((threshold & 255) == 0) threshold = (byte)0x80;

        var point = center.copy();
        for (int i = 0; i < iterations; ++i)
        {
            var end = GeometryUtils.offsetPoint(back.getAngle(), rangeBack, point, from, true);
            point = refineStep(bitmap, end, back, side, rangeBack, rangeSide, threshold);
        }
        return point;
    }
    /**
     * Centres the point first along the first line within rangefirst and then along the adjust
     * line within rangeadjust; the second correction starts from the first one's result.
     */
    private static PointF refineStep(ByteBitmap bitmap, PointF from, LineFit first, LineFit adjust, double rangefirst, double rangeadjust, byte threshold) {
        var adjusted = new PointF();
        var point = from;		

        adjusted = projectOntoEdge(bitmap, rangefirst, first, point, threshold);
        adjusted = projectOntoEdge(bitmap, rangeadjust, adjust, adjusted, threshold);
        return adjusted;
    }
    /**
     * Scans from the point both ways along the line, out to 0.8 × range, for the first threshold
     * crossing on each side. With hits on both sides the target is their midpoint. With one hit it
     * is (range + 1) / 2 from that hit, placed relative to the origin. With no hit the point is
     * returned as a copy. The result is midpoint2 of the origin and the target, not the target
     * itself.
     */
    private static PointF projectOntoEdge(ByteBitmap bitmap, double range, LineFit line, PointF from, byte threshold) {
        var adjusted = new PointF();
        var origin = from;
        var angle = line.getAngle();
        var projection = GeometryUtils.offsetCandidates(0.8 * range, angle, origin);
        var start = firstHit(bitmap, origin, projection.start, threshold);
        var end = firstHit(bitmap, origin, projection.end, threshold);
        if (start.isEmpty() && end.isEmpty()) return origin.copy();

        if (Point2.notEquals(start, Point2.EMPTY) && Point2.notEquals(end, Point2.EMPTY))
        {
            adjusted = GeometryUtils.midpoint(start, end);
        }
        else
        {
            if (Point2.notEquals(start, Point2.EMPTY)) // only the start side hit an edge
            {
                adjusted = GeometryUtils.offsetPoint(angle, (range + 1) / 2, Point2.toPointF(start), origin, true);
            }
            else // only the end side hit an edge
            {
                adjusted = GeometryUtils.offsetPoint(angle, (range + 1) / 2, Point2.toPointF(end), origin, true);
            }
        }
        return GeometryUtils.midpoint2(origin, adjusted);
    }
    /**
     * Samples pixels from act to target, marks those at or below the threshold and splits the line
     * into runs. The start of the second run is the first change of class along the ray, and it is
     * mapped back to image coordinates. A line of a single class yields the empty point. Example:
     * a light run over samples 0–4 followed by dark gives sample 5.
     */
    private static Point2 firstHit(ByteBitmap bitmap, PointF act, PointF target, byte threshold) {
        var binarizedLine = Thresholder.thresholdAtOrBelow(LineRasterizer.extractLine(bitmap, GeometryUtils.toIntPoint(act), GeometryUtils.toIntPoint(target), (byte) 255), threshold);
        var runs = BitmapOps.toRuns(binarizedLine.data);
        var idx = Point2.EMPTY.copy();
        if (runs.size() > 1)
        {
            var run = runs.get(1);
            idx = LineRasterizer.pointAlongLine(GeometryUtils.toIntPoint(act), GeometryUtils.toIntPoint(target), run.start);
        }
        return idx;
    }
    /**
     * Each clockwise step moves every corner's successor into its slot (topLeft ← topRight,
     * topRight ← bottomRight, bottomRight ← bottomLeft, bottomLeft ← topLeft), and the other
     * direction moves predecessors. Four steps restore the order, and zero or negative times leave
     * the corners unrotated.
     */
    public static QuadDoubles rotateQuad(QuadDoubles quad, int times, boolean clockwise) {
        var array = new PointF[4];
        array[0] = quad.topLeft;
        array[1] = quad.topRight;
        array[2] = quad.bottomRight;
        array[3] = quad.bottomLeft;
        PointF[] fresh = null;
        for (int i = 0; i < times; ++i)
        {
            fresh = new PointF[4];
            if (!clockwise)
            {
                fresh[0] = array[3];
                fresh[1] = array[0];
                fresh[2] = array[1];
                fresh[3] = array[2];
            }
            else
            {
                fresh[0] = array[1];
                fresh[1] = array[2];
                fresh[2] = array[3];
                fresh[3] = array[0];
            }
            array = fresh;
        }

        return new QuadDoubles(array[0], array[1], array[2], array[3]);
    }
    /**
     * Shifts both ends by half a pixel. It then collects runs along the line between them and
     * along all four pairings of the two points offsetCandidates gives at distance 1 around each
     * end. Each traced line adds one or two run lists to a flat result.
     */
    public static List<List<BitmapOps.Run>> traceBoundaryLines(PointF lineA, PointF lineB, double boundary, ByteBitmap bitmap) {
        List<List<BitmapOps.Run>> boundaryRuns = new ArrayList<List<BitmapOps.Run>>();
        final double PixelAdjustmentCorrection = 0.5;
        PointF adjustedA = new PointF((float)(lineA.getX() - PixelAdjustmentCorrection), (float)(lineA.getY() - PixelAdjustmentCorrection));
        PointF adjustedB = new PointF((float)(lineB.getX() - PixelAdjustmentCorrection), (float)(lineB.getY() - PixelAdjustmentCorrection));
        Point2 start = GeometryUtils.toIntPoint(adjustedA);
        Point2 end = GeometryUtils.toIntPoint(adjustedB);
        LineFit initial = new LineFit(adjustedA, adjustedB);
        boundaryRuns.addAll(traceRuns(start, end, bitmap));
        LineFit perpendicularAtStart = GeometryUtils.lineThroughPoint(initial.getAngle(), adjustedA);
        double distance = boundary * 0.4;
        var cutA = GeometryUtils.offsetCandidates(1,  perpendicularAtStart, adjustedA);
        Point2 startUpper = GeometryUtils.toIntPoint(cutA.start);
        Point2 endUpper = GeometryUtils.toIntPoint(cutA.end);
        var cutB = GeometryUtils.offsetCandidates(1,  GeometryUtils.lineThroughPoint(initial.getAngle(), adjustedB), adjustedB);
        Point2 startLower = GeometryUtils.toIntPoint(cutB.start);
        Point2 endLower = GeometryUtils.toIntPoint(cutB.end);

        boundaryRuns.addAll(traceRuns(start, end, bitmap));
        boundaryRuns.addAll(traceRuns(startUpper, startLower, bitmap));
        boundaryRuns.addAll(traceRuns(startUpper, endLower, bitmap));
        boundaryRuns.addAll(traceRuns(endUpper, startLower, bitmap));
        boundaryRuns.addAll(traceRuns(endUpper, endLower, bitmap));
        return boundaryRuns;
    }
    /**
     * Binarizes the sampled line with Sauvola thresholding and returns its runs, plus the
     * cleanRuns result only when cleaning changed the number of runs. Run lengths in every list
     * are then rescaled in place and truncated to int.
     */
    private static ObjectList<List<BitmapOps.Run>> traceRuns(Point2 start, Point2 end, ByteBitmap bitmap) {
        ObjectList<List<BitmapOps.Run>> results = new ObjectList<>();
        byte nothrough = (byte)0xff;
        var extracted = LineRasterizer.extractLine(bitmap, start, end, nothrough);
        var binarized = Thresholder.sauvolaThreshold(extracted).data;
        var runs = BitmapOps.toRuns(binarized);
        results.add(runs);
        var filteredRuns = BitmapOps.cleanRuns(runs, 1, true);
        if (filteredRuns.size() != runs.size())
        {			
            results.add(filteredRuns);
        }
        // scale run lengths from sampled pixels to the Euclidean length of the line
        double adjustment = MathHelper.max(1, (GeometryUtils.distance(start, end) + 1) / (double)binarized.length);
        for (int i = 0; i  <results.size(); ++i)
        {
            for (int j = 0; j < results.getItem(i).size(); ++j)
            {
                results.getItem(i).get(j).length = (int)(adjustment * results.getItem(i).get(j).length);
            }
        }
        return results;
    }
    /**
     * Average of midHeight over the three vertices.
     */
    private static double meanHeight(Triangle triangle)	{
        double heightA = midHeight(triangle.vertexA);
        double heightB = midHeight(triangle.vertexB);
        double heightC = midHeight(triangle.vertexC);

        double meanHeight = (heightA + heightB + heightC) / 3;
        return meanHeight;
    }
    /**
     * Rejects triangles whose marks average below 2.1 in mean axis length. Example: lengths of 2
     * and 2 on every mark give 2.0 and fail.
     */
    public static boolean isTallEnough(Triangle triangle)	{
        boolean bigEnough = true;

        final double BigFonsEdgeHeightInBooleanImage = 2.1;		
        double meanHeight = meanHeight(triangle);

        if (meanHeight < BigFonsEdgeHeightInBooleanImage) {
            bigEnough = false;
        }
        return bigEnough;
    }	
    /**
     * Fails when the mean axis length of region.bitmap is below 2.3; a value of exactly 2.3
     * passes.
     */
    public static boolean isLongEnough(Region region)
    {
        boolean persuasive = true;
        if (midHeight(region.bitmap) < 2.3)
        {
            persuasive = false;
        }
        return persuasive;
    }
    /**
     * Same 2.3 limit, applied to the mean axis length of result.matrix.
     */
    public static boolean isLongEnough(DetectionResult result)
    {
        boolean persuasive = true;
        if (midHeight(result.matrix) < 2.3)
        {
            persuasive = false;
        }
        return persuasive;
    }	
    /**
     * Mean of the two axis lengths stored in the state's matrix, read directly even when no axis
     * lines have been set; the size checks above use it as the mark size.
     */
    public static double midHeight(LayoutState leftSide) {
        return (leftSide.matrix.lengthA + leftSide.matrix.lengthB) / 2.0;
    }
}
