/*
 * Static routines that either modify packed ARGB int arrays in place (gamma, brightness, contrast)
 * or derive an Otsu threshold from them. Each pixel is split into 8-bit channels by shifts and
 * masks, changed, and repacked with its alpha kept. The methods share no state and need no call
 * order.
 */
package com.aspose.omr.imaging2;

import com.aspose.omr.System.MathHelper;
import com.aspose.omr.flags.TypeUtil;

/**
 * Per-pixel adjustments on packed ARGB pixel arrays.
 */
public class ImageAdjustments
{
	/**
	 * Applies gamma correction to each color channel through lookup tables; alpha is kept.
	 */
	public static void applyGamma(int[] pixels, float gammaR, float gammaG, float gammaB)
    {
        // The tables are built once for all 256 input levels, so the per-pixel loop avoids pow
        // calls. Entry i is 255·(i/255)^(1/gamma) plus 0.5 before conversion, capped at 255; for
        // example, gamma 2.0 maps 64 to 127.75+0.5, which gives 128.
        byte[] lutR = new byte[256];
        byte[] lutG = new byte[256];
        byte[] lutB = new byte[256];
        for (int i = 0; i < 256; i++)
        {
            lutR[i] = TypeUtil.toByte(Integer.valueOf(MathHelper.min(255, TypeUtil.toInt(Double.valueOf(255.0 * MathHelper.pow(((double) i / 255.0), 1.0 / gammaR) + 0.5), 14))), 9);
            lutG[i] = TypeUtil.toByte(Integer.valueOf(MathHelper.min(255, TypeUtil.toInt(Double.valueOf(255.0 * MathHelper.pow(((double) i / 255.0), 1.0 / gammaG) + 0.5), 14))), 9);
            lutB[i] = TypeUtil.toByte(Integer.valueOf(MathHelper.min(255, TypeUtil.toInt(Double.valueOf(255.0 * MathHelper.pow(((double) i / 255.0), 1.0 / gammaB) + 0.5), 14))), 9);
        }
        for (int i = 0; i < pixels.length; i++)
        {
            int p = pixels[i];
            // The & 0xFF after >> 24 strips the sign extension of the arithmetic shift, so alpha
            // is copied back unchanged while the three color channels are replaced by table
            // lookups.
            pixels[i] = ((p >> 24) & 0xFF) << 24
                | TypeUtil.toInt(lutR[(p >> 16) & 0xFF], 6) << 16
                | TypeUtil.toInt(lutG[(p >> 8) & 0xFF], 6) << 8
                | TypeUtil.toInt(lutB[p & 0xFF], 6);
        }
    }

	/**
	 * Adds the given amount, clamped to [-255, 255], to every color channel; alpha is kept.
	 */
    public static void adjustBrightness(int[] pixels, int amount)
    {
        // Clamping the amount to ±255 loses nothing, because any larger shift already drives every
        // channel to 0 or 255.
        if (amount < -255) amount = -255;
        if (amount > 255) amount = 255;
        for (int i = 0; i < pixels.length; i++)
        {
            int p = pixels[i];
            int a = (p >> 24) & 0xFF;
            int r = (p >> 16) & 0xFF;
            int g = (p >> 8) & 0xFF;
            int b = p & 0xFF;
            // Each channel is clamped on its own; for example, r=250 with amount 20 gives 255, and
            // that clip does not affect g or b.
            r += amount; if (r < 0) r = 0; if (r > 255) r = 255;
            g += amount; if (g < 0) g = 0; if (g > 255) g = 255;
            b += amount; if (b < 0) b = 0; if (b > 255) b = 255;
            pixels[i] = (a << 24) | (r << 16) | (g << 8) | b;
        }
    }

	/**
	 * Scales every color channel around the middle gray; contrast is clamped to [-100, 100].
	 */
    public static void adjustContrast(int[] pixels, float contrast)
    {
        if (contrast < -100f) contrast = -100f;
        if (contrast > 100f) contrast = 100f;
        // The factor is squared, so contrast 0 gives 1 (no change), 100 gives 4, and -100 gives 0,
        // which sets every channel to 127.5 before conversion.
        float factor = (100f + contrast) / 100f;
        factor = factor * factor;
        for (int i = 0; i < pixels.length; i++)
        {
            int p = pixels[i];
            int a = (p >> 24) & 0xFF;
            int r = (p >> 16) & 0xFF;
            int g = (p >> 8) & 0xFF;
            int b = p & 0xFF;
            float fr = (float) r / 255f;
            float fg = (float) g / 255f;
            float fb = (float) b / 255f;
            // Worked example: r=200 with contrast 50 gives factor 2.25; (0.784−0.5)·2.25+0.5 =
            // 1.14, which times 255 is about 290 and is then clamped to 255.
            fr = (((fr - 0.5f) * factor) + 0.5f) * 255f;
            fg = (((fg - 0.5f) * factor) + 0.5f) * 255f;
            fb = (((fb - 0.5f) * factor) + 0.5f) * 255f;
            // Clamping before the byte conversion keeps each value within 0..255, so it fits the
            // 8-bit channel.
            if (fr < 0f) fr = 0f; if (fr > 255f) fr = 255f;
            if (fg < 0f) fg = 0f; if (fg > 255f) fg = 255f;
            if (fb < 0f) fb = 0f; if (fb > 255f) fb = 255f;
            pixels[i] = (a << 24) | (TypeUtil.toInt(TypeUtil.toByte(Float.valueOf(fr), 13), 6) << 16)
                | (TypeUtil.toInt(TypeUtil.toByte(Float.valueOf(fg), 13), 6) << 8)
                | TypeUtil.toInt(TypeUtil.toByte(Float.valueOf(fb), 13), 6);
        }
    }

	/**
	 * Computes the Otsu threshold of the luminance histogram of the pixels.
	 */
    public static byte computeOtsuThreshold(int[] pixels)
    {
        int[] histogram = new int[256];
        for (int p : pixels)
        {
            int r = (p >> 16) & 0xFF;
            int g = (p >> 8) & 0xFF;
            int b = p & 0xFF;
            // The luma weights sum to 1, which keeps gray within 0..255 so it can index the
            // 256-bin histogram.
            int gray = TypeUtil.toInt((0.2126 * r + 0.7152 * g + 0.0722 * b), 14);
            histogram[gray]++;
        }

        int total = pixels.length;
        float sum = 0;
        for (int i = 0; i < 256; i++)
        {
            sum += i * histogram[i];
        }
        float sumB = 0;
        int wB = 0;
        int wF;
        float varMax = 0;
        int threshold = 0;
        // Each candidate t splits the histogram into background (≤t) and foreground (>t). The loop
        // keeps the t with the largest wB·wF·(mB−mF)², skips levels before the first occupied bin,
        // and stops once no foreground remains.
        for (int t = 0; t < 256; t++)
        {
            wB += histogram[t];
            if (wB == 0) continue;
            wF = total - wB;
            if (wF == 0) break;
            sumB += t * histogram[t];
            float mB = sumB / wB;
            float mF = (sum - sumB) / wF;
            // wB is converted to float so the product is computed in float; an int product wB·wF
            // could overflow for large images.
            float varBetween = TypeUtil.toFloat(wB, 9) * wF * (mB - mF) * (mB - mF);
            if (varBetween > varMax)
            {
                varMax = varBetween;
                threshold = t;
            }
        }
        // Returns 0 for an empty array or when all pixels share one gray level, since no split
        // then gives a positive variance.
        return TypeUtil.toByte(Integer.valueOf(threshold), 9);
    }
}
