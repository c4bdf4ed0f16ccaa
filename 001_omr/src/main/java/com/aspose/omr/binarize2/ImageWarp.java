/*
 * Resamples 8-bit grayscale bitmaps through a planar projective transform (homography). Homography
 * holds a row-major 3x3 matrix; when it is solved from four corner pairs, solveHomography builds
 * an 8x8 linear system and solves it by least squares, and load fixes m22 at 1. Every warp routine
 * walks the destination pixels and maps each one back into the source with the given matrix, so
 * that matrix must go from destination coordinates to source coordinates. The unwarp helpers build
 * it from the output rectangle's corners to the caller's quad. warpNearest copies the source pixel
 * at the truncated position, warpBilinear blends four neighbours, and destination pixels that land
 * outside the source keep the background byte.
 */
package com.aspose.omr.binarize2;

import com.aspose.omr.System.MathHelper;
import com.aspose.omr.bitmap.IntRectangle;
import com.aspose.omr.bitmap.Point2;
import com.aspose.omr.bitmap.PointF;
import com.aspose.omr.bitmap.Size;
import com.aspose.omr.bitmap4.ByteBitmap;
import com.aspose.omr.collections5.ObjectList;
import com.aspose.omr.matrix.LeastSquares;
import com.aspose.omr.matrix.Matrix;

import java.util.ArrayList;
import java.util.List;

public class ImageWarp {
    /**
     * Applied to homogeneous (x, y, 1), then x and y are divided by w = m20 x + m21 y + m22; a
     * point where w is zero yields infinite or NaN float coordinates.
     */
    public static class Homography {
        public float m00;
        public float m01;
        public float m02;
        public float m10;
        public float m11;
        public float m12;
        public float m20;
        public float m21;
        public float m22;

        /**
         * Expects at least eight values ordered m00, m01, m02, m10, m11, m12, m20, m21, matching
         * the unknown order of solveHomography; m22 = 1 removes the overall scale of the matrix.
         */
        protected void load(double[] solution) {
            this.m00 = (float) solution[0];
            this.m01 = (float) solution[1];
            this.m02 = (float) solution[2];
            this.m10 = (float) solution[3];
            this.m11 = (float) solution[4];
            this.m12 = (float) solution[5];
            this.m20 = (float) solution[6];
            this.m21 = (float) solution[7];
            this.m22 = 1.0f;
        }

        /**
         * The result sends each named corner of src (topLeft, topRight, ...) to the corner of the
         * same name in dst.
         */
        public Homography(QuadDoubles src, QuadDoubles dst) {
            load(ImageWarp.solveHomography(src, dst));
        }

        public Homography(QuadPoints src, QuadPoints dst) {
            load(ImageWarp.solveHomography(new QuadDoubles(src), new QuadDoubles(dst)));
        }

        /**
         * Takes all nine entries as given, so m22 keeps the value the inversion produced instead
         * of being reset to 1.
         */
        protected Homography(double[][] homography) {
            this.m00 = (float) homography[0][0];
            this.m01 = (float) homography[0][1];
            this.m02 = (float) homography[0][2];
            this.m10 = (float) homography[1][0];
            this.m11 = (float) homography[1][1];
            this.m12 = (float) homography[1][2];
            this.m20 = (float) homography[2][0];
            this.m21 = (float) homography[2][1];
            this.m22 = (float) homography[2][2];
        }

        /**
         * Widens the float coefficients to doubles, inverts with Matrix.inverse and wraps the
         * result; the returned transform maps points in the opposite direction, for example from
         * source back to destination when this one maps destination to source.
         */
        public Homography inverse() {
            double[][] m = new double[3][3];
            m[0][0] = this.m00;
            m[0][1] = this.m01;
            m[0][2] = this.m02;

            m[1][0] = this.m10;
            m[1][1] = this.m11;
            m[1][2] = this.m12;

            m[2][0] = this.m20;
            m[2][1] = this.m21;
            m[2][2] = this.m22;

            double[][] m2 = Matrix.inverse(m);

            return new Homography(m2);
        }

        /**
         * Example: the identity matrix with m02 = 5 maps (1, 2) to (6, 2), since w = 1.
         */
        public PointF transform(PointF pt) {
            float x = pt.getX();
            float y = pt.getY();

            float denom = this.m20 * x + this.m21 * y + this.m22;
            float newx = (this.m00 * x + this.m01 * y + this.m02) / denom;
            float newy = (this.m10 * x + this.m11 * y + this.m12) / denom;

            return new PointF(newx, newy);
        }

        /**
         * Same mapping, then rounded by adding 0.5 and casting; the cast truncates toward zero, so
         * 2.6 gives 3 but -1.7 gives -1.
         */
        public Point2 transformPixel(Point2 pt) {
            float x = pt.getX();
            float y = pt.getY();

            float denom = this.m20 * x + this.m21 * y + this.m22;
            float newx = (this.m00 * x + this.m01 * y + this.m02) / denom;
            float newy = (this.m10 * x + this.m11 * y + this.m12) / denom;

            return new Point2((int) (newx + 0.5f), (int) (newy + 0.5f));
        }

        /**
         * Returns a new list in input order with one mapped point per input; a null element throws
         * NullPointerException.
         */
        public List<PointF> transformPoints(List<PointF> pts) {
            List<PointF> tpts = new ArrayList<PointF>();

            for (int i = 0; i < pts.size(); i++) {
                PointF pt = pts.get(i);

                float x = pt.getX();
                float y = pt.getY();

                float denom = this.m20 * x + this.m21 * y + this.m22;
                float newx = (this.m00 * x + this.m01 * y + this.m02) / denom;
                float newy = (this.m10 * x + this.m11 * y + this.m12) / denom;

                tpts.add(new PointF(newx, newy));
            }

            return tpts;
        }

        /**
         * Pixel version of the list transform, with the same +0.5 and truncate rounding as
         * transformPixel.
         */
        public List<Point2> transformPixels(List<Point2> pts) {
            List<Point2> tpts = new ArrayList<Point2>();

            for (int i = 0; i < pts.size(); i++) {
                Point2 pt = pts.get(i);

                float x = pt.getX();
                float y = pt.getY();

                float denom = this.m20 * x + this.m21 * y + this.m22;
                float newx = (this.m00 * x + this.m01 * y + this.m02) / denom;
                float newy = (this.m10 * x + this.m11 * y + this.m12) / denom;

                tpts.add(new Point2((int) (newx + 0.5f), (int) (newy + 0.5f)));
            }

            return tpts;
        }

        /**
         * Performs the same computation as transformPoints(List) and returns a new list.
         */
        public List<PointF> transformPointList(List<PointF> pts) {
            List<PointF> tpts = new ArrayList<PointF>();

            for (int i = 0; i < pts.size(); i++) {
                PointF pt = pts.get(i);

                float x = pt.getX();
                float y = pt.getY();

                float denom = this.m20 * x + this.m21 * y + this.m22;
                float newx = (this.m00 * x + this.m01 * y + this.m02) / denom;
                float newy = (this.m10 * x + this.m11 * y + this.m12) / denom;

                tpts.add(new PointF(newx, newy));
            }

            return tpts;
        }

        /**
         * Output array has the input's length and matches it index by index.
         */
        public PointF[] transformPoints(PointF[] pts) {
            PointF[] tpts = new PointF[pts.length];

            for (int i = 0; i < pts.length; i++) {
                PointF pt = pts[i];

                float x = pt.getX();
                float y = pt.getY();

                float denom = this.m20 * x + this.m21 * y + this.m22;
                float newx = (this.m00 * x + this.m01 * y + this.m02) / denom;
                float newy = (this.m10 * x + this.m11 * y + this.m12) / denom;

                tpts[i] = new PointF(newx, newy);
            }

            return tpts;
        }

        /**
         * ObjectList counterpart of transformPixels, with the same rounding.
         */
        public ObjectList<Point2> transformPixelList(ObjectList<Point2> pts) {
            ObjectList<Point2> tpts = new ObjectList<Point2>();

            for (int i = 0; i < pts.size(); i++) {
                Point2 pt = pts.get(i);

                float x = pt.getX();
                float y = pt.getY();

                float denom = this.m20 * x + this.m21 * y + this.m22;
                float newx = (this.m00 * x + this.m01 * y + this.m02) / denom;
                float newy = (this.m10 * x + this.m11 * y + this.m12) / denom;

                tpts.add(new Point2((int) (newx + 0.5f), (int) (newy + 0.5f)));
            }

            return tpts;
        }

        /**
         * Array counterpart of transformPixels; entry i of the result comes from entry i of the
         * input.
         */
        public Point2[] transformPixelArray(Point2[] pts) {
            Point2[] tpts = new Point2[pts.length];

            for (int i = 0; i < pts.length; i++) {
                Point2 pt = pts[i];

                float x = pt.getX();
                float y = pt.getY();

                float denom = this.m20 * x + this.m21 * y + this.m22;
                float newx = (this.m00 * x + this.m01 * y + this.m02) / denom;
                float newy = (this.m10 * x + this.m11 * y + this.m12) / denom;

                tpts[i] = new Point2((int) (newx + 0.5f), (int) (newy + 0.5f));
            }

            return tpts;
        }
    }

    /**
     * Any coordinate with absolute value below 1e-5 is replaced by +1e-5, so both 0 and tiny
     * negatives become a small positive value; for example (0, -3) becomes (1e-5, -3). Larger
     * magnitudes pass through unchanged.
     */
    protected static PointF clampMagnitude(PointF pt) {
        float x = pt.getX();
        if (MathHelper.abs(x) < 1.0E-5f)
            x = 1.0E-5f;

        float y = pt.getY();
        if (MathHelper.abs(y) < 1.0E-5f)
            y = 1.0E-5f;

        return new PointF(x, y);
    }

    /**
     * Builds a new quad from clamped copies of the four corners instead of writing into the one
     * passed in.
     */
    protected static QuadDoubles clampQuad(QuadDoubles quad) {
        QuadDoubles clampedquad = new QuadDoubles();
        clampedquad.topLeft = clampMagnitude(quad.topLeft);
        clampedquad.topRight = clampMagnitude(quad.topRight);
        clampedquad.bottomRight = clampMagnitude(quad.bottomRight);
        clampedquad.bottomLeft = clampMagnitude(quad.bottomLeft);

        return clampedquad;
    }

    // Solves for the eight free coefficients of the projective transform mapping srcquad onto dstquad.
    protected static double[] solveHomography(QuadDoubles srcquad, QuadDoubles dstquad) {
        // After clamping, a corner at the origin enters the system as (1e-5, 1e-5) rather than (0,
        // 0).
        srcquad = clampQuad(srcquad);
        dstquad = clampQuad(dstquad);

        // Unknown vector is [m00 m01 m02 m10 m11 m12 m20 m21]. Rows 0-3 are the x equations and
        // rows 4-7 the y equations, one per corner; each follows from x' = (m00 x + m01 y +
        // m02)/(m20 x + m21 y + 1) multiplied out to m00 x + m01 y + m02 - m20 x x' - m21 y x' =
        // x'.
        double[][] a = new double[][]{
                {srcquad.topLeft.getX(), srcquad.topLeft.getY(), 1.0D, 0.0D, 0.0D, 0.0D,
                        -srcquad.topLeft.getX() * dstquad.topLeft.getX(), -srcquad.topLeft.getY() * dstquad.topLeft.getX()},

                {srcquad.topRight.getX(), srcquad.topRight.getY(), 1.0D, 0.0D, 0.0D, 0.0D,
                        -srcquad.topRight.getX() * dstquad.topRight.getX(), -srcquad.topRight.getY() * dstquad.topRight.getX()},

                {srcquad.bottomRight.getX(), srcquad.bottomRight.getY(), 1.0D, 0.0D, 0.0D, 0.0D,
                        -srcquad.bottomRight.getX() * dstquad.bottomRight.getX(), -srcquad.bottomRight.getY() * dstquad.bottomRight.getX()},

                {srcquad.bottomLeft.getX(), srcquad.bottomLeft.getY(), 1.0D, 0.0D, 0.0D, 0.0D,
                        -srcquad.bottomLeft.getX() * dstquad.bottomLeft.getX(), -srcquad.bottomLeft.getY() * dstquad.bottomLeft.getX()},

                {0.0D, 0.0D, 0.0D, srcquad.topLeft.getX(), srcquad.topLeft.getY(), 1.0D,
                        -srcquad.topLeft.getX() * dstquad.topLeft.getY(), -srcquad.topLeft.getY() * dstquad.topLeft.getY()},

                {0.0D, 0.0D, 0.0D, srcquad.topRight.getX(), srcquad.topRight.getY(), 1.0D,
                        -srcquad.topRight.getX() * dstquad.topRight.getY(), -srcquad.topRight.getY() * dstquad.topRight.getY()},

                {0.0D, 0.0D, 0.0D, srcquad.bottomRight.getX(), srcquad.bottomRight.getY(), 1.0D,
                        -srcquad.bottomRight.getX() * dstquad.bottomRight.getY(), -srcquad.bottomRight.getY() * dstquad.bottomRight.getY()},

                {0.0D, 0.0D, 0.0D, srcquad.bottomLeft.getX(), srcquad.bottomLeft.getY(), 1.0D,
                        -srcquad.bottomLeft.getX() * dstquad.bottomLeft.getY(), -srcquad.bottomLeft.getY() * dstquad.bottomLeft.getY()}};

        // Right-hand side in the same row order: the four destination x values, then the four
        // destination y values.
        double[][] b = new double[][]{
                {dstquad.topLeft.getX()}, {dstquad.topRight.getX()}, {dstquad.bottomRight.getX()}, {dstquad.bottomLeft.getX()},

                {dstquad.topLeft.getY()}, {dstquad.topRight.getY()}, {dstquad.bottomRight.getY()}, {dstquad.bottomLeft.getY()}};

        // Square system of eight equations in eight unknowns; the solution comes back as an 8x1
        // column.
        double[][] homog = LeastSquares.solve(a, b);

        double[] homogdbls = new double[8];

        // Flattens the column into the plain array layout that Homography.load reads.
        for (int i = 0; i < homogdbls.length; i++) {
            homogdbls[i] = homog[i][0];
        }

        return homogdbls;
    }

    /**
     * h is applied to destination pixel coordinates to find source positions, so it must map
     * destination to source. The output has dstsize dimensions, and each pixel is either
     * transparentColor, a copied edge pixel, or a bilinear blend of four source pixels.
     */
    public static ByteBitmap warpBilinear(ByteBitmap srcimage, Size dstsize, Homography h, byte transparentColor) {
        ByteBitmap warp = new ByteBitmap(dstsize.getWidth(), dstsize.getHeight());

        byte[] outBytes = warp.data;
        byte[] inBytes = srcimage.data;
        int srcwidth = srcimage.width;
        int dstwidth = warp.width;

        for (int desty = 0; desty < warp.height; desty++)
            for (int destx = 0; destx < dstwidth; destx++) {
                int idx = desty * dstwidth + destx;

                // Written before any test so that every pixel skipped by the bounds check below
                // ends up as transparentColor.
                outBytes[idx] = transparentColor;

                float rx = h.m20 * destx + h.m21 * desty + h.m22;
                float sx = (h.m00 * destx + h.m01 * desty + h.m02) / rx;
                float sy = (h.m10 * destx + h.m11 * desty + h.m12) / rx;

                // The cast truncates toward zero, so a source position such as sx = -0.4 gives x1
                // = 0, passes the bounds check and samples column 0.
                int x1 = (int) sx;
                int y1 = (int) sy;

                // Skips destination pixels whose source cell lies outside the source image.
                if (y1 < 0 || srcimage.height <= y1 || x1 < 0 || srcimage.width <= x1)
                    continue;

                // On the last row or column there is no neighbour to interpolate with.
                if (srcimage.height - 1 <= y1 || srcimage.width - 1 <= x1) {
                    // Copies the single source pixel without blending.
                    outBytes[desty * dstwidth + destx] = inBytes[y1 * srcwidth + x1];

                    continue;
                }

                int idx2 = y1 * srcwidth + x1;
                // & 0xFF turns the signed Java bytes into intensities 0..255 before they are
                // weighted.
                float v00 = (inBytes[idx2] & 0xFF);
                float v01 = (inBytes[idx2 + 1] & 0xFF);
                float v10 = (inBytes[idx2 + srcwidth] & 0xFF);
                float v11 = (inBytes[idx2 + srcwidth + 1] & 0xFF);

                // Fractional offsets of the source position inside the cell whose top-left pixel
                // is (x1, y1).
                float fx = sx - x1;
                float fy = sy - y1;

                float fx2 = 1.0F - fx;
                float fy2 = 1.0F - fy;

                // The four weights sum to 1, and +0.5 makes the truncating cast round to nearest.
                // Example: v00 = 0, v01 = 100, v10 = 0, v11 = 100, fx = 0.25, fy = 0.5 gives 12.5
                // + 12.5 + 0.5 = 25.5, stored as 25.
                float vint = v00 * fx2 * fy2 + v01 * fx * fy2 + v10 * fy * fx2 + v11 * fx * fy + 0.5F;

                // Clamps to the byte range before narrowing; values 128..255 are stored as
                // negative bytes and read back as 128..255 through & 0xFF.
                if (vint < 0.0F)
                    vint = 0.0F;
                if (255.0F < vint)
                    vint = 255.0F;
                outBytes[desty * dstwidth + destx] = (byte) (int) vint;
            }


        return warp;
    }

    /**
     * Brute-force search of a width x height grid for the destination pixel whose truncated source
     * position under h is nearest to srcPixel in Manhattan distance, giving an approximate inverse
     * for a single pixel at the cost of width*height transforms. Because the test is strict, ties
     * keep the first pixel in row-major order, and (0, 0) is returned when no pixel comes closer
     * than width + 2*height.
     */
    public static Point2 findNearestPoint(int width, int height, Homography h, Point2 srcPixel) {
        int mindist = width + height * 2;
        Point2 origpixel = new Point2(0, 0);

        for (int desty = 0; desty < height; desty++) {
            for (int destx = 0; destx < width; destx++) {
                float rx = h.m20 * destx + h.m21 * desty + h.m22;
                float sx = (h.m00 * destx + h.m01 * desty + h.m02) / rx;
                float sy = (h.m10 * destx + h.m11 * desty + h.m12) / rx;

                int x1 = (int) sx;
                int y1 = (int) sy;

                if (MathHelper.abs(x1 - srcPixel.getX()) + MathHelper.abs(y1 - srcPixel.getY()) < mindist) {

                    mindist = MathHelper.abs(x1 - srcPixel.getX()) + MathHelper.abs(y1 - srcPixel.getY());
                    origpixel = new Point2(destx, desty);
                }
            }
        }

        return origpixel;
    }

    /**
     * Nearest-neighbour counterpart of warpBilinear. The output bitmap is constructed with
     * background, and only pixels whose truncated source position falls inside srcimage are
     * overwritten with the source byte.
     */
    public static ByteBitmap warpNearest(ByteBitmap srcimage, Size dstsize, Homography h, byte background) {
        ByteBitmap warp = new ByteBitmap(dstsize.getWidth(), dstsize.getHeight(), background);

        byte[] outBytes = warp.data;
        byte[] inBytes = srcimage.data;
        int srcwidth = srcimage.width;
        int dstwidth = warp.width;

        for (int desty = 0; desty < warp.height; desty++) {
            for (int destx = 0; destx < dstwidth; destx++) {
                float rx = h.m20 * destx + h.m21 * desty + h.m22;

                float sx = (h.m00 * destx + h.m01 * desty + h.m02) / rx;
                float sy = (h.m10 * destx + h.m11 * desty + h.m12) / rx;

                int x1 = (int) sx;
                int y1 = (int) sy;

                if (y1 >= 0 && srcimage.height > y1 && x1 >= 0 && srcimage.width > x1) {
                    outBytes[desty * dstwidth + destx] = inBytes[y1 * srcwidth + x1];
                }
            }
        }

        return warp;
    }

    /**
     * Right and bottom corners are placed at x + width and y + height. The warp uses background
     * (byte) -1, which reads as 255 through & 0xFF.
     */
    public static ByteBitmap warpRectBilinear(ByteBitmap srcimage, IntRectangle irect, Size dstsize) {
        Point2 tr2 = new Point2(irect.getX() + irect.getWidth(), irect.getY());
        Point2 bl2 = new Point2(irect.getX(), irect.getY() + irect.getHeight());
        Point2 br2 = new Point2(irect.getX() + irect.getWidth(), irect.getY() + irect.getHeight());

        QuadDoubles rect = new QuadDoubles(irect.getLocation(), tr2, br2, bl2);

        return unwarpQuadBilinear(srcimage, dstsize, rect, (byte) -1);
    }

    /**
     * Output corners (0,0), (w-1,0), (w-1,h-1), (0,h-1) are mapped onto the quad's corners, which
     * yields the destination-to-source matrix warpNearest expects. Example: for a 100x50 output,
     * pixel (99, 49) samples at quad.bottomRight.
     */
    public static ByteBitmap unwarpQuad(ByteBitmap srcimage, Size dstsize, QuadDoubles quad, byte background) {
        QuadDoubles dstquad = new QuadDoubles(new PointF(0.0F, 0.0F), new PointF(dstsize.getWidth() - 1, 0.0F), new PointF(dstsize.getWidth() - 1, dstsize.getHeight() - 1), new PointF(0.0F, dstsize.getHeight() - 1));

        Homography h = new Homography(dstquad, quad);

        return warpNearest(srcimage, dstsize, h, background);
    }

    /**
     * Converts the point quad to doubles and delegates.
     */
    public static ByteBitmap unwarpQuad(ByteBitmap srcimage, Size dstsize, QuadPoints quad, byte background) {
        return unwarpQuad(srcimage, dstsize, new QuadDoubles(quad), background);
    }

    /**
     * h maps srcquad onto dstquad and warpNearest uses it as destination-to-source, so srcquad
     * must be given in output-image coordinates and dstquad in srcimage coordinates.
     */
    public static ByteBitmap warpQuadToQuad(ByteBitmap srcimage, Size dstsize, QuadDoubles srcquad, QuadDoubles dstquad, byte background) {
        Homography h = new Homography(srcquad, dstquad);

        return warpNearest(srcimage, dstsize, h, background);
    }

    /**
     * Converts the point quad to doubles and delegates to the bilinear overload.
     */
    public static ByteBitmap unwarpQuadBilinear(ByteBitmap srcimage, Size dstsize, QuadPoints quad, byte background) {
        return unwarpQuadBilinear(srcimage, dstsize, new QuadDoubles(quad), background);
    }

    /**
     * Bilinear counterpart of unwarpQuad; it builds the same output-corners-to-quad matrix.
     */
    public static ByteBitmap unwarpQuadBilinear(ByteBitmap srcimage, Size dstsize, QuadDoubles quad, byte background) {
        QuadDoubles dstquad = new QuadDoubles(new PointF(0.0F, 0.0F), new PointF(dstsize.getWidth() - 1, 0.0F), new PointF(dstsize.getWidth() - 1, dstsize.getHeight() - 1), new PointF(0.0F, dstsize.getHeight() - 1));

        Homography h = new Homography(dstquad, quad);

        return warpBilinear(srcimage, dstsize, h, background);
    }

    /**
     * Same coordinate roles as warpQuadToQuad: srcquad is in output coordinates and dstquad in
     * srcimage coordinates, because warpBilinear treats h as destination-to-source.
     */
    public static ByteBitmap warpQuadToQuadBilinear(ByteBitmap srcimage, Size dstsize, QuadDoubles srcquad, QuadDoubles dstquad, byte background) {
        Homography h = new Homography(srcquad, dstquad);

        return warpBilinear(srcimage, dstsize, h, background);
    }
}
