/*
 * Reduces each ARGB int to one gray byte for the renderer, dropping alpha.
 */
package com.aspose.omr.pixel2;

import com.aspose.omr.System.MathHelper;
import com.aspose.omr.palette.ByteRenderer;

public class GrayEncoder extends PixelEncoder
{
	public GrayEncoder(ByteRenderer renderer)
	{
		super(renderer);
	}

	@Override
	protected byte[] encodePixels(int[] argbBuffer)
	{
		byte[] buffer = new byte[argbBuffer.length];
		int i = 0;
		for (int argbVal: argbBuffer)
		{
			// Red, green and blue weigh 0.21, 0.71 and 0.07, so pure red 255 gives 53.55 and is
			// stored as 53.
			buffer[i++] = (byte) (int) MathHelper.max(0.0, MathHelper.min(255.0,
					0.21 * ((argbVal >> 16) & 0xff) + 0.71 * ((argbVal >> 8) & 0xff) + 0.07 * (argbVal & 0xff)));
		}
		return buffer;
	}
}
