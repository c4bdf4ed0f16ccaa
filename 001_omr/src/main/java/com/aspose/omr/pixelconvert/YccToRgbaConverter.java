package com.aspose.omr.pixelconvert;

import com.aspose.omr.jpeg.DataChunk;
import com.aspose.omr.imaging.PixelFormat;
import com.aspose.omr.imaging.Rectangle2;
import com.aspose.omr.jpeg4.JpegDecoder;
import com.aspose.omr.jpeg2.BitMath;

/**
 * Converts three-byte Y, Cb, Cr pixels to R, G, B, 255 using integer tables. It also offers
 * per-channel float conversions.
 */
public class YccToRgbaConverter extends PixelConverter
{
	private static final int FIXED_POINT_SHIFT = 16;
	private static final int FIXED_POINT_HALF = 32768;

	private final DataChunk colorLookup;

	private int[] cbToBlueTable;
	private int[] cbToGreenTable;
	private int[] crToGreenTable;
	private int[] crToRedTable;

	public YccToRgbaConverter(int firstByteIndex, int lastByteIndex, int lastDestByteIndex,
			com.aspose.omr.imaging.PixelFormat pixelFormat, Rectangle2 rowsRect, PixelFormat destPixelFormat, int destBpp)
	{
		super(firstByteIndex, lastByteIndex, lastDestByteIndex, pixelFormat, rowsRect.getBounds(), destPixelFormat, destBpp);

		colorLookup = JpegDecoder.getLookupTable();
		initTables();
	}

	@Override
	protected void convertRow(byte[] src, int srcOffset, int srcBitOffset, int width, int height, byte[] dest,
			int destOffset, int destStride)
	{
		// Walks src from index 0 to its end in 3-byte steps and writes 4 bytes per pixel from dest
		// index 0. Dest therefore needs 4/3 of the src length.
		int yPtr, cbPtr, crPtr, destPtr;
		// The lookup index is length + Y + table offset, so the data must reach that far on both
		// sides for every offset.
		final int lOffset = (colorLookup.getLength());
		final byte[] luminance = colorLookup.getData();
		for (yPtr = 0, cbPtr = 1, crPtr = 2, destPtr = 0; yPtr < src.length; yPtr += 3, cbPtr += 3, crPtr += 3)
		{
			short y = (short) (src[yPtr] & 0xff);
			short cb = (short) (src[cbPtr] & 0xff);
			short cr = (short) (src[crPtr] & 0xff);

			dest[destPtr++] = luminance[lOffset + y + crToRedTable[cr]];
			// The two green terms are summed while still scaled by 2^16 and then shifted once. The
			// half in cbToGreenTable rounds the result to nearest.
			dest[destPtr++] = luminance[lOffset + y
					+ BitMath.shiftRight(cbToGreenTable[cb] + crToGreenTable[cr], FIXED_POINT_SHIFT)];
			dest[destPtr++] = luminance[lOffset + y + cbToBlueTable[cb]];
			dest[destPtr++] = (byte) 0xff;
		}
	}

	/// <summary>
	/// Return R value from Y, Cb, Cr.
	/// </summary>
	public static byte yccToRed(byte y, byte cb, byte cr)
	{
		// Clamps to 0..255 before rounding. For example, y=100 and cr=200 give 200.944, stored as
		// 201.
		float toRet = (y & 0xff) + 1.402F * ((cr & 0xff) - 128);
		return (byte) (0xff & ((toRet < 0) ? 0 : (toRet > 255) ? 255 : ((int) (toRet + 0.5F))));
	}

	/// <summary>
	/// Return G value from Y, Cb, Cr.
	/// </summary>
	public static byte yccToGreen(byte y, byte cb, byte cr)
	{
		// Extreme chroma pushes green past either end; y=0 with cb=cr=255 gives a negative value,
		// stored as 0.
		float toRet = (y & 0xff) - 0.34414F * ((cb & 0xff) - 128) - 0.71414F * ((cr & 0xff) - 128);
		return (byte) (0xff & ((toRet < 0) ? 0 : (toRet > 255) ? 255 : ((int) (toRet + 0.5F))));
	}

	/// <summary>
	/// Return B value from Y, Cb, Cr.
	/// </summary>
	public static byte yccToBlue(byte y, byte cb, byte cr)
	{
		float toRet = (y & 0xff) + 1.772F * ((cb & 0xff) - 128);
		return (byte) (0xff & ((toRet < 0) ? 0 : (toRet > 255) ? 255 : ((int) (toRet + 0.5F))));
	}

	private static int toFixedPoint(double x)
	{
		// Scales by 2^16 and rounds half up for positive inputs, so 0.71414 becomes 46802.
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
			// Each offset is the nearest integer to the coefficient times x, where x = i - 128.
			crToRedTable[i] = BitMath.shiftRight(toFixedPoint(1.40200) * x + FIXED_POINT_HALF, FIXED_POINT_SHIFT);
			cbToBlueTable[i] = BitMath.shiftRight(toFixedPoint(1.77200) * x + FIXED_POINT_HALF, FIXED_POINT_SHIFT);
			// Green entries keep the 2^16 scale so the two parts add before one rounding shift.
			crToGreenTable[i] = -toFixedPoint(0.71414) * x;
			cbToGreenTable[i] = -toFixedPoint(0.34414) * x + FIXED_POINT_HALF;
		}
	}
}
