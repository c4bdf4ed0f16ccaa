/*
 * Holds the shared math for the color mappers. It samples color runs between color pairs and picks
 * a run entry for a ratio. It turns a pixel into a ratio across a quad or a wedge, returning -1
 * when an intersection is missing. It also scales and clamps ARGB channels. Subclasses combine
 * these pieces in mapColor.
 */
package com.aspose.omr.gradient;

import com.aspose.omr.bitmap.BrushColor;
import com.aspose.omr.bitmap.PointF;
import com.aspose.omr.geometry2.GradientSource;
import com.aspose.omr.hittest.HitTest;
import com.aspose.omr.hittest.QuadHitTest;
import com.aspose.omr.hittest.WedgeHitTest;
import com.aspose.omr.lines.LineUtil;
import com.aspose.omr.lines.Ray;
import com.aspose.omr.blend.SegmentSampler;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the color mappers, with helpers for sampling and shading colors.
 */
public abstract class AbstractColorMapper<T extends HitTest> implements ColorMapper<T> {
    /**
     * Every run from sampleSegment has this many entries, so colorAt can resolve a ratio to 1/255
     * steps.
     */
    private static final int SAMPLES = 256;
    protected GradientSource gradient;

    protected AbstractColorMapper(GradientSource brush) {
        this.gradient = brush;
    }

    /**
     * Builds n-1 runs for n colors, one per adjacent pair; with fewer than two colors the list is
     * empty.
     */
    protected List<BrushColor[]> buildSegments(BrushColor[] slotColors) {
        List<BrushColor[]> blends = new ArrayList<>();
        for (int i = 0; i < slotColors.length - 1; i++) {
            blends.add(sampleSegment(slotColors[i], slotColors[i + 1]));
        }
        return blends;
    }

    protected BrushColor[] sampleSegment(BrushColor begin, BrushColor finish) {
        SegmentSampler sampler = new SegmentSampler(SAMPLES);
        return sampler.sample(begin, finish);
    }

    protected BrushColor colorAt(BrushColor[] run, double t) {
        // t is clamped to 0..1 and rounded to the nearest index, for example t=0.5 on a 256-entry
        // run gives round(127.5)=128.
        return run[(int) Math.round(Math.max(0.0, Math.min(1.0, t)) * (run.length - 1))];
    }

    /**
     * Ratio along the quad's axis, not clamped; -1 when the projection misses.
     */
    protected double axialRatio(PointF point, QuadHitTest hit, boolean flip) {
        // The pixel is carried onto sideA along a ray built from ray3. The ratio is that point's
        // distance from vertexA over crossA, for example 30/120 gives 0.25, or 0.75 when flipped.
        PointF proj = Ray.through(hit.ray3, point).intersect(hit.sideA);
        if (proj == null) {
            return -1.0;
        }
        final double t = LineUtil.distance(proj, hit.vertexA) / hit.crossA;
        return flip ? 1.0 - t : t;
    }

    /**
     * Ratio from the wedge's front to its base, not clamped; -1 when an intersection misses.
     */
    protected double radialRatio(PointF point, WedgeHitTest hit, boolean flip) {
        // The ray runs from the centroid through the pixel. A degenerate wedge uses the centroid
        // itself as the front point, otherwise the ray's hit on the side edges is used.
        Ray ray = new Ray(hit.centroid, point);
        PointF front = hit.degenerate ? hit.centroid : ray.intersect(hit.sideEdges);
        PointF floor = ray.intersect(hit.baseEdge);
        if ((front == null) || (floor == null)) {
            return -1.0;
        }
        // The ratio is front-to-pixel over front-to-base, for example 10/40 gives 0.25, or 0.75
        // when flipped.
        final double t = LineUtil.distance(front, point) / LineUtil.distance(front, floor);
        return flip ? 1.0 - t : t;
    }

    /**
     * Alpha is scaled along with the color channels.
     */
    protected BrushColor shadeColor(BrushColor base, double factor) {
        return BrushColor.fromArgb(scaleChannel(base.getAlpha(), factor), scaleChannel(base.getRed(), factor),
                scaleChannel(base.getGreen(), factor), scaleChannel(base.getBlue(), factor));
    }

    /**
     * Scales a channel by the factor and clamps the result.
     */
    protected int scaleChannel(int channel, double factor) {
        // The channel is masked to 0..255, multiplied, truncated and clamped, so 200*1.5 gives 255
        // and 200*0.5 gives 100.
        return clampChannel((int) ((channel & 0xFF) * factor));
    }

    /**
     * Bound manipulations to 0 => 255
     */
    protected int clampChannel(int v) {
        return Math.min(255, Math.max(0, v));
    }

    /**
     * Builds a color from clamped channels.
     */
    protected BrushColor fromArgb(int a, int r, int g, int bl) {
        // Clamping here lets callers pass raw channel sums, which saturate at 255.
        return BrushColor.fromArgb(clampChannel(a), clampChannel(r), clampChannel(g), clampChannel(bl));
    }
}
