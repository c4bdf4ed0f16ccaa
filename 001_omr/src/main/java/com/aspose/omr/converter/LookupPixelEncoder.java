package com.aspose.omr.converter;

import com.aspose.omr.bitmap.Bitmap;
import com.aspose.omr.bitmap3.LockInfo;
import com.aspose.omr.imaging.ImageStreams;
import com.aspose.omr.pixel5.PixelStream;

/**
 * Writes each color channel as a two-byte value taken from a lookup table
 * indexed by channel and alpha, followed by a two-byte value derived from the
 * alpha channel.
 */
public class LookupPixelEncoder
	extends AbstractQuadWordWriter
{
	public LookupPixelEncoder(Bitmap bitmap, LockInfo lockInfo)
	{
		super(bitmap, lockInfo);
	}

	@Override
	protected void writePixel(int argb, PixelStream output)
	{
		int alpha = (argb >> 24) & 0xff;
		int red = (argb >> 16) & 0xff;
		int green = (argb >> 8) & 0xff;
		int blue = argb & 0xff;

		writeLookupPair(output, blue, alpha);
		writeLookupPair(output, green, alpha);
		writeLookupPair(output, red, alpha);

		// Alpha is scaled by 32 and split by 255. Alpha 128 gives 4096, written as 16 then 16.
		alpha = (alpha & 0xff) << 5;

		int lsb = (alpha % 255);
		int msb = (alpha / 255) & 0xff;

        output.write((byte)lsb);
        output.write((byte)msb);
	}

	private void writeLookupPair(PixelStream output, int channel, int alpha)
	{
		// The channel fills the high byte and alpha the low byte, so red 0x12 with alpha 0x34
		// reads entry 0x1234. The table must hold 65536 entries.
		int index = (channel << 8 | alpha) & 0xffff;
		int lookup = ImageStreams.getLookupTable()[index];
		// The low byte of the table value is written first.
		output.write((byte)(lookup & 0xff));
        output.write((byte)((lookup >> 8) & 0xff));
	}
}
