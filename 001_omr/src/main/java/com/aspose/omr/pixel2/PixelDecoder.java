package com.aspose.omr.pixel2;

import com.aspose.omr.System.MathHelper;
import com.aspose.omr.internal.NotSupportedException;
import com.aspose.omr.file.ByteBuffer2;
import com.aspose.omr.imaging.ColorSettings;
import com.aspose.omr.bitmap.Point2;
import com.aspose.omr.imaging.Rectangle2;
import com.aspose.omr.palette.ByteRenderer;
import com.aspose.omr.palette.ScanlineWriter;
import com.aspose.omr.png.PngHeader;

/**
 * Turns encoded scanline bytes into ARGB ints and passes them to the sink; subclasses define the
 * byte layout.
 */
public abstract class PixelDecoder implements ByteRenderer
{
	private ScanlineWriter sink = null;
	private PngHeader header = null;

	public PixelDecoder(ScanlineWriter sink, PngHeader header)
	{
		this.sink = sink;
		this.header = header;
	}

	/**
	 * Decodes the scanline bytes to ARGB and writes them to the sink.
	 *
	 * @param rect     scanline rectangle
	 * @param bytes    scanline content
	 * @param start    scanline start point
	 * @param end      scanline end point
	 */
	@Override
	public void renderBytes(Rectangle2 rect, byte[] bytes, Point2 start, Point2 end)
	{
		int[] argbBuffer = decodePixels(bytes);
		sink.writeScanline(rect.copy(), argbBuffer, start, end);
	}

	/**
	 * Decodes the scanline bytes to ARGB, using the color settings when given, and writes them to the sink.
	 *
	 * @param rect      scanline rectangle
	 * @param bytes     scanline content
	 * @param start     scanline start point
	 * @param end       scanline end point
	 * @param colorSettings Settings for colors
	 */
	@Override
	public void renderBytes(Rectangle2 rect, byte[] bytes, Point2 start, Point2 end, ColorSettings colorSettings)
	{
int[] argbBuffer;
		if (colorSettings == null)
		{
			// Without color settings this is the same path as the four-argument overload.
			argbBuffer = decodePixels(bytes);
		}
		else
		{
			argbBuffer = decodePixelsWithTransparency(bytes, colorSettings);
		}
		sink.writeScanline(rect.copy(), argbBuffer, start, end);
	}

	protected abstract int[] decodePixels(byte[] bytes);

	/**
	 * Only decoders that override this accept color settings; the rest throw, so a non-null
	 * ColorSettings must go only to those.
	 */
	protected int[] decodePixelsWithTransparency(byte[] bytes, ColorSettings colorSettings)
	{
		throw new NotSupportedException();
	}

	private byte[] scaleTo8Bit(byte[] imageBytes)
	{
		ByteBuffer2 buffer = new ByteBuffer2();

		for (int b = 0; b < imageBytes.length; b += 2)
		{
			int word = ((imageBytes[b] & 0xff) << 8) | (imageBytes[b + 1] & 0xff);
			double value = (word & 0xffff) * 255 / 65535.0 + 0.5;
			buffer.writeByte((byte) (int) MathHelper.round(value));
		}

		return buffer.toByteArray();
	}
}
