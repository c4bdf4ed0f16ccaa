/*
 * Turns a Paint2 color into CSS color text for a ColorModel2. RGB uses the color's hex string, and
 * RGBA lists the three byte channels and the opacity string. The two HSL forms first pass the
 * channels through toHsl, which combines hueOf and saturationOf with the lightness it computes and
 * converts each to an integer.
 */
package com.aspose.omr.common;

import com.aspose.omr.System.StringHelper;
import com.aspose.omr.System.MathHelper;
import com.aspose.omr.System.ByteHelper;
import com.aspose.omr.System.IntHelper;
import com.aspose.omr.bitmap.BrushColor;
import com.aspose.omr.graphics2.Paint2;
import com.aspose.omr.barcode4.HslColor;
import com.aspose.omr.barcode4.ColorModel2;
import com.aspose.omr.flags.TypeUtil;

/**
 * Converts colors to the CSS-strings
 */
public class ColorCssFormatter {

    /**
     * Returns the CSS-presentation of the color with the given color-model.
     */
    public static String toCssString(Paint2 color, ColorModel2 model) {
        String cssText = "";

        // A model with no case below leaves cssText empty, so the method returns an empty string
        // for it.
        switch (model) {
            case RGB:
                cssText = color.toHexString();
                break;
            case RGBA:
                cssText = StringHelper.concat(new String[]{"rgba(",
                        ByteHelper.toString(color.getColor().getRed()), ", ",
                        ByteHelper.toString(color.getColor().getGreen()), ", ",
                        ByteHelper.toString(color.getColor().getBlue()), ", ",
                        color.toOpacityString(), ")"});
                break;
            case HSL: {
                HslColor hsl = toHsl(color.getColor().toBrushColor());
                cssText = StringHelper.concat(new String[]{"hsl(",
                        IntHelper.toString(hsl.hue), ", ",
                        IntHelper.toString(hsl.saturation), "%, ",
                        IntHelper.toString(hsl.lightness), "%)"});
            }
            break;

            case HSLA: {
                HslColor hsl = toHsl(color.getColor().toBrushColor());
                cssText = StringHelper.concat(new String[]{"hsla(",
                        IntHelper.toString(hsl.hue), ", ",
                        IntHelper.toString(hsl.saturation), "%, ",
                        IntHelper.toString(hsl.lightness), "%, ",
                        color.toOpacityString(), ")"});
            }
            break;
        }

        return cssText;
    }

    private static HslColor toHsl(BrushColor oc) {
        // Channels are scaled into 0..1, and v and m below are the largest and smallest of the
        // three.
        float r = TypeUtil.toFloat(oc.getRed(), 6) / 255.0f;
        float g = TypeUtil.toFloat(oc.getGreen(), 6) / 255.0f;
        float b = TypeUtil.toFloat(oc.getBlue(), 6) / 255.0f;

        float v = MathHelper.max(MathHelper.max(r, g), b);
        float m = MathHelper.min(MathHelper.min(r, g), b);
        float s;
        float l;
        // Example: pure red (255, 0, 0) gives r = 1, g = b = 0, v = 1 and m = 0, so h = 0, l = 0.5
        // and s = 1 before scaling.
        float h = hueOf(r, g, b, v, m);
        l = (v + m) / 2.0f;
        s = saturationOf(r, g, b, v, m);

        // Hue stays in degrees, while saturation, lightness and alpha are scaled to percentages.
        // Alpha's percentage is divided back by 100 for fA.
        int iH = TypeUtil.toInt(h + 0.5, 14);
        int iS = TypeUtil.toInt(100.0f * s + 0.5, 14);
        int iL = TypeUtil.toInt(100.0f * l + 0.5, 14);
        int iA = TypeUtil.toInt(TypeUtil.toDouble(oc.getAlpha(), 6) / 255.0 * 100.0 + 0.5, 14);
        float fA = iA / 100.0f;

        return new HslColor(iH, iS, iL, fA);
    }

    private static float hueOf(float r, float g, float b, float v, float m) {
        // Gray colors, with all channels equal, get hue 0. This also keeps c from being zero in
        // the divisions below.
        if (v == m) {
            return 0.0f;
        }

        float c = v - m;
        float h = 0;

        // The strongest channel picks the sector: red spans -60..60 degrees, green 60..180 and
        // blue 180..300 after the multiplication by 60. For (0, 0, 255), h = 4, giving 240.
        if (r == v) {
            h = (g - b) / c;
        } else if (g == v) {
            h = 2.0f + (b - r) / c;
        } else if (b == v) {
            h = 4.0f + (r - g) / c;
        }
        h *= 60;

        // Negative red-sector hues wrap around. For (255, 0, 128), h is about -0.5, times 60 gives
        // about -30, and adding 360 gives about 330.
        if (h < 0) {
            h += 360;
        }

        return h;
    }


    private static float saturationOf(float r, float g, float b, float v, float m) {
        float s = 0;

        float l = (v + m) / 2.0f;
        float c = v - m;

        // Above half lightness the divisor is 2 - v - m, otherwise v + m. The v != m guard keeps
        // black and white from a zero divisor. For (255, 255, 128), l is about 0.75, so s = 0.498
        // / 0.498 = 1.
        if (v != m) {
            s = (v + m) / 2.0f > 0.5f ? c / (2.0f - v - m) : c / (v + m);
        }

        return s;
    }
}
