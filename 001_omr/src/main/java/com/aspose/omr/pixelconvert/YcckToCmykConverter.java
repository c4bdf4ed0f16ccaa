package com.aspose.omr.pixelconvert;

import com.aspose.omr.System.MathHelper;
import com.aspose.omr.jpeg.DataChunk;
import com.aspose.omr.imaging.PixelFormat;
import com.aspose.omr.imaging.Rectangle2;
import com.aspose.omr.jpeg2.BitMath;

/**
 * Converts three-byte Y, Cb, Cr pixels to four output bytes by way of a CMYK split. The lookup
 * fields and tables are filled only by initTables.
 */
public class YcckToCmykConverter extends PixelConverter
{
	private static final int FIXED_POINT_SHIFT = 16;
	private static final int FIXED_POINT_HALF = 32768;
	private DataChunk colorLookup;
	private int[] cbToBlueTable;
	private int[] cbToGreenTable;
	private int[] crToGreenTable;
	private int[] crToRedTable;

	public YcckToCmykConverter(int firstByteIndex, int lastByteIndex, int lastDestByteIndex,
			com.aspose.omr.imaging.PixelFormat pixelFormat, Rectangle2 rowsRect, PixelFormat destPixelFormat, int destBpp)
	{
		super(firstByteIndex, lastByteIndex, lastDestByteIndex, pixelFormat, rowsRect.getBounds(), destPixelFormat, destBpp);
	}

	/// <summary>converts pixels of single rows.</summary>
	/// <param name="src">data rows to convert.</param>
	/// <param name="srcOffset">offset to first source byte.</param>
	/// <param name="srcBitOffset">bit offset to first source byte.</param>
	/// <param name="width">pixel width to convert.</param>
	/// <param name="height">pixel height to convert.</param>
	/// <param name="dest">destination buffer to store data.</param>
	/// <param name="destOffset">offset in destination buffer.</param>
	/// <param name="destStride">width of destination pixels in bytes.</param>
	@Override
	protected void convertRow(byte[] src, int srcOffset, int srcBitOffset, int width, int height, byte[] dest,
			int destOffset, int destStride)
	{
		// Reads src from index 0 in steps of 3 and writes 4 bytes per step from dest index 0. So
		// src length must be a multiple of 3, and dest must hold at least 4/3 of it.
		int destPtr = 0;
		for (int n = 0; n < src.length; n += 3)
		{
			short y = (short) (src[n + 0] & 0xff);
			short cb = (short) (src[n + 1] & 0xff);
			short cr = (short) (src[n + 2] & 0xff);

			// Chroma is centred at 128, and r, g, b are not clamped here. For example, y=128 and
			// cr=255 give r = 128 + 1.402*127 ≈ 306.1.
			float r = (float) (y + 1.402 * (cr - 128));
			float g = (float) (y - 0.34414 * (cb - 128) - 0.71414 * (cr - 128));
			float b = (float) (y + 1.772 * (cb - 128));

			float c = 1f - r / 255f;
			float m1 = 1f - g / 255f;
			float ye = 1f - b / 255f;

			// Equals 1 - max(r, g, b)/255, capped at 1, so the brightest channel sets the black
			// share.
			float k = MathHelper.min(MathHelper.min(MathHelper.min(1f, c), m1), ye);
			float c1;
			float m;
			float y1;
			// As k nears 1 the divisor 1 - k nears zero, so the colour parts are forced to 0
			// instead.
			if (MathHelper.abs(k - 1f) < 0.001)
			{
				// Here 255*(1 - k) is below 0.255, so all four output bytes come out 0.
				c1 = m = y1 = 0f;
			}
			else
			{
				// Removes the black share from each channel. This branch runs only when k is not
				// within 0.001 of 1, so the quotients stay finite.
				c1 = (c - k) / (1f - k);
				m = (m1 - k) / (1f - k);
				y1 = (ye - k) / (1f - k);
			}

			// (1 - c1)(1 - k) simplifies to 1 - c = r/255. Outside the black branch, the first
			// three bytes are therefore r, g, b clamped to 0..255 and truncated.
			dest[destPtr++] = (byte) (int) (MathHelper.max(0, MathHelper.min(255, 255 * (1 - c1) * (1 - k))));
			dest[destPtr++] = (byte) (int) (MathHelper.max(0, MathHelper.min(255, 255 * (1 - m) * (1 - k))));
			dest[destPtr++] = (byte) (int) (MathHelper.max(0, MathHelper.min(255, 255 * (1 - y1) * (1 - k))));
			// Equals max(r, g, b) clamped to 0..255 and truncated.
			dest[destPtr++] = (byte) (int) (MathHelper.max(0, MathHelper.min(255, 255 * (1 - k))));
		}
	}

	/**
	 * Scales by 2^16 and rounds half up for positive inputs, so 1.402 becomes 91881.
	 */
	private static int toFixedPoint(double x)
	{
		return (int) (x * (1 << FIXED_POINT_SHIFT) + 0.5);
	}

	private void initTables()
	{
		crToRedTable = new int[256];
		cbToBlueTable = new int[256];
		crToGreenTable = new int[256];
		cbToGreenTable = new int[256];

		// i is the actual input pixel value, in the range 0..maxJSample
		// The Cb or Cr value we are thinking of is x = i - CENTERJSAMPLE
		// Cr=>R value is nearest int to 1.40200 * x
		// Cb=>B value is nearest int to 1.77200 * x
		// Cr=>G value is scaled-up -0.71414 * x
		// Cb=>G value is scaled-up -0.34414 * x
		// We also add in ONE_HALF so that need not do it in inner loop
		for (int i = 0, x = -128; i <= 255; i++, x++)
		{
			// Rounded integer R offset for chroma x = i - 128. For i=255: (91881*127 + 32768) >>
			// 16 = 178.
			crToRedTable[i] = BitMath.shiftRight(toFixedPoint(1.40200) * x + FIXED_POINT_HALF, FIXED_POINT_SHIFT);
			cbToBlueTable[i] = BitMath.shiftRight(toFixedPoint(1.77200) * x + FIXED_POINT_HALF, FIXED_POINT_SHIFT);
			// Green parts stay scaled, and only cbToGreenTable carries the half. Their sum is then
			// rounded once when shifted.
			crToGreenTable[i] = -toFixedPoint(0.71414) * x;
			cbToGreenTable[i] = -toFixedPoint(0.34414) * x + FIXED_POINT_HALF;
		}
	}
}
