/*
 * Adapts a byte renderer to a scanline writer by packing each three-byte sample into one int whose
 * top byte is 0xFF.
 */
package com.aspose.omr.jpeg;

import com.aspose.omr.System.ArgumentException;
import com.aspose.omr.internal.NotSupportedException;
import com.aspose.omr.imaging.ColorSettings;
import com.aspose.omr.bitmap.Point2;
import com.aspose.omr.imaging.Rectangle2;
import com.aspose.omr.palette.ByteRenderer;
import com.aspose.omr.palette.ScanlineWriter;

class RgbPixelWriter implements ByteRenderer
{
	private final ScanlineWriter sink;

	public RgbPixelWriter(ScanlineWriter sink)
	{
		this.sink = sink;
	}

	@Override
	public void renderBytes(Rectangle2 samples, byte[] scanBuffer, Point2 srcPixels, Point2 dstPixels)
	{
		// A partial triple is rejected, so 7 bytes throw while 6 give two pixels.
		if (scanBuffer.length % 3 != 0)
		{
			throw new ArgumentException("Data must contain 3 bytes for each pixel.");
		}

		int n = scanBuffer.length / 3;

		int[] iar = new int[n];

		int x = 0;
		for (int i = 0; i < scanBuffer.length; i += 3)
		{
			// The first byte lands in bits 0–7 and the third in 16–23; masking with 0xFF stops
			// sign extension of bytes above 127. Bytes 10, 20, 30 give 0xFF1E140A.
			iar[x++] = (0xFF << 24) | ((scanBuffer[i + 2] & 0xFF) << 16) | ((scanBuffer[i + 1] & 0xFF) << 8) | (scanBuffer[i] & 0xFF);
		}

		sink.writeScanline(samples.getArea(), iar, srcPixels, dstPixels);
	}

	@Override
	public void renderBytes(Rectangle2 samples, byte[] scanBuffer, Point2 srcPixels, Point2 dstPixels, ColorSettings settings)
	{
		throw new NotSupportedException();
	}
}
