/*
 * Widens the byte pixels of a rectangle into one int per pixel and passes them, with the same
 * area, components and offset, to the wrapped int transform. The pixel layout is worked out from
 * the buffer length alone.
 */
package com.aspose.omr.imaging5;

import com.aspose.omr.bitmap.IntRectangle;
import com.aspose.omr.bitmap.Point2;
import com.aspose.omr.filter3.ByteTransform;
import com.aspose.omr.filter3.IntTransform;
import com.aspose.omr.imaging4.LoadOptions;
import com.aspose.omr.internal.NotSupportedException;

/**
 * Hands byte pixels to an int transform as ARGB: one byte a pixel is opaque gray, three are
 * B, G, R and four are B, G, R, A.
 */
public class IntToByteTransform implements ByteTransform
{
	/**
	 * The transform that receives the widened pixels.
	 */
	private final IntTransform target;

	public IntToByteTransform(IntTransform target)
	{
		this.target = target;
	}

	@Override
	public final void transform(IntRectangle area, byte[] pixels, Point2 componentsPerSample, Point2 targetOffset)
	{
		int count = area.getWidth() * area.getHeight();
		// Bytes per pixel is the buffer length over the pixel count, so 300 bytes for a 10 by 10
		// area gives 3; an empty area takes 1, which avoids dividing by zero since no pixel is
		// read then.
		int bytesPerPixel = count == 0 ? 1 : pixels.length / count;
		int[] result = new int[count];
		for (int i = 0, p = 0; i < count; i++, p += bytesPerPixel)
		{
			// One or two bytes a pixel are read as gray from the first byte, so gray 0x80 becomes
			// 0xFF808080.
			if (bytesPerPixel < 3)
			{
				int gray = pixels[p] & 0xff;
				result[i] = 0xff000000 | gray << 16 | gray << 8 | gray;
			}
			else
			{
				// Without a fourth byte the pixel is opaque, so bytes 0x10, 0x20, 0x30 become
				// 0xFF302010.
				int alpha = bytesPerPixel > 3 ? (pixels[p + 3] & 0xff) << 24 : 0xff000000;
				result[i] = alpha | (pixels[p + 2] & 0xff) << 16 | (pixels[p + 1] & 0xff) << 8 | (pixels[p] & 0xff);
			}
		}
		target.transform(area.copy(), result, componentsPerSample.copy(), targetOffset.copy());
	}

	@Override
	public final void transform(IntRectangle area, byte[] src, Point2 componentsPerSample, Point2 targetOffset, LoadOptions loadOptions)
	{
		// Only the four-argument overload is supported.
		throw new NotSupportedException();
	}
}
