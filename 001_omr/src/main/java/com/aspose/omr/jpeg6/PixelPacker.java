/*
 * Converts planar byte samples for a rectangle into one output array through a ColorConverter. The
 * output is sized from the rectangle and the component count.
 */
package com.aspose.omr.jpeg6;

import com.aspose.omr.bitmap.IntRectangle;
import com.aspose.omr.colorconvert2.ColorConverter;

public class PixelPacker
{
	private final ColorConverter packer;
	private final int bytesPerSample;
	private final int componentCount;

	public PixelPacker(ColorConverter packer, int componentCount, int bytesPerSample)
	{
		this.packer = packer;
		this.componentCount = componentCount;
		this.bytesPerSample = bytesPerSample;
	}

	public final byte[] pack(byte[][] src, IntRectangle bounds)
	{
		// Size is height*width*componentCount, so 10x4 with 3 components gives 120 bytes;
		// bytesPerSample does not enter the size.
		byte[] dst = new byte[bounds.getHeight() * bounds.getWidth() * componentCount];

		packer.convertPlanarData(bounds.copy(), src, 0, dst, 0, bytesPerSample);

		return dst;
	}
}
