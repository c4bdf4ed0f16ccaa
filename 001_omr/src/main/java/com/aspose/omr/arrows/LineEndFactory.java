/*
 * Chooses the PathAlignment that offsets a stroke outline at caps, along the path or inside
 * dashes, from the pen in a StrokeInfo and the path being stroked. Public entry points lead into
 * createFor, createOnPath, buildCusp and buildNormal. Each of these reads the pen's affine
 * transform and picks an identity, scale-only or general variant; the general one carries a
 * Transform2D built from half the width and the four linear coefficients. createOnPath and
 * createForCap pick cusp variants when isCenteredSolid holds, and pass them whether the path's
 * first tangents are parallel.
 */
package com.aspose.omr.arrows;

import com.aspose.omr.System.ArgumentException;
import com.aspose.omr.bitmap.Pen;
import com.aspose.omr.bitmap.PointF;
import com.aspose.omr.geometry2.GraphicsPath;
import com.aspose.omr.lines.LineUtil;
import com.aspose.omr.geom.Transform2D;
import com.aspose.omr.path.StrokeInfo;

import java.awt.geom.AffineTransform;
import java.awt.geom.PathIterator;
import java.util.ArrayList;
import java.util.List;

public class LineEndFactory
{

    /**
     * With soft set, the half width comes from the stroke's safe width, otherwise from the pen's
     * scale; a safe width of 3 gives 1.5.
     */
    private static float halfWidth(StrokeInfo a, boolean soft)
    {
        return (soft ? a.getSafeWidth() / 2 : a.getPen().getScale() / 2);
    }

    public static PathAlignment create(StrokeInfo a, GraphicsPath b)
    {
        return createFor(a, b, false);
    }

    /**
     * The flag travels on as the soft choice for halfWidth. Dashed pens take the compound route
     * and all others the solid one.
     */
    private static PathAlignment createFor(StrokeInfo a, GraphicsPath b, boolean c)
    {
        if (isDashed(a.getPen()))
            return createDashed(a, c);
        else
            return createOnPath(a, b, c);
    }

    private static PathAlignment createDashed(StrokeInfo a, boolean b)
    {
        float c = halfWidth(a, b);
        AffineTransform d = a.getPen().getTransform().toAffineTransform();
        float e = (float) d.getScaleX();
        float f = (float) d.getScaleY();
        float g = (float) d.getShearX();
        float h = (float) d.getShearY();
        boolean proportional = false, simple = false;
        Transform2D i = null;
        // Unit scales with zero shear need no scaling, and zero shear alone allows per-axis
        // scales. Any shear needs the full Transform2D, which is built once and passed to every
        // dash alignment.
        if (e == 1 && f == 1 && g == 0 && h == 0) {
            proportional = true;
        } else {
            if (g == 0 && h == 0) {
                simple = true;
            } else {
                i = Transform2D.create(c, e, g, h, f);
            }
        }

        List<PathAlignment> j = new ArrayList<PathAlignment>();
        float k[] = a.getPen().getCompoundArray();
        // Only even indices start a pair, so {0.1, 0.3, 0.6, 0.9} yields (0.1, 0.3) and (0.6,
        // 0.9); on the createFor route isDashed guarantees an even length.
        for (int l = 0; l < k.length - 1; l++) {
            if (l % 2 == 0) {
                float m = k[l];
                float n = k[l + 1];
                BaseAlignment o = null;

                if (proportional)
                    o = new ScaledAlignment(c, m, n);
                else if (simple)
                    o = new AnisotropicAlignment(c, m, n, e, f);
                else
                    o = new ParametricAlignment(m, n, i);

                j.add(o);
            }
        }

        // The dash alignments are wrapped with the plain normal alignment of the same stroke,
        // which always uses the non-soft half width.
        return new CompoundAlignment(createNormal(a), j);
    }


    public static PathAlignment createStart(StrokeInfo a, GraphicsPath b)
    {
        return createForCap(a, a.getPen().getStartCap(), true, b);
    }


    public static PathAlignment createEnd(StrokeInfo a, GraphicsPath b)
    {
        return createForCap(a, a.getPen().getEndCap(), false, b);
    }


    private static PathAlignment createForCap(StrokeInfo a, int b, boolean c, GraphicsPath d)
    {
        // Codes with bits 4 to 7 clear (0 to 15) skip the cap logic. Code 1 follows createFor, so
        // a dashed pen still gets dash alignments; the other codes go straight to createOnPath.
        if ((b & 0xF0) == 0) {
            if (b == 1)
                return createFor(a, d, false);
            else
                return createOnPath(a, d, false);
        }

        boolean soft = true;

        // For 255 the custom cap at the matching end decides, and a cap that uses the pen width
        // turns soft off. If the lookup throws ArgumentException, soft stays true.
        if (b == 255) {
            try {
                soft = !(c ? a.getPen().getCustomStartCap() : a.getPen().getCustomEndCap()).usesPenWidth();
            } catch (ArgumentException f) {
            }
        }

        float h = halfWidth(a, soft);

        // Unlike buildCusp and buildNormal, this branch does not read the pen transform and
        // returns only the unscaled alignments.
        if (isCenteredSolid(a.getPen(), d)) {
            boolean i = hasParallelTangents(d);
            return new CuspAlignment(h, i);
        } else
            return new UnitNormalAlignment(h);
    }


    public static PathAlignment createPath(StrokeInfo a, GraphicsPath b)
    {
        return createOnPath(a, b, false);
    }


    private static PathAlignment createOnPath(StrokeInfo a, GraphicsPath b, boolean c)
    {
        if (isCenteredSolid(a.getPen(), b)) {
            return buildCusp(a, hasParallelTangents(b), c);
        } else
            return buildNormal(a, c);
    }


    public static PathAlignment createNormal(StrokeInfo a)
    {
        return buildNormal(a, false);
    }


    @SuppressWarnings("unused")
    private static PathAlignment createCusp(StrokeInfo a, boolean b)
    {
        return buildCusp(a, b, false);
    }


    private static PathAlignment buildCusp(StrokeInfo a, boolean b, boolean c)
    {
        float d = halfWidth(a, c);

        AffineTransform e = a.getPen().getTransform().toAffineTransform();
        float g = (float) e.getScaleX();
        float h = (float) e.getScaleY();
        float i = (float) e.getShearX();
        float j = (float) e.getShearY();
        // Exact equality with 1 is required, so a mirrored scale of -1 falls to
        // SkewedCuspAlignment, whereas buildNormal accepts it as a unit scale because it compares
        // absolute values.
        if (g == 1.0f && h == 1.0f && i == 0.0f && j == 0.0f) {
            return new CuspAlignment(d, b);
        } else if (i == 0.0f && j == 0.0f)
            return new SkewedCuspAlignment(d, b, g, h);
        else {
            Transform2D k = Transform2D.create(d, g, i, j, h);
            return new DirectedArrowEnd(b, k);
        }
    }


    private static PathAlignment buildNormal(StrokeInfo a, boolean b)
    {
        float c = halfWidth(a, b);

        AffineTransform e = a.getPen().getTransform().toAffineTransform();
        float g = (float) e.getScaleX();
        float h = (float) e.getScaleY();
        float i = (float) e.getShearX();
        float j = (float) e.getShearY();
        // With shear present, the whole transform goes into ReversedArrowEnd, which offsets both
        // sides symmetrically.
        if (Math.abs(g) == 1.0f && Math.abs(h) == 1.0f && i == 0.0f && j == 0.0f) {
            return new UnitNormalAlignment(c);
        } else if (i == 0.0f && j == 0.0f)
            return new ScaledNormalAlignment(c, g, h);
        else {
            Transform2D k = Transform2D.create(c, g, i, j, h);
            return new ReversedArrowEnd(k);
        }
    }


    /**
     * All three must hold: alignment code 1, an undashed pen, and a path with no open figure.
     * Failing any one gives false.
     */
    private static boolean isCenteredSolid(Pen a, GraphicsPath b)
    {
        if (a.getAlignment() != 1)
            return false;

        if (isDashed(a))
            return false;

        if (b.hasOpenFigure())
            return false;

        return true;
    }


    public static boolean isDashed(Pen a)
    {
        float b[] = a.getCompoundArray();
        // Needs at least two entries and an even count, and rejects the exact pair {0, 1}; null,
        // {0.5} or {0, 1} give false, while {0.2, 0.8} gives true.
        return (b != null && b.length > 1 && b.length % 2 != 1
                && !(b.length == 2 && b[0] == 0 && b[1] == 1));
    }



    /**
     * Walks the path without a transform, records the first tangent found and the next one, and
     * stops once both exist. Two lines give their two directions, and a single quad or cubic gives
     * its own start and end tangents. With fewer than two tangents, such as one line alone, the
     * result is false.
     */
    private static boolean hasParallelTangents(GraphicsPath a)
    {
        PathIterator b = a.getPath().getPathIterator(null);
        float c[] = new float[6];
        PointF d = null;
        PointF e = null;
        float f = 0;
        float g = 0;
        while (!b.isDone()) {
            boolean tangentDirectionFound = true;
            switch (b.currentSegment(c)) {
                case PathIterator.SEG_MOVETO:
                    f = c[0];
                    g = c[1];
                    break;

                case PathIterator.SEG_LINETO:
                    float tx = c[0] - f;
                    float ty = c[1] - g;

                    if (d == null)
                        d = new PointF(tx, ty);
                    else
                        e = new PointF(tx, ty);

                    f = c[0];
                    g = c[1];
                    break;

                case PathIterator.SEG_QUADTO:

                    float q1x = c[0];
                    float q1y = c[1];
                    float ex = c[2];
                    float ey = c[3];

                    tx = q1x - f;
                    ty = q1y - g;

                    // A control point on the current point gives no direction, so the chord to the
                    // end point is used instead.
                    if (tx == 0 && ty == 0) {
                        tx = ex - f;
                        ty = ey - g;
                    }

                    float tx2 = ex - q1x;
                    float ty2 = ey - q1y;

                    if (tx2 == 0 && ty2 == 0) {
                        tx2 = ex - f;
                        ty2 = ey - g;
                    }

                    if (d == null) {
                        d = new PointF(tx, ty);
                        e = new PointF(tx2, ty2);
                    } else {
                        e = new PointF(tx2, ty2);
                    }

                    f = ex;
                    g = ey;
                    break;


                case PathIterator.SEG_CUBICTO:
                    float c1x = c[0];
                    float c1y = c[1];
                    float c2x = c[2];
                    float c2y = c[3];
                    float x = c[4];
                    float y = c[5];

                    tx = c1x - f;
                    ty = c1y - g;
                    // Zero-length handles fall back to the next control point and then to the end
                    // point. From (0, 0) with c1 = (0, 0), c2 = (1, 0) and end (2, 2), the start
                    // tangent is (1, 0) and the end tangent is (1, 2).
                    if (tx == 0 && ty == 0) {
                        tx = c2x - f;
                        ty = c2y - g;
                        if (tx == 0 && ty == 0) {
                            tx = x - f;
                            ty = y - g;
                        }
                    }

                    tx2 = x - c2x;
                    ty2 = y - c2y;

                    if (tx2 == 0 && ty2 == 0) {
                        tx2 = x - c1x;
                        ty2 = y - c1y;
                        if (tx2 == 0 && ty2 == 0) {
                            tx2 = x - f;
                            ty2 = y - g;
                        }
                    }

                    if (d == null) {
                        d = new PointF(tx, ty);
                        e = new PointF(tx2, ty2);
                    } else {
                        e = new PointF(tx2, ty2);
                    }

                    f = x;
                    g = y;
                    break;

                case PathIterator.SEG_CLOSE:
                    tangentDirectionFound = false;
                    break;

                default:
                    break;
            }

            if (tangentDirectionFound && d != null && e != null)
                break;

            b.next();
        }

        if (d == null || e == null)
            return false;

        return LineUtil.isParallel(d.getX(), d.getY(), e.getX(), e.getY());
    }


    @SuppressWarnings("unused")
    private static GraphicsPath toPath(List<PointF> a, List<Byte> b)
    {
        byte c[] = new byte[b.size()];
        for (int d = 0; d < c.length; d++)
            c[d] = b.get(d);

        return new GraphicsPath(a.toArray(new PointF[a.size()]), c);
    }
}
