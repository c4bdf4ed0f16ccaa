/*
 * Packs each ARGB int into four RGBA bytes for the renderer, undoing RgbaDecoder.
 */
package com.aspose.omr.pixel2;

import com.aspose.omr.palette.ByteRenderer;

public class RgbaEncoder extends PixelEncoder
{
	public RgbaEncoder(ByteRenderer renderer)
	{
		super(renderer);
	}

	@Override
	protected byte[] encodePixels(int[] argbBuffer)
	{
		byte[] buffer = new byte[argbBuffer.length * 4];
		int i = 0;
		for (int argbVal: argbBuffer)
		{
			// Alpha is written last in each group, so 0x04010203 yields the bytes 1, 2, 3 and 4.
			buffer[i + 3] = (byte) ((argbVal >> 24) & 0xff);
			buffer[i] = (byte) ((argbVal >> 16) & 0xff);
			buffer[i + 1] = (byte) ((argbVal >> 8) & 0xff);
			buffer[i + 2] = (byte) (argbVal & 0xff);
			i += 4;
		}
		return buffer;
	}
}
