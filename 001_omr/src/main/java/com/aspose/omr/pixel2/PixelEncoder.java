/*
 * Base class of the encoders: writeScanline receives ARGB rows, a subclass packs them into bytes,
 * and the bytes go to the wrapped ByteRenderer with a copy of the bounds.
 */
package com.aspose.omr.pixel2;

import com.aspose.omr.bitmap.Point2;
import com.aspose.omr.imaging.Rectangle2;
import com.aspose.omr.palette.ByteRenderer;
import com.aspose.omr.palette.ScanlineWriter;

public abstract class PixelEncoder implements ScanlineWriter
{
	private final ByteRenderer renderer;

	public PixelEncoder(ByteRenderer renderer)
	{
		this.renderer = renderer;
	}

	@Override
	public void writeScanline(Rectangle2 bounds, int[] argbBuffer, Point2 start, Point2 end)
	{
		renderer.renderBytes(bounds.copy(), encodePixels(argbBuffer), start, end);
	}

	protected abstract byte[] encodePixels(int[] argbBuffer);
}
