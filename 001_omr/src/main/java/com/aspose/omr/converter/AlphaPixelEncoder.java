package com.aspose.omr.converter;

import com.aspose.omr.bitmap.Bitmap;
import com.aspose.omr.bitmap3.LockInfo;
import com.aspose.omr.pixel5.PixelStream;

/**
 * Writes the encoded blue, green and red bytes of each pixel, followed by a
 * two-byte value derived from the alpha channel.
 */
public class AlphaPixelEncoder
	extends AbstractQuadWordWriter
{
	public AlphaPixelEncoder(Bitmap bitmap, LockInfo lockInfo)
	{
		super(bitmap, lockInfo);
	}

	@Override
	protected void writePixel(int argb, PixelStream output)
	{
		int alpha = (byte)((argb >> 24) & 0xff);
		int red = (byte)((argb >> 16) & 0xff);
		int green = (byte)((argb >> 8) & 0xff);
		int blue = (byte)(argb & 0xff);

		writeEncodedByte(output, (byte)blue);
		writeEncodedByte(output, (byte)green);
		writeEncodedByte(output, (byte)red);
		writeEncodedByte(output, (byte)alpha);
	}

	private void writeEncodedByte(PixelStream output, byte rgb)
	{
		byte[] bytes = encodeWide(rgb);
		for (byte b : bytes)
		{
			output.write(b);
		}
	}
}
