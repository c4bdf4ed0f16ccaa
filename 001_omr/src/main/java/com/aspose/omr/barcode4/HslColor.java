/*
 * Stores an HSL color with alpha and range-checks every component in the constructor. A static
 * method converts it to java.awt.Color by deriving p and q from lightness and saturation, then
 * letting hueToChannel compute each channel from a shifted hue.
 */
package com.aspose.omr.barcode4;

import java.awt.Color;

import com.aspose.omr.flags.TypeUtil;

public class HslColor
{
	public final int hue;
	public final int saturation;
	public final int lightness;
	public float alpha = 0;
	public HslColor(int h, int s, int l, float alpha)
	{
		checkHue(h);
		checkPercent(s);
		checkPercent(l);
		checkAlpha(alpha);
		hue = h;
		saturation = s;
		lightness = l;
		this.alpha = alpha;
	}
	
	private static void checkHue(int value)
	{
		if (value < 0 || value > 360)
			throw new com.aspose.omr.System.ArgumentOutOfRangeException("Wrong color value");
	}
	private static void checkPercent(int value)
	{
		if (value < 0 || value > 100)
			throw new com.aspose.omr.System.ArgumentOutOfRangeException("Wrong color value");	
	}
	
	private static void checkAlpha(float value)
	{
		if (value < 0 || value > 1)
			throw new com.aspose.omr.System.ArgumentOutOfRangeException("Wrong color value");
	}

	public static Color toColor(HslColor hsl)
	{
		float r, g, b;
		float h = (float)hsl.hue / 360;
		float s = (float)hsl.saturation / 100;
		float l = (float)hsl.lightness / 100;

		// Zero saturation gives gray, with every channel equal to lightness.
		if (s == 0)
		{
			r = g = b = l;
		}
		else
		{
			// Example: hue 0, saturation 100 and lightness 50 give q 1 and p 0. Red uses t 1/3 and
			// returns q, green uses t 0 and returns p, and blue wraps -1/3 to 2/3 and returns p,
			// so the result is pure red.
			float q = l < 0.5 ? l * (1 + s) : l + s - l * s;
			float p = 2 * l - q;
			r = hueToChannel(p, q, h + 1 / 3f);
			g = hueToChannel(p, q, h);
			b = hueToChannel(p, q, h - 1 / 3f);
		}
		int R = TypeUtil.cast(r * 255 + 0.5, 14);
		int G = TypeUtil.cast(g * 255 + 0.5, 14);
		int B = TypeUtil.cast(b * 255 + 0.5, 14);
		int A = TypeUtil.cast(hsl.alpha * 255 + 0.5, 14);
		return new Color(R, G, B, A);
	}

	private static float hueToChannel(float p, float q, float t)
	{
		// Wraps t once into 0..1; h is in 0..1 and shifts by at most 1/3, so one wrap is enough.
		if (t < 0f)
			t += 1f;
		if (t > 1f)
			t -= 1f;

		if (t < 1 / 6f)
			return p + (q - p) * 6f * t;
		if (t < 1 / 2f)
			return q;
		if (t < 2 / 3f)
			return p + (q - p) * (2 / 3f - t) * 6f;
		return p;
	}
}
