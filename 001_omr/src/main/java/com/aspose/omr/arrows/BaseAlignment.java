package com.aspose.omr.arrows;

import com.aspose.omr.geometry.LineMath;
import com.aspose.omr.margin.MarginBounds;
import com.aspose.omr.margin.SegmentCopy;
import com.aspose.omr.margin.SegmentData;
import com.aspose.omr.margin.SegmentType;
import java.util.List;

public abstract class BaseAlignment implements PathAlignment
{
    @Override public boolean isComposite()
    {
        return false;
    }

    @Override public List<PathAlignment> getChildren()
    {
        // Only composite alignments have children, so callers must check isComposite() before
        // calling this.
        throw new UnsupportedOperationException( "Not composite PathAlignment does not support CompoundAlignments" );
    }

    @Override public boolean isCusp()
    {
        return false;
    }

    /**
     * The end offset is the start offset after transpose(), so a subclass that only overrides
     * offsetAtStart still gets a matching end.
     */
    @Override public MarginBounds offsetAtEnd( float dx, float dy )
    {
        MarginBounds offset = offsetAtStart( dx, dy );
        offset.transpose();
        return offset;
    }

    /**
     * Reads six floats from i (start, control point, end), so i + 5 must be inside the path array.
     */
    @Override public SegmentCopy offsetSegment( float[] path, int i )
    {
        float x0 = path[i + 0];
        float y0 = path[i + 1];

        float xc = path[i + 2];
        float yc = path[i + 3];

        float x1 = path[i + 4];
        float y1 = path[i + 5];

        float dx1 = xc - x0;
        float dy1 = yc - y0;
        float dx2 = x1 - xc;
        float dy2 = y1 - yc;

        // Both ends use offsetAtStart with their own tangent, not offsetAtEnd, so each side keeps
        // one consistent normal direction.
        MarginBounds offsetStart = offsetAtStart( dx1, dy1 );
        MarginBounds offsetEnd = offsetAtStart( dx2, dy2 );

        // The offset control point is the intersection of the offset start and end
        // tangent lines; the other side mirrors it through the original control point.
        // If neither side gives a finite intersection, both sides become straight lines.

        float[] upper = new float[6];
        float[] lower = new float[6];

        float xa = upper[0] = x0 + offsetStart.left;
        float ya = upper[1] = y0 + offsetStart.top;
        float xb = upper[4] = x1 + offsetEnd.left;
        float yb = upper[5] = y1 + offsetEnd.top;

        // A second point on each offset tangent line. The end tangent is stepped backwards from
        // the offset end point.
        float xs = xa + dx1;
        float ys = ya + dy1;
        float xe = xb - dx2;
        float ye = yb - dy2;

        LineMath.intersectLines( xa, ya, xs, ys, xb, yb, xe, ye, upper, 2 );

        // isFinite also rejects NaN, since both comparisons are false for it.
        if ( isFinite( upper[2] ) && isFinite( upper[3] ) )
        {
            lower[0] = x0 + offsetStart.right;
            lower[1] = y0 + offsetStart.bottom;
            // Mirrors the upper control point through the original one. For example, xc = 5 and
            // upper x = 7 give lower x = 3.
            lower[2] = 2 * xc - upper[2];
            lower[3] = 2 * yc - upper[3];
            lower[4] = x1 + offsetEnd.right;
            lower[5] = y1 + offsetEnd.bottom;
            return new SegmentCopy( SegmentType.QUAD, upper, lower );
        }

        // The upper end points set above are kept. Only the lower control point is intersected
        // here, and the upper one is mirrored from it.
        xa = lower[0] = x0 + offsetStart.right;
        ya = lower[1] = y0 + offsetStart.bottom;
        xb = lower[4] = x1 + offsetEnd.right;
        yb = lower[5] = y1 + offsetEnd.bottom;

        xs = xa + dx1;
        ys = ya + dy1;
        xe = xb - dx2;
        ye = yb - dy2;

        LineMath.intersectLines( xa, ya, xs, ys, xb, yb, xe, ye, lower, 2 );

        if ( isFinite( lower[2] ) && isFinite( lower[3] ) )
        {
            upper[2] = 2 * xc - lower[2];
            upper[3] = 2 * yc - lower[3];
            return new SegmentCopy( SegmentType.QUAD, upper, lower );
        }

        // Writes only the first four floats of each six-float array. Indices 4 and 5 stay 0 for a
        // LINE result.
        offsetLineInto( x0, y0, x1, y1, upper, lower );

        return new SegmentCopy( SegmentType.LINE, upper, lower );
    }

    /**
     * Offsets a cubic curve to both sides.
     * <p/>
     * When the control polygon is degenerate or the end tangents are parallel, both sides
     * are offset as straight lines between the end points. Otherwise each side is a cubic
     * whose end points and midpoint are the offsets of the original curve's end points and
     * midpoint, with the inner control points placed along the original end tangents.
     *
     * @param path A complete path of line, quads, cubics, and closes.
     * @param i    The index of the start point of the curve to be offset.
     * @return The offset copies of the curve on both sides.
     */
    @Override public SegmentData offsetCurve( float[] path, int i )
    {
        // Get start point.
        float x0 = path[i + 0];
        float y0 = path[i + 1];

        float x1 = path[i + 2];
        float y1 = path[i + 3];

        float x2 = path[i + 4];
        float y2 = path[i + 5];

        float x3 = path[i + 6];
        float y3 = path[i + 7];

        // Get end vectors.
        float dx3 = x3 - x2;
        float dy3 = y3 - y2;

        float dx0 = x1 - x0;
        float dy0 = y1 - y0;

        float[] upper = new float[8];
        float[] lower = new float[8];

        // The tolerance of six ulps scales with the magnitude of the y coordinate only.
        boolean p0 = isNear( x0, y0, x1, y1, 6 * Math.ulp( y1 ) );
        boolean p3 = isNear( x2, y2, x3, y3, 6 * Math.ulp( y3 ) );
        if ( p0 && p3 )
        {
            // Straight line.
            offsetLineInto( x0, y0, x3, y3, upper, lower );
            return new SegmentData( SegmentType.LINE, upper, lower );
        }
        if ( p0 )
        {
            // Start tangent is degenerate; use the next control point.
            dx0 = x2 - x0;
            dy0 = y2 - y0;
        }
        else
        if ( p3 )
        {
            // End tangent is degenerate; use the previous control point.
            dx3 = x3 - x1;
            dy3 = y3 - y1;
        }

        // By Cauchy-Schwarz, dot² equals |d0|²·|d3|² exactly when the tangents are parallel or
        // opposite. For example, (1,0) and (2,0) give 4 and 1·4.
        float dot = dx0 * dx3 + dy0 * dy3;
        dot *= dot;
        float dot0 = dx0 * dx0 + dy0 * dy0;
        float dot3 = dx3 * dx3 + dy3 * dy3;
        float dot0dot3 = dot0 * dot3;
        if ( LineMath.nearlyEqual( dot, dot0dot3, 4 * Math.ulp( dot ) ) )
        {
            // Parallel end tangents: offset as a straight line.
            offsetLineInto( x0, y0, x3, y3, upper, lower );
            return new SegmentData( SegmentType.LINE, upper, lower );
        }

        // Midpoint of the original curve (t = 0.5).
        float xc2 = (x0 + 3 * (x1 + x2) + x3) / 8;
        float yc2 = (y0 + 3 * (y1 + y2) + y3) / 8;

        // Tangent direction at the midpoint.
        float dxc1 = x2 + x3 - x0 - x1;
        float dyc1 = y2 + y3 - y0 - y1;

        MarginBounds offsetBegin = offsetAtStart( dx0, dy0 );
        MarginBounds offsetCenter = offsetAtStart( dxc1, dyc1 );
        MarginBounds offsetEnd = offsetAtStart( dx3, dy3 );

        float xq0 = x0 + offsetBegin.left;
        float yq0 = y0 + offsetBegin.top;

        float xq2 = xc2 + offsetCenter.left;
        float yq2 = yc2 + offsetCenter.top;

        float xq3 = x3 + offsetEnd.left;
        float yq3 = y3 + offsetEnd.top;

        // Place the inner control points along the end tangents so that the
        // offset curve passes through the offset midpoint.

        float scale = 4 / (3 * (dx0 * dy3 - dy0 * dx3));

        float cx = 2 * xq2 - xq0 - xq3;
        float cy = 2 * yq2 - yq0 - yq3;

        float mb = scale * (dy3 * cx - dx3 * cy);
        float mc = scale * (dx0 * cy - dy0 * cx);

        float xq1 = xq0 + mb * dx0;
        float yq1 = yq0 + mb * dy0;

        float xq4 = xq3 + mc * dx3;
        float yq4 = yq3 + mc * dy3;

        upper[0] = xq0;
        upper[1] = yq0;
        upper[2] = xq1;
        upper[3] = yq1;
        upper[4] = xq4;
        upper[5] = yq4;
        upper[6] = xq3;
        upper[7] = yq3;

        // The lower side reuses scale, because its tangents are the same as the upper side's.
        xq0 = x0 + offsetBegin.right;
        yq0 = y0 + offsetBegin.bottom;

        xq2 = xc2 + offsetCenter.right;
        yq2 = yc2 + offsetCenter.bottom;

        xq3 = x3 + offsetEnd.right;
        yq3 = y3 + offsetEnd.bottom;

        cx = 2 * xq2 - xq0 - xq3;
        cy = 2 * yq2 - yq0 - yq3;

        mb = scale * (dy3 * cx - dx3 * cy);
        mc = scale * (dx0 * cy - dy0 * cx);

        xq1 = xq0 + mb * dx0;
        yq1 = yq0 + mb * dy0;

        xq4 = xq3 + mc * dx3;
        yq4 = yq3 + mc * dy3;

        lower[0] = xq0;
        lower[1] = yq0;
        lower[2] = xq1;
        lower[3] = yq1;
        lower[4] = xq4;
        lower[5] = yq4;
        lower[6] = xq3;
        lower[7] = yq3;

        return new SegmentData( SegmentType.CURVE, upper, lower );
    }

    /**
     * Both ends use the one offset taken from the segment's own direction, so each side stays
     * parallel to the original line.
     */
    private void offsetLineInto( float x0, float y0, float x1, float y1, float[] upper, float[] lower )
    {
        MarginBounds offset = offsetAtStart( x1 - x0, y1 - y0 );

        upper[0] = x0 + offset.left;
        upper[1] = y0 + offset.top;
        upper[2] = x1 + offset.left;
        upper[3] = y1 + offset.top;

        lower[0] = x0 + offset.right;
        lower[1] = y0 + offset.bottom;
        lower[2] = x1 + offset.right;
        lower[3] = y1 + offset.bottom;
    }

    private static boolean isFinite( float value )
    {
        // Accepts only finite values. NaN, positive infinity and negative infinity all fail.
        return Float.NEGATIVE_INFINITY < value && value < Float.POSITIVE_INFINITY;
    }

    private static boolean isNear( float x1, float y1, float x2, float y2, float delta )
    {
        assert delta > 0 : "";
        return LineMath.nearlyEqual( x1, x2, delta ) && LineMath.nearlyEqual( y1, y2, delta );
    }
}
