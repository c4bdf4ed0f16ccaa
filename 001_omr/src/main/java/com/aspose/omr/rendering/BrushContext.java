/*
 * Turns a LinearGradientBrush into a java.awt Paint and hands out its PaintContext. toPaint reads
 * the brush's end points, colors, blend or factors, wrap mode and transform, and builds stop
 * colors and fractions. When the brush has no color blend, mix interpolates the stops from the
 * first and last colors. increasing then forces the fractions into the strictly rising 0..1 order
 * that LinearGradientPaint requires.
 */
package com.aspose.omr.rendering;

import com.aspose.omr.bitmap.BrushColor;
import com.aspose.omr.bitmap.PointF;
import com.aspose.omr.geometry2.BlendFactors;
import com.aspose.omr.geometry2.ColorBlend;
import com.aspose.omr.geometry2.LinearGradientBrush;

import java.awt.Color;
import java.awt.LinearGradientPaint;
import java.awt.MultipleGradientPaint;
import java.awt.Paint;
import java.awt.PaintContext;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.geom.AffineTransform;
import java.awt.geom.Point2D;
import java.awt.image.ColorModel;

/**
 * Paints a linear gradient brush through java.awt.LinearGradientPaint: the brush's end points
 * and transform, its color blend (or its two colors spread by its blend factors), and its wrap
 * mode (4 clamps, 0 repeats, the flip modes reflect).
 */
public class BrushContext {
    private final LinearGradientBrush brush;

    public BrushContext(LinearGradientBrush brush) {
        this.brush = brush;
    }

    public PaintContext createContext(AffineTransform deviceTransform) {
        // The context gets the default ARGB color model, an empty device rectangle, no user bounds
        // and empty hints, so deviceTransform carries the whole user-to-device mapping.
        return toPaint().createContext(ColorModel.getRGBdefault(), new Rectangle(), null, deviceTransform,
                new RenderingHints(null));
    }

    private Paint toPaint() {
        PointF start = brush.getStartPoint();
        PointF end = brush.getEndPoint();
        BrushColor[] colors = brush.getColors();
        // LinearGradientPaint rejects equal start and end points, so a degenerate brush paints
        // solid in its last color.
        if (start.getX() == end.getX() && start.getY() == end.getY()) {
            return colors[colors.length - 1].toColor();
        }
        float[] positions;
        Color[] stops;
        if (brush.isColorBlendSet()) {
            ColorBlend blend = brush.getColorBlend();
            positions = blend.getPositions();
            stops = new Color[positions.length];
            for (int i = 0; i < stops.length; i++) {
                stops[i] = blend.getColors()[i].toColor();
            }
        } else {
            BlendFactors factors = brush.getFactors();
            // With no factors, or fewer than two positions, the gradient is a plain two-stop ramp
            // from the first color to the last.
            if (factors == null || factors.getPositions().length < 2) {
                positions = new float[] { 0f, 1f };
                stops = new Color[] { colors[0].toColor(), colors[colors.length - 1].toColor() };
            } else {
                positions = factors.getPositions();
                stops = new Color[positions.length];
                for (int i = 0; i < stops.length; i++) {
                    // Each stop lies between the first and last colors at its factor: factor 0
                    // gives the first color and 1 the last.
                    stops[i] = mix(colors[0], colors[colors.length - 1], factors.getFactors()[i]);
                }
            }
        }
        // Blend positions can repeat or leave 0..1, which LinearGradientPaint would reject, so
        // they are normalised first.
        float[] fractions = increasing(positions);
        // Only wrap mode 4 clamps and only 0 repeats; every other value, not just the flip modes,
        // reflects.
        MultipleGradientPaint.CycleMethod cycle = brush.getWrapMode() == 4 ? MultipleGradientPaint.CycleMethod.NO_CYCLE
                : brush.getWrapMode() == 0 ? MultipleGradientPaint.CycleMethod.REPEAT
                        : MultipleGradientPaint.CycleMethod.REFLECT;
        // The brush transform becomes the gradient transform, applied to the end points before the
        // device transform.
        return new LinearGradientPaint(new Point2D.Float(start.getX(), start.getY()),
                new Point2D.Float(end.getX(), end.getY()), fractions, stops, cycle,
                MultipleGradientPaint.ColorSpaceType.SRGB, brush.getTransform().toAffine());
    }

    private static Color mix(BrushColor from, BrushColor to, float factor) {
        int a = from.toArgb(), b = to.toArgb();
        int result = 0;
        // Alpha, red, green and blue are interpolated one byte at a time. For example, at factor
        // 0.5 a channel going from 0 to 255 gives round(127.5) = 128.
        for (int shift = 0; shift < 32; shift += 8) {
            int x = (a >>> shift) & 0xFF, y = (b >>> shift) & 0xFF;
            result |= (Math.round(x + (y - x) * factor) & 0xFF) << shift;
        }
        return new Color(result, true);
    }

    /**
     * Positions clamped to 0..1 and made strictly increasing, as LinearGradientPaint requires.
     */
    private static float[] increasing(float[] positions) {
        // Example: {0.5, 1, 1}. The forward pass keeps {0.5, 1, 1}, because nextUp(1) is clamped
        // back to 1. The backward pass lowers the middle value to nextDown(1), giving {0.5,
        // 0.99999994, 1}.
        float[] result = new float[positions.length];
        float last = -1f;
        for (int i = 0; i < result.length; i++) {
            float p = Math.max(0f, Math.min(1f, positions[i]));
            // A position equal to or below the last one is nudged just above it. At 1 this cannot
            // rise, which is why the backward pass below is needed.
            if (p <= last) {
                p = Math.min(1f, Math.nextUp(last));
            }
            result[i] = p;
            last = p;
        }
        // Walking right to left pushes any value that still ties its right neighbour just below
        // it, so duplicates clamped at 1 become strictly increasing.
        for (int i = result.length - 2; i >= 0; i--) {
            if (result[i] >= result[i + 1]) {
                result[i] = Math.nextDown(result[i + 1]);
            }
        }
        return result;
    }
}
