/*
 * Packs ARGB ints into gray-and-alpha byte pairs for the renderer, the reverse of
 * GrayAlphaDecoder.
 */
package com.aspose.omr.pixel2;

import com.aspose.omr.System.MathHelper;
import com.aspose.omr.palette.ByteRenderer;

public class GrayAlphaEncoder extends PixelEncoder
{
	public GrayAlphaEncoder(ByteRenderer renderer)
	{
		super(renderer);
	}

	@Override
	protected byte[] encodePixels(int[] argbBuffer)
	{
		byte[] buffer = new byte[argbBuffer.length * 2];
		int i = 0;
		for (int argbVal:argbBuffer)
		{
			int alpha = (argbVal >> 24) & 0xff;
			// Gray is a weighted sum of the channels, truncated by the int cast, so white gives
			// 252.45 and is stored as 252.
			buffer[i] = (byte) (int) MathHelper.max(0.0, MathHelper.min(255.0,
					0.21 * ((argbVal >> 16) & 0xff) + 0.71 * ((argbVal >> 8) & 0xff) + 0.07 * (argbVal & 0xff)));
			buffer[i + 1] = (byte) alpha;
			i += 2;
		}
		return buffer;
	}
}
