/*
 * Wraps another int transform. After the inner transform has written ARGB pixels into data, every
 * pixel whose alpha is below 255 has its red, green and blue scaled by alpha/255. Alpha itself is
 * left unchanged.
 */
package com.aspose.omr.imaging4;

import com.aspose.omr.bitmap.IntRectangle;
import com.aspose.omr.bitmap.Point2;
import com.aspose.omr.filter3.IntTransform;

/**
 * Scales the color channels of every not fully opaque ARGB pixel by its alpha.
 */
class AlphaUnpremultiplier implements IntTransform
{
	private final IntTransform inner;

	AlphaUnpremultiplier(IntTransform inner)
	{
		this.inner = inner;
	}

	@Override
	public final void transform(IntRectangle area, int[] data, Point2 start, Point2 end)
	{
		final long opaque = 4278190080l;
		// The inner transform runs first so that the loop sees its output. The loop then walks the
		// whole array, not only the given area.
		this.inner.transform(area.copy(), data, start.copy(), end.copy());

		// apply pixel filter
		for (int i = 0; i < data.length; i++)
		{
			if ((data[i] & 0xFF000000L & 0xFFFFFFFFL) != opaque)
			{
				data[i] = unpremultiplyPixel(data[i]);
			}
		}
	}

	public static int unpremultiplyPixel(int pixel)
	{
		int a = (int)((pixel & 0xFFFFFFFFL) >> 24);
		int r = (int)((pixel & 0xFFFFFFFFL) >> 16 & 0xFFFFFFFFL & 0xFFL);
		int g = (int)((pixel & 0xFFFFFFFFL) >> 8 & 0xFFFFFFFFL & 0xFFL);
		int b = pixel & 0xFF;

		if (a != 255)
		{
			r = scaleChannel(r, a);
			g = scaleChannel(g, a);
			b = scaleChannel(b, a);
		}

		return (int)((a & 0xFFFFFFFFL) << 24) | ((int)(r & 0xFFFFFFFFL) << 16) | ((int)(g & 0xFFFFFFFFL) << 8) | (int)(b & 0xFFFFFFFFL);
	}

	/**
	 * Computes c*a/255 rounded, without a division. For example, c=200 and a=128 give temp=25728,
	 * then (25728+100)>>8 = 100.
	 */
	public static int scaleChannel(int c, int a)
	{
		int temp = c * a + 128;
		return (temp + (temp >> 8)) >> 8;
	}
}
