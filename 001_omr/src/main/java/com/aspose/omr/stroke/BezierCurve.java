/*
 * Holds one quadratic or cubic Bézier curve as power-basis polynomial coefficients, so that
 * position and derivative are evaluated with Horner's rule. Coefficients derived from the
 * derivative go to CurveMath to find extrema, inflections and the parameters where the squared
 * radius of curvature equals a target, and false position refines those parameters. A single
 * reusable Flattener splits the curve inside caller buffers.
 */
package com.aspose.omr.stroke;

public final class BezierCurve
{
    /**
     * x(t) = ax t³ + bx t² + cx t + x0, and the same for y; the d and e fields are 3a and 2b, so
     * x'(t) = dx t² + ex t + cx.
     */
    float ax;
    float ay;
    float bx;
    float by;
    float cx;
    float cy;
    float x0;
    float y0;
    float dx;
    float dy;
    float ex;
    float ey;
    private final Flattener flattener;
    
    public BezierCurve() {
        super();
        this.flattener = new Flattener();
    }
    
    /**
     * n counts floats, not points: 6 means the three points of a quadratic and 8 the four points
     * of a cubic. Any other count throws InternalError.
     */
    public void setFromArray(final float[] c, final int n) {
        switch (n) {
            case 6: {
                this.setQuad(c[0], c[1], c[2], c[3], c[4], c[5]);
                break;
            }
            case 8: {
                this.setCubic(c[0], c[1], c[2], c[3], c[4], c[5], c[6], c[7]);
                break;
            }
            default: {
                throw new InternalError("Curves can only be cubic or quadratic");
            }
        }
    }
    
    public void setCubic(final float x1, final float y1, final float x2, final float y2, final float x3, final float y3, final float x4, final float y4) {
        this.ax = 3.0f * (x2 - x3) + x4 - x1;
        this.ay = 3.0f * (y2 - y3) + y4 - y1;
        this.bx = 3.0f * (x1 - 2.0f * x2 + x3);
        this.by = 3.0f * (y1 - 2.0f * y2 + y3);
        this.cx = 3.0f * (x2 - x1);
        this.cy = 3.0f * (y2 - y1);
        this.x0 = x1;
        this.y0 = y1;
        this.dx = 3.0f * this.ax;
        this.dy = 3.0f * this.ay;
        this.ex = 2.0f * this.bx;
        this.ey = 2.0f * this.by;
    }
    
    public void setQuad(final float x1, final float y1, final float x2, final float y2, final float x3, final float y3) {
        // The cubic terms and the squared derivative terms are zero, so every evaluation reduces
        // to degree two. For the points (0,0), (1,2), (2,0) this gives by = -4 and cy = 4, so
        // y(0.5) = 1.
        this.ax = 0.0f;
        this.ay = 0.0f;
        this.bx = x1 - 2.0f * x2 + x3;
        this.by = y1 - 2.0f * y2 + y3;
        this.cx = 2.0f * (x2 - x1);
        this.cy = 2.0f * (y2 - y1);
        this.x0 = x1;
        this.y0 = y1;
        this.dx = 0.0f;
        this.dy = 0.0f;
        this.ex = 2.0f * this.bx;
        this.ey = 2.0f * this.by;
    }
    
    float evalX(final float t) {
        return t * (t * (t * this.ax + this.bx) + this.cx) + this.x0;
    }
    
    float evalY(final float t) {
        return t * (t * (t * this.ay + this.by) + this.cy) + this.y0;
    }
    
    float derivX(final float t) {
        return t * (t * this.dx + this.ex) + this.cx;
    }
    
    float derivY(final float t) {
        return t * (t * this.dy + this.ey) + this.cy;
    }
    
    public int xExtrema(final float[] ret, final int off) {
        return CurveMath.solveQuadratic(this.dx, this.ex, this.cx, ret, off);
    }
    
    public int yExtrema(final float[] ret, final int off) {
        return CurveMath.solveQuadratic(this.dy, this.ey, this.cy, ret, off);
    }
    
    public int inflections(final float[] ret, final int off) {
        // These are the negated t², t and constant terms of x'y'' - y'x''. The t³ terms cancel, so
        // the roots are where the first and second derivatives are parallel.
        return CurveMath.solveQuadratic(this.dx * this.ey - this.ex * this.dy, 2.0f * (this.cy * this.dx - this.dy * this.cx), this.cy * this.ex - this.cx * this.ey, ret, off);
    }
    
    private int distanceSquaredRoots(final float[] ret, final int off) {
        // The coefficients are half the derivative of |B'(t)|², so the roots in [0, 1] are where
        // the tangent length is stationary. At most three roots are found, and the assert keeps a
        // fourth slot for the t = 1 entry that the caller appends.
        assert ret.length >= off + 4;
        return CurveMath.solveCubicInRange(2.0f * (this.dx * this.dx + this.dy * this.dy), 3.0f * (this.dx * this.ex + this.dy * this.ey), 2.0f * (this.dx * this.cx + this.dy * this.cy) + this.ex * this.ex + this.ey * this.ey, this.ex * this.cx + this.ey * this.cy, ret, off, 0.0f, 1.0f);
    }
    
    /**
     * Finds the parameters where newtonStep equals D squared. The stationary points plus t = 1 cut
     * [0, 1] into intervals that start at t = 0. An interval whose ends differ in sign is refined,
     * and an exact zero at its left end is taken as it is. Results overwrite ret from off, and the
     * write index never passes the read index. The method returns the number of results written.
     */
    public int findPointsAtDistance(final float[] ret, int off, final float D, final float precision) {
        assert off <= 6 && ret.length >= 10;
        final int oldOff = off;
        int numRoots = this.distanceSquaredRoots(ret, oldOff);
        float t0 = 0.0f;
        float e0 = this.newtonStep(t0) - D * D;
        // t = 1 is always checked as the last candidate
        ret[oldOff + numRoots] = 1.0f;
        ++numRoots;
        for (int i = oldOff; i < oldOff + numRoots; ++i) {
            final float t2 = ret[i];
            final float e1 = this.newtonStep(t2) - D * D;
            if (e0 == 0.0f) {
                ret[off++] = t0;
            }
            else if (e1 * e0 < 0.0f) {
                ret[off++] = this.refineRoot(t0, t2, D * D, precision);
            }
            t0 = t2;
            e0 = e1;
        }
        return off - oldOff;
    }
    
    private static float clampInfinity(final float n) {
        // Infinities become finite Float constants, so the secant step in refineRoot does not
        // combine infinite values; NaN passes through unchanged.
        return (n == Float.POSITIVE_INFINITY) ? Float.MAX_VALUE : ((n == Float.NEGATIVE_INFINITY) ? Float.MIN_VALUE : n);
    }
    
    // false-position search with scaling of the stagnant side
    private float refineRoot(final float t0, final float t1, final float target, final float epsilon) {
        final int MAX_ITERATIONS = 100;
        int flip = 0;
        float a = t1;
        float fa = this.newtonStep(a) - target;
        fa = clampInfinity(fa);
        float b = t0;
        float fb = this.newtonStep(b) - target;
        fb = clampInfinity(fb);
        float xi = b;
        for (int i = 0; i < MAX_ITERATIONS && Math.abs(a - b) > epsilon * Math.abs(a + b); ++i) {
            xi = (a * fb - b * fa) / (fb - fa);
            final float fx = this.newtonStep(xi) - target;
            if (sameSign(fx, fa)) {
                fa = fx;
                a = xi;
                // flip counts how many times in a row the same end has moved. If a is replaced
                // three times running, flip goes to -1, then fb is halved with flip at -2, then fb
                // is quartered with flip at -3. This pulls the next secant point toward the end
                // that is stuck.
                if (flip < 0) {
                    fb /= (float)(1 << -flip);
                    --flip;
                }
                else {
                    flip = -1;
                }
            }
            else {
                if (!(fx * fb > 0.0f)) {
                    break;
                }
                fb = fx;
                b = xi;
                if (flip > 0) {
                    fa /= (float)(1 << flip);
                    ++flip;
                }
                else {
                    flip = 1;
                }
            }
        }
        return xi;
    }
    
    private static boolean sameSign(final float x, final float y) {
        return (x < 0.0f && y < 0.0f) || (x > 0.0f && y > 0.0f);
    }
    
    // squared radius of curvature at t
    private float newtonStep(final float t) {
        // Here x and y are the first derivative and dx and dy are the second, shadowing the
        // fields. By Lagrange's identity, r·dr − ddr² is the squared cross product, so the result
        // becomes infinite where that product is zero.
        final float x = t * (t * this.dx + this.ex) + this.cx;
        final float y = t * (t * this.dy + this.ey) + this.cy;
        final float dx = 2.0f * this.dx * t + this.ex;
        final float dy = 2.0f * this.dy * t + this.ey;
        final float r = x * x + y * y;
        final float dr = dx * dx + dy * dy;
        final float ddr = dx * x + dy * y;
        return r * (r * r / (r * dr - ddr * ddr));
    }
    
    /**
     * Returns the one Flattener owned by this curve, so a new call resets any iteration still in
     * progress.
     */
    public Flattener flatten(final float[] pts, final int off, final float[] tsrc, final int tsSize) {
        assert pts.length >= 2 * off && tsSize <= tsrc.length;
        this.flattener.reset(pts, off, tsrc, tsSize);
        return this.flattener;
    }
    
    /**
     * Cuts the curve held in the caller's points array at each parameter in ts. Each call of next
     * that makes a cut returns 0. The final call makes no cut and returns outCount, which is 0
     * when ts is empty and outOffset otherwise. hasNext stays true for count + 1 calls.
     */
    public static final class Flattener
    {
        private float[] points;
        private int outOffset;
        private float[] ts;
        private int count;
        private int index;
        private int outCount;
        private float prevT;
        
        void reset(final float[] pts, final int off, final float[] tsrc, final int tsSize) {
            this.points = pts;
            this.outOffset = off;
            this.ts = tsrc;
            this.count = tsSize;
            this.index = 0;
            this.outCount = 0;
            this.prevT = 0.0f;
        }
        
        public boolean hasNext() {
            return this.index <= this.count;
        }
        
        public int next() {
            final int result;
            if (this.index < this.count) {
                final float nextT = this.ts[this.index];
                // The remaining piece spans [prevT, 1], so the parameter is rescaled: ts {0.25,
                // 0.5} splits at 0.25, then at (0.5 − 0.25) / 0.75 = 1/3. The parameters must
                // ascend and stay below 1 for this to stay in range.
                final float t = (nextT - this.prevT) / (1.0f - this.prevT);
                CurveMath.splitCurve(t, this.points, this.outCount, this.points, 0, this.points, this.outOffset, this.outOffset);
                this.prevT = nextT;
                result = 0;
                this.outCount = this.outOffset;
            }
            else {
                result = this.outCount;
            }
            ++this.index;
            return result;
        }
    }
}
