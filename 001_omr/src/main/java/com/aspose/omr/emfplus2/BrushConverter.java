/*
 * Turns a parsed EMF+ brush object into a drawing brush by dispatching on the concrete type of its
 * payload record. convertBrush sends the payload to a linear gradient, path gradient, solid, hatch
 * or texture converter. Each converter builds its target brush and then copies optional data, such
 * as a color blend, blend factors, a transform or focus scales, only when the record carries it.
 * Colors go through CommonConverter, geometry through RectConverter, PointArrayConverter and
 * TextureConverter, and texture images through ImageConverter. No state is kept between calls.
 */
package com.aspose.omr.emfplus2;

import com.aspose.omr.bitmap.BaseImage;
import com.aspose.omr.bitmap.Brush;
import com.aspose.omr.bitmap.ClippedImage;
import com.aspose.omr.bitmap.PointF;
import com.aspose.omr.bitmap.SolidBrush;
import com.aspose.omr.geometry2.BlendFactors;
import com.aspose.omr.geometry2.ColorBlend;
import com.aspose.omr.geometry2.LinearGradientBrush;
import com.aspose.omr.geometry2.PathGradientBrush;
import com.aspose.omr.geometry2.SymbolPaint;
import com.aspose.omr.imaging.ColorStop;
import com.aspose.omr.coords.PointArrayConverter;
import com.aspose.omr.coords.RectConverter;
import com.aspose.omr.records3.BrushRecord;
import com.aspose.omr.records3.Container;
import com.aspose.omr.records3.ChildNode;
import com.aspose.omr.records3.Counted;
import com.aspose.omr.records3.FlaggedRecord;
import com.aspose.omr.records3.Gradient;
import com.aspose.omr.records3.LengthPrefixed;
import com.aspose.omr.records3.Node2;
import com.aspose.omr.records3.ObjectRecord;
import com.aspose.omr.records3.Palette;
import com.aspose.omr.records3.PathGradient;
import com.aspose.omr.records3.PointArray;
import com.aspose.omr.records3.PayloadRecord;
import com.aspose.omr.records3.Scale;
import com.aspose.omr.records3.SizedRecord;
import com.aspose.omr.records3.Version;

public class BrushConverter
{
    /**
     * Tests the payload against each record type in this order and returns the first match, so a
     * payload that is an instance of more than one of these types goes to the earliest branch. A
     * payload of none of the five types, including a null payload, which fails every instanceof
     * test, raises IllegalArgumentException.
     */
    public static Brush convertBrush(Counted brush)
    {
        final PayloadRecord payload = brush.getPayload();
        if (payload instanceof Node2)
        {
            return convertLinearGradientBrush((Node2) payload);
        }
        if (payload instanceof PathGradient)
        {
            return convertPathGradientBrush((PathGradient) payload);
        }
        if (payload instanceof BrushRecord)
        {
            return convertSolidBrush((BrushRecord) payload);
        }
        if (payload instanceof Version)
        {
            return convertHatchBrush((Version) payload);
        }
        if (payload instanceof ObjectRecord)
        {
            return convertTextureBrush((ObjectRecord) payload);
        }
        throw new IllegalArgumentException("Unknown type of EMF+ brush");
    }

    /**
     * The record's single packed color value becomes a BrushColor. Unlike the other brush
     * converters this one is public and can be called directly.
     */
    public static SolidBrush convertSolidBrush(final BrushRecord brush)
    {
        return new SolidBrush(CommonConverter.convertCode(brush.getValue()));
    }

    private static LinearGradientBrush convertLinearGradientBrush(final Node2 brush)
    {
        // The gradient starts from the bounds rectangle and two converted end colors, with the
        // last argument fixed at 0.
        LinearGradientBrush linearGradientBrush = LinearGradientBrush.createLinear(
                RectConverter.toRect(brush.getBounds()),
                CommonConverter.convertCode(brush.getOffsetZ()),
                CommonConverter.convertCode(brush.getWeight()),
                0);
        linearGradientBrush.setWrapMode(brush.getRank());
        // The header is optional. Without it the brush keeps only bounds, end colors and wrap
        // mode.
        final Container header = brush.getHeader();
        if (header != null)
        {
            final ChildNode[] children = header.getChildren();
            if (children != null && children.length > 0)
            {
                // Each Palette child replaces the color blend and each Gradient child replaces the
                // blend factors, so when several children of one kind appear the last one wins.
                // Children of other types are ignored.
                for (ChildNode child : children)
                {
                    if (child instanceof Palette)
                    {
                        final ColorBlend colorBlend = convertColorStop((Palette) child);
                        linearGradientBrush.setColorBlend(colorBlend);
                    }
                    else if (child instanceof Gradient)
                    {
                        final BlendFactors blend = convertBlend((Gradient) child);
                        linearGradientBrush.setFactors(blend);
                    }
                }
            }
            // The transform does not depend on the children and is applied even when the child
            // array is null or empty.
            if (header.getRoot() != null)
            {
                linearGradientBrush.setTransform(CommonConverter.convertTransform(header.getRoot()));
            }
        }

        return linearGradientBrush;
    }

    /**
     * Builds the brush from either a boundary path or a point list. It then copies the wrap mode,
     * center color, center point and one surround color per input value. Blend data and focus
     * scales come only from the optional clip record.
     */
    private static PathGradientBrush convertPathGradientBrush(final PathGradient brush)
    {
        PathGradientBrush pathGradientBrush;
        // A path source becomes the gradient's path. Any other source is cast to PointArray, so
        // an unexpected type fails with ClassCastException.
        if (brush.getSource() instanceof LengthPrefixed)
        {
            LengthPrefixed source = (LengthPrefixed) brush.getSource();
            pathGradientBrush = new PathGradientBrush(TextureConverter.convertTexture(source.getBody()));
        }
        else
        {
            // The whole point array is used, from index 0 to its length, with both conversion
            // flags false.
            final ColorStop[] stops = ((PointArray) brush.getSource()).getPoints();
            pathGradientBrush = new PathGradientBrush(
                    PointArrayConverter.toPointRange(stops, 0, stops.length, false, false));
        }
        pathGradientBrush.setWrapMode(brush.getWrapMode());
        pathGradientBrush.setCenterColor(CommonConverter.convertCode(brush.getCenterColor()));
        pathGradientBrush.setCenterPoint(new PointF(brush.getCenterPoint().getX(), brush.getCenterPoint().getY()));
        pathGradientBrush.setSurroundColors(CommonConverter.convertCodes(brush.getSurroundColors()));
        // Without a clip record, neither blend data nor focus scales are set on the brush.
        final FlaggedRecord brushGradient = brush.getClip();
        if (brushGradient != null)
        {
            if (brushGradient.getSource() != null)
            {
                // The source gives a color blend when it is a Palette and blend factors when it is
                // a Gradient. A source of any other type is skipped.
                if (brushGradient.getSource() instanceof Palette)
                {
                    final ColorBlend colorBlend = convertColorStop((Palette) brushGradient.getSource());
                    pathGradientBrush.setColorBlend(colorBlend);
                }
                else if (brushGradient.getSource() instanceof Gradient)
                {
                    final BlendFactors blend = convertBlend((Gradient) brushGradient.getSource());
                    pathGradientBrush.setFactors(blend);
                }
            }
            if (brushGradient.getHeader() != null)
            {
                // The X and Y scale values are packed into a point for the focus scales.
                final Scale focusScale = brushGradient.getHeader();
                pathGradientBrush.setFocusScales(new PointF(focusScale.getScaleX(), focusScale.getScaleY()));
            }
        }

        return pathGradientBrush;
    }

    private static SymbolPaint convertHatchBrush(final Version brush)
    {

        // The build value is passed through unchanged, while the minor and major values are
        // converted as colors, in that order.
        return new SymbolPaint(
                brush.getBuild(),
                CommonConverter.convertCode(brush.getMinor()),
                CommonConverter.convertCode(brush.getMajor()));

    }

    /**
     * The image comes from the body's payload and is wrapped together with the record's type
     * value. The transform is taken from the same body.
     */
    private static ClippedImage convertTextureBrush(final ObjectRecord brush)
    {
        final SizedRecord info = brush.getBody();
        final BaseImage image = ImageConverter.convertImage(info.getPayload());
        final ClippedImage textureBrush = new ClippedImage(image, brush.getType());
        // The transform is set only when the texture data carries one.
        if (info.getTransform() != null)
        {
            textureBrush.setTransform(CommonConverter.convertTransform(info.getTransform()));
        }

        return textureBrush;
    }

    /**
     * The color count sizes the blend. Colors are converted one per stored value, and the weights
     * array is used as the positions as it stands.
     */
    public static ColorBlend convertColorStop(Palette colorStops)
    {
        ColorBlend blend = new ColorBlend(colorStops.getCount());
        blend.setColors(CommonConverter.convertCodes(colorStops.getColors()));
        blend.setPositions(colorStops.getWeights());

        return blend;
    }

    /**
     * Sizes the result by the record count, takes positions from the offsets, and takes the
     * factors from the record's colors array.
     */
    private static BlendFactors convertBlend(Gradient blends)
    {
        BlendFactors result = new BlendFactors(blends.getCount());
        result.setPositions(blends.getOffsets());
        // An empty factors array makes the index below -1 and throws
        // ArrayIndexOutOfBoundsException. For example, 0.999995 differs from 1 by 0.000005, which
        // is under the 0.00001 tolerance, so it becomes exactly 1, while 0.9999 is left as it is.
        float[] factors = blends.getColors();

        // A last factor that is nearly 1 is snapped to exactly 1.
        if (Math.abs(factors[factors.length - 1] - 1f) < 0.00001)
        {
            factors[factors.length - 1] = 1f;
        }

        result.setFactors(factors);

        return result;
    }

}
