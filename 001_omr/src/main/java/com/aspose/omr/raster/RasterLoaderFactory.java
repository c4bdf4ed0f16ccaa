package com.aspose.omr.raster;

import com.aspose.omr.System.FixedSizeException;
import com.aspose.omr.imaging4.PixelFormat;
import com.aspose.omr.imaging4.RenderSettings;
import com.aspose.omr.pixel3.PixelConverter;
import com.aspose.omr.pixel4.PackedLoader;
import com.aspose.omr.tiff8.TiffOptions;

/** 
 Loader builder based on the color format of the output TIFF image.
 
*/
public class RasterLoaderFactory
{
	/** 
	 Creates loader class supporting specific output image format
	 
	 @param options TIFF options containing image details.
	 @param width Source image width.
	 @param height Source image height.
	 @param bitsPerSample Output sample size.
	 @param settings Render settings containing output pixel format.
	 @return Returns specified loader.
	*/
	public static PixelConverter.ConverterBase createLoader(TiffOptions options, int width, int height, int bitsPerSample, RenderSettings settings)
	{
		//separated (CMYK) photometric
		if (options.getPhotometric() == 5 &&
				(PixelFormat.areEqual(settings.getPixelFormat(), PixelFormat.createCmyk5()) ||
						PixelFormat.areEqual(settings.getPixelFormat(), PixelFormat.getCmyk())))
			return new PackedLoader(options, width, height, bitsPerSample, settings);

		//supports RGB 48 format only
		if (options.getPhotometric() == 2 &&
				PixelFormat.areEqual(settings.getPixelFormat(), PixelFormat.forRgb(16)))
			return new Rgb48Loader(options, width, height, bitsPerSample);

		// Only CMYK output from separated data and 16-bit RGB output from RGB data get a loader;
		// every other combination ends here, so a new output format needs its own branch above.
		throw new FixedSizeException("Color format not supported of the raw loader");
	}

	/** 
	 RGB 48 Loader

	*/
	public static class Rgb48Loader extends PixelConverter.Rgb48Converter
	{
		public Rgb48Loader(TiffOptions options, int width, int height, int bitsPerSample)
		{
			super(options, width, height, bitsPerSample);
		}

		@Override
		protected void convertSamples(int[] samples, int offset, int count)
		{
			byte[] buffer = this.buffer;
			int bufferPos = this.bufferPos;
			for (int i = 0; i < count; i++) //read raw pixels
			{
				// Each int holds one pixel with red, green and blue in its low 24 bits, and the
				// top byte is dropped. For example, 0x00123456 gives red 0x12, green 0x34 and blue
				// 0x56.
				int rgb = samples[offset++];
				final int red = (rgb >> 16) & 0xFF;
				final int green = (rgb >> 8) & 0xFF;
				final int blue = rgb & 0xFF;
				// Each 8-bit channel fills a two-byte slot, value byte first and zero byte second,
				// so every pixel takes 6 bytes.
				buffer[(bufferPos+0)] = (byte)red;
				buffer[(bufferPos+1)] = (byte)0;
				buffer[(bufferPos+2)] = (byte)green;
				buffer[(bufferPos+3)] = (byte)0;
				buffer[(bufferPos+4)] = (byte)blue;
				buffer[(bufferPos+5)] = (byte)0;
				bufferPos += 6; //RGB
			}
			this.bufferPos = bufferPos;
		}

		@Override
		protected void convertBytes(byte[] bytes, int offset, int count)
		{
			//no need to reorder bytes here
			byte[] buffer = this.buffer;
			int bufferPos = this.bufferPos;
			int bytesPerPixel = 6;
			// The input is already 6 bytes per pixel, so offset and count are in pixels and are
			// scaled by 6. For example, offset 2 and count 3 copy 18 bytes starting at byte 12.
			System.arraycopy(bytes, offset * bytesPerPixel, buffer, bufferPos, count * bytesPerPixel);
			this.bufferPos = bufferPos + count * bytesPerPixel;
		}
	}
}
