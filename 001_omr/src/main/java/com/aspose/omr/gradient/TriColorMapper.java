/*
 * Colors quad pixels from three colors. The pixel's position along the quad's axis picks a ramp
 * stop pair and a factor within it. The base color is shaded by the complement of that factor.
 * startEdge and endEdge are shaded by the factor and then split by where the pixel lies between
 * the ray1 and ray2 crossings. The three parts are summed per channel. A missing intersection
 * yields null.
 */
package com.aspose.omr.gradient;

import com.aspose.omr.bitmap.BrushColor;
import com.aspose.omr.bitmap.PointF;
import com.aspose.omr.geometry2.GradientSource;
import com.aspose.omr.hittest.QuadHitTest;
import com.aspose.omr.lines.LineUtil;
import com.aspose.omr.lines.Ray;

/**
 * Mapper for 3-color gradients.
 * Handles extended color blending across gradient stops.
 */
public class TriColorMapper extends AbstractRampMapper<QuadHitTest> {
    /**
     * Creates a tri-color mapper.
     *
     * @param brushRef the gradient source
     */
    public TriColorMapper(GradientSource brushRef) {
        super(brushRef);
    }

    @Override
    public BrushColor mapColor(float x, float y, QuadHitTest hit) {
        PointF pt = new PointF(x, y);

        Ray ray = Ray.through(hit.ray3, pt);
        PointF p2 = ray.intersect(hit.sideA);
        if (p2 == null) {
            return null;
        }

        // Unlike the other mappers this ratio is not clamped, so a pixel past every stop range
        // reaches the fallback color.
        final double alphaA = LineUtil.distance(p2, hit.vertexA) / hit.crossA;
        PointF p1 = ray.intersect(hit.ray1);
        PointF p3 = ray.intersect(hit.ray2);

        if (p1 == null || p3 == null) {
            return null;
        }

        // The split follows the pixel's place between the ray1 and ray2 crossings, for example 30
        // over 120 gives betaB 0.75 and gammaC 0.25.
        final double betaB = 1.0 - LineUtil.distance(p1, pt) / LineUtil.distance(p1, p3);
        final double gammaC = 1.0 - betaB;

        for (int i = stopOffsets.length - 1; i > 0; i--) {
            float zr0 = stopRatios[i - 1];
            float zr1 = stopRatios[i];
            float zf0 = stopOffsets[i - 1];
            float zf1 = stopOffsets[i];

            // Factors swap together with offsets, so each factor stays with its own offset.
            if (zf0 > zf1) {
                final float t = zr0;
                zr0 = zr1;
                zr1 = t;
                final float tf = zf0;
                zf0 = zf1;
                zf1 = tf;
            }

            if (zf0 <= alphaA && alphaA <= zf1) {
                // The base color gets 1 minus the interpolated factor, while each edge gets the
                // factor times its share.
                BrushColor baseLower = shadeInverse(alphaA, gradient.getBaseColor(), zf0, zf1, zr0, zr1);
                BrushColor bp2 = shadeColor(shade(alphaA, hit.startEdge, zf0, zf1, zr0, zr1), betaB);
                BrushColor g2 = shadeColor(shade(alphaA, hit.endEdge, zf0, zf1, zr0, zr1), gammaC);

                final int sumB = (baseLower.getRed() & 0xFF) + (bp2.getRed() & 0xFF) + (g2.getRed() & 0xFF);
                final int sumG = (baseLower.getGreen() & 0xFF) + (bp2.getGreen() & 0xFF) + (g2.getGreen() & 0xFF);
                final int sumBlue = (baseLower.getBlue() & 0xFF) + (bp2.getBlue() & 0xFF) + (g2.getBlue() & 0xFF);

                // fromArgb clamps each channel sum to 255.
                return fromArgb(255, sumB, sumG, sumBlue);
            }
        }
        // Reached when alphaA falls outside every stop pair's range.
        return BrushColor.fromInt(0);
    }
}
