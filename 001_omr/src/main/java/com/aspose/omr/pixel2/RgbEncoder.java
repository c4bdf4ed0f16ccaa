/*
 * Packs each ARGB int into three RGB bytes for the renderer.
 */
package com.aspose.omr.pixel2;

import com.aspose.omr.palette.ByteRenderer;

public class RgbEncoder extends PixelEncoder
{
	public RgbEncoder(ByteRenderer renderer)
	{
		super(renderer);
	}

	@Override
	protected byte[] encodePixels(int[] argbBuffer)
	{
		byte[] buffer = new byte[argbBuffer.length * 3];
		int i = 0;
		for (int argbVal: argbBuffer)
		{
			// Alpha is dropped, so 0x80102030 yields the bytes 0x10, 0x20 and 0x30.
			buffer[i] = (byte) ((argbVal >> 16) & 0xff);
			buffer[i + 1] = (byte) ((argbVal >> 8) & 0xff);
			buffer[i + 2] = (byte) (argbVal & 0xff);
			i += 3;
		}
		return buffer;
	}
}
