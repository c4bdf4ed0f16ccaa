/*
 * Intersects two lines for stroke joins and falls back to the shared corner (bx, by) when no
 * usable point exists, so out is always written.
 */
package com.aspose.omr.stroke;

/**
 * Intersection of two lines, each given by two points.
 */
public final class Intersection
{
    private Intersection()
    {
    }

    /**
     * Writes to out[off], out[off + 1] the point where the line through (ax, ay), (bx, by) meets
     * the line through (cx, cy), (dx, dy). Parallel lines, or a point farther than limit from
     * (bx, by), give (bx, by) itself. Returns whether the lines met within the limit.
     */
    public static boolean intersectLines(float ax, float ay, float bx, float by, float cx, float cy, float dx, float dy, float[] out, int off, float limit)
    {
        float ux = bx - ax;
        float uy = by - ay;
        float vx = dx - cx;
        float vy = dy - cy;
        float den = ux * vy - uy * vx;
        if (den != 0f)
        {
            // t is the position along the line from A to B: 0 at A, 1 at B. Example: A(0,0),
            // B(1,0), C(2,-1), D(2,1) give den 2, t 2 and the point (2,0), which is at distance 1
            // from B.
            float t = ((cx - ax) * vy - (cy - ay) * vx) / den;
            float x = ax + t * ux;
            float y = ay + t * uy;
            float ex = x - bx;
            float ey = y - by;
            // The distance is compared squared, so a negative limit behaves like its absolute
            // value.
            if (!Float.isNaN(x) && !Float.isNaN(y) && ex * ex + ey * ey <= limit * limit)
            {
                out[off] = x;
                out[off + 1] = y;
                return true;
            }
        }
        out[off] = bx;
        out[off + 1] = by;
        return false;
    }
}
