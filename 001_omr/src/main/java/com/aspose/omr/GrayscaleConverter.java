/*
 * Turns packed colour pixel bytes into one grayscale byte per pixel, using fixed-point weights for
 * red, green and blue. ImageMatrix calls toGrayscale with step 3 for 24 bpp rows and step 4 for 32
 * bpp buffers. A private helper also redraws a bitmap at a new size onto a fresh bitmap of the
 * same pixel format and resolution.
 */
package com.aspose.omr;

import com.aspose.omr.bitmap.Graphics;
import com.aspose.omr.bitmap.IntRectangle;
import com.aspose.omr.bitmap.Bitmap;
import com.aspose.omr.flags.TypeUtil;
import com.aspose.omr.metafile.ImageAttributes;

class GrayscaleConverter
{
	//RgbGrayScaleConverter, weights scaled by 65536
	private static final int RedWeight = TypeUtil.toInt(13926.4, 14);
	/**
	 * Before conversion the three weights add up to exactly 65536, so the shift by 16 in
	 * toGrayscale brings a full-white pixel back near 255.
	 */
	private static final int GreenWeight = TypeUtil.toInt(46884.4544, 14);
	private static final int BlueWeight = TypeUtil.toInt(4725.1456, 14);

	/**
	 * Bytes j, j+1 and j+2 of each pixel are read as blue, green and red, and any further bytes of
	 * the step are skipped. Each byte is masked with 255 so it counts as 0 to 255, not as a
	 * negative value. The output has rgbPixels.length / step entries, so a trailing partial pixel
	 * is dropped.
	 */
	static byte[] toGrayscale(byte[] rgbPixels, int step)
	{
		byte[] greyPixels = new byte[rgbPixels.length / step];
		for (int i = 0, j = 0; i < greyPixels.length; i++, j += step)
		{
			int val = (BlueWeight * (((int) rgbPixels[j]) & 255) + GreenWeight * (((int) rgbPixels[(j + 1)]) & 255) + RedWeight * (((int) rgbPixels[(j + 2)]) & 255));
			greyPixels[i] = (byte) (val >> 16);
		}

		return greyPixels;
	}

	private static Bitmap resizeImage(Bitmap image, int width, int height)
	{
		IntRectangle destRect = new IntRectangle(0, 0, width, height);
		Bitmap destImage = new Bitmap(width, height, image.getPixelFormat());

		destImage.setResolution(image.getDpiX(), image.getDpiY());

		Graphics graphics = Graphics.fromImage(destImage);
		try
		{
			graphics.setInterpolationMode(1);

			graphics.setSmoothingMode(2);
			graphics.setCompositingQuality(7);
			graphics.setPixelOffsetMode(2);
			graphics.setTextRenderingHint(2);

			ImageAttributes wrapMode = new ImageAttributes();
			try
			{
				wrapMode.setWrapMode(3);

				graphics.drawImage(image, destRect.copy(), 0, 0, image.getWidth(), image.getHeight(), 2, wrapMode);
			}
			finally
			{
				if (wrapMode != null)
				{
					wrapMode.dispose();
				}
			}
		}
		finally
		{
			if (graphics != null)
			{
				graphics.dispose();
			}
		}

		return destImage;
	}

}
