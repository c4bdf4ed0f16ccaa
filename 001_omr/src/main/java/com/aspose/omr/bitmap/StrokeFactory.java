/*
 * Turns pen settings into a java.awt Stroke in two steps. First a BasicStroke is built from the
 * mapped cap, the join, the miter limit and a checked dash pattern. Then the pen transform is
 * combined with matrix to decide whether that stroke is returned as is or wrapped. When the
 * combined transform is the identity or cannot be inverted, the plain BasicStroke is returned.
 * Otherwise each shape is mapped into nib space, stroked there and mapped back.
 */
package com.aspose.omr.bitmap;

import java.awt.BasicStroke;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.geom.AffineTransform;
import java.awt.geom.NoninvertibleTransformException;

/**
 * Builds java.awt strokes for pens. Caps: 0 flat, 1 square, 2 round (others flat); joins:
 * 0 miter, 1 bevel, 2 round, 3 clipped miter; dash caps: 0 flat, 2 round, 3 triangle (drawn
 * flat). The pen transform, combined with matrix in the given order (1 appends it), shapes the
 * nib: the path is stroked in the nib's space and mapped back.
 */
final class StrokeFactory {
    private StrokeFactory() {
    }

    static Stroke create(float scale, int startCap, int endCap, int lineJoin, float miterLimit, float[] dashes, float width,
            AffineTransform transform, AffineTransform matrix, int order) {
        // Delegates with dash cap 0 and no Graphics, so a dashed line made here takes its cap from
        // startCap.
        return create(scale, startCap, endCap, lineJoin, miterLimit, dashes, width, 0, transform, matrix, order, null);
    }

    static Stroke create(float scale, int startCap, int endCap, int lineJoin, float miterLimit, float[] dashes, float width,
            int dashCap, AffineTransform transform, AffineTransform matrix, int order, Graphics g) {
        // The round dash cap wins only when a dash pattern is given; for example dashes {4, 2}
        // with dashCap 2 and startCap 1 give CAP_ROUND, while null dashes keep the square cap of
        // startCap.
        int cap = toCap(dashes != null && dashCap == 2 ? 2 : startCap);
        int join = lineJoin == 1 ? BasicStroke.JOIN_BEVEL : lineJoin == 2 ? BasicStroke.JOIN_ROUND : BasicStroke.JOIN_MITER;
        float[] dash = validDashes(dashes);
        // A negative scale is raised to 0 and the miter limit to at least 1, because BasicStroke
        // refuses a negative width and a miter limit below 1.
        final BasicStroke basic = new BasicStroke(Math.max(scale, 0f), cap, join, Math.max(miterLimit, 1f), dash, 0f);

        // A copy is taken so that concatenating matrix below never changes the caller's transform.
        AffineTransform nib = transform == null ? new AffineTransform() : new AffineTransform(transform);
        if (matrix != null) {
            // Order 1 applies matrix after the pen transform (preConcatenate); any other order
            // applies it before (concatenate).
            if (order == 1) {
                nib.preConcatenate(matrix);
            } else {
                nib.concatenate(matrix);
            }
        }
        if (nib.isIdentity()) {
            return basic;
        }
        final AffineTransform forward = nib;
        final AffineTransform inverse;
        try {
            inverse = nib.createInverse();
        } catch (NoninvertibleTransformException e) {
            return basic;
        }
        // With a nib that scales x by 2, a vertical line is halved in x, stroked at the plain
        // width and doubled on the way back, so its outline is twice as wide while a horizontal
        // line keeps its width.
        return new Stroke() {
            public Shape createStrokedShape(Shape shape) {
                Shape inNibSpace = inverse.createTransformedShape(shape);
                return forward.createTransformedShape(basic.createStrokedShape(inNibSpace));
            }
        };
    }

    private static int toCap(int cap) {
        return cap == 1 ? BasicStroke.CAP_SQUARE : cap == 2 ? BasicStroke.CAP_ROUND : BasicStroke.CAP_BUTT;
    }

    /**
     * Null for no dashes or a pattern with no length.
     */
    private static float[] validDashes(float[] dashes) {
        if (dashes == null || dashes.length == 0) {
            return null;
        }
        float sum = 0f;
        for (float d : dashes) {
            // A negative length also gives null, so a bad pattern draws solid instead of making
            // BasicStroke throw.
            if (d < 0f) {
                return null;
            }
            sum += d;
        }
        return sum > 0f ? dashes : null;
    }
}
