/*
 * Turns a pen's dash settings into a path sink placed between a path producer and the stroker.
 * create scales the pen's pattern, pads it to even length and wraps the target in a DashSink, or
 * returns null for solid pens. DashSink then walks each figure, tracking the current pattern entry
 * and the length still left in it, and forwards only the dash pieces to the target, each as its
 * own open figure. Curves are first flattened into short lines.
 */
package com.aspose.omr.effect;

import com.aspose.omr.bitmap.Pen;
import com.aspose.omr.geometry2.GraphicsPath;
import com.aspose.omr.path.PathSink;

/**
 * Builds the path effect a pen puts in front of the stroker: a dashed pen cuts every figure into
 * its dashes, each passed on as an open figure. A solid pen has no effect.
 */
public final class PathEffectFactory
{
    private PathEffectFactory()
    {
    }

    /**
     * Returns the effect sink writing to sink, or null when the pen draws solid lines.
     */
    public static PathSink create(Pen pen, GraphicsPath path, PathSink sink)
    {
        // Dash style 0 counts as solid.
        if (pen.getDashStyle() == 0)
            return null;
        float[] pattern = pen.getDashPattern();
        // A single entry draws solid, as in Pen.createStrokeInternal.
        if (pattern.length < 2)
            return null;
        // Custom patterns grow with the pen but never shrink; presets follow the pen width.
        float scale = pen.getDashStyle() == 5 ? Math.max(pen.getScale(), 1f) : pen.getNonNegativeScale();
        // An odd-length pattern gets one trailing zero so entries keep alternating dash and gap:
        // [3, 1, 2] becomes [3, 1, 2, 0], and the zero gap makes the last and first dashes meet as
        // separate figures.
        float[] dashes = new float[pattern.length + pattern.length % 2];
        float total = 0;
        for (int i = 0; i < pattern.length; i++)
        {
            dashes[i] = pattern[i] * scale;
            total += dashes[i];
        }
        // The negated test also rejects a NaN total; a positive total is what keeps the modulo in
        // DashSink.moveTo from dividing by zero.
        if (!(total > 0))
            return null;
        // The third argument becomes the phase, the distance skipped at the start of each figure.
        return new DashSink(sink, dashes, pen.getWidth() * scale);
    }

    /**
     * Cuts figures into dashes. Curves are followed as short lines.
     */
    private static final class DashSink implements PathSink
    {
        /**
         * Each curve becomes this many straight pieces, evenly spaced in the curve parameter
         * rather than in length.
         */
        private static final int CURVE_STEPS = 16;
        private final PathSink target;
        private final float[] dashes;
        private final float phase;
        /**
         * index is the current pattern entry, left the length still to cover in it, and drawing
         * whether a dash figure is already open on the target.
         */
        private int index;
        private float left;
        private boolean drawing;
        /**
         * Start of the current figure, reached again by closePath2; curX and curY hold the last
         * point reached, where the next piece begins.
         */
        private float startX;
        private float startY;
        private float curX;
        private float curY;

        DashSink(PathSink target, float[] dashes, float phase)
        {
            this.target = target;
            this.dashes = dashes;
            this.phase = phase;
        }

        @Override
        public void moveTo(float x, float y)
        {
            startX = curX = x;
            startY = curY = y;
            // Every figure restarts the pattern at its first entry before the phase is applied.
            index = 0;
            left = dashes[0];
            drawing = false;
            // The dash offset moves the pattern's start along the figure.
            float skip = phase;
            float total = 0;
            for (float d : dashes)
                total += d;
            // Example: dashes [4, 2] (total 6) with phase 7 leave skip 1, so the figure starts
            // inside the first dash with left 3; phase 10 gives skip 4, which uses up the dash and
            // starts in the gap with left 2.
            skip = skip % total;
            // Java's % keeps the sign of the dividend, so a negative phase is folded into the
            // range from 0 up to total.
            if (skip < 0)
                skip += total;
            while (skip > 0)
            {
                // An exact boundary moves on to the next entry instead of leaving zero length in
                // the current one.
                if (skip >= left)
                {
                    skip -= left;
                    next();
                }
                else
                {
                    left -= skip;
                    skip = 0;
                }
            }
        }

        private void next()
        {
            // Wraps around the pattern; every new entry starts undrawn, so each dash opens a new
            // target figure.
            index = (index + 1) % dashes.length;
            left = dashes[index];
            drawing = false;
        }

        @Override
        public void lineTo2(float x, float y)
        {
            float x0 = curX;
            float y0 = curY;
            float dx = x - x0;
            float dy = y - y0;
            float len = (float) Math.sqrt(dx * dx + dy * dy);
            float done = 0;
            // Each pass ends the current entry at a point interpolated along the segment; the loop
            // only runs while len is greater than left, which is never negative, so len is
            // positive at each division. Example: (0, 0) to (10, 0) with dashes [4, 2] and left 4
            // cuts at (4, 0) after a dash and at (6, 0) after a gap, then emits (10, 0) in the
            // next dash and leaves left at 0.
            while (len - done > left)
            {
                done += left;
                emit(x0 + dx * done / len, y0 + dy * done / len);
                next();
            }
            // Because the loop test is strict, a segment ending exactly on a boundary leaves left
            // at 0, and the next segment moves on at its first point.
            left -= len - done;
            emit(x, y);
        }

        /**
         * Even pattern entries are dashes, odd ones gaps.
         */
        private void emit(float x, float y)
        {
            // Only dash entries reach the target; gaps just move the current point.
            if (index % 2 == 0)
            {
                // A dash opens at the previous point, which is the gap's end or the figure start,
                // so each dash becomes its own open figure.
                if (!drawing)
                {
                    target.moveTo(curX, curY);
                    drawing = true;
                }
                target.lineTo2(x, y);
            }
            curX = x;
            curY = y;
        }

        @Override
        public void quadTo2(float cx, float cy, float x, float y)
        {
            // The start is saved first because every lineTo2 moves curX and curY.
            float x0 = curX;
            float y0 = curY;
            for (int i = 1; i <= CURVE_STEPS; i++)
            {
                float t = i / (float) CURVE_STEPS;
                float u = 1 - t;
                // Quadratic Bezier at t = i/16; at i = 16 u is 0, so the last piece ends exactly
                // on (x, y).
                lineTo2(u * u * x0 + 2 * u * t * cx + t * t * x, u * u * y0 + 2 * u * t * cy + t * t * y);
            }
        }

        @Override
        public void curveTo2(float c1x, float c1y, float c2x, float c2y, float x, float y)
        {
            float x0 = curX;
            float y0 = curY;
            for (int i = 1; i <= CURVE_STEPS; i++)
            {
                float t = i / (float) CURVE_STEPS;
                float u = 1 - t;
                // Cubic Bezier in Bernstein form; t = 1 gives (x, y) exactly.
                lineTo2(u * u * u * x0 + 3 * u * u * t * c1x + 3 * u * t * t * c2x + t * t * t * x,
                        u * u * u * y0 + 3 * u * u * t * c1y + 3 * u * t * t * c2y + t * t * t * y);
            }
        }

        @Override
        public void closePath2()
        {
            // The closing side is dashed like any other side, and the target never receives a
            // close, so a dash that runs across the start point stays split into two open figures.
            lineTo2(startX, startY);
        }

        @Override
        public void finish()
        {
            // Only passes the end of input on; every dash piece has already been sent as lines.
            target.finish();
        }
    }
}
