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

		// The byte cast above sign-extends, and the mask restores 0..255 before scaling by 32.
		// Alpha 255 gives 8160, written as 8160 % 255 = 0 then 8160 / 255 = 32.
		alpha = (alpha & 0xff) << 5;

		int lsb = (alpha % 255);
		int msb = (alpha / 255) & 0xff;
        output.write((byte)lsb);
        output.write((byte)msb);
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
