package com.aspose.omr.pixelconvert;

import com.aspose.omr.jpeg.DataChunk;
import com.aspose.omr.imaging.PixelFormat;
import com.aspose.omr.imaging.Rectangle2;
import com.aspose.omr.jpeg4.JpegDecoder;
import com.aspose.omr.jpeg2.BitMath;

/**
 * Converts three-byte Y, Cb, Cr pixels to four output bytes through integer tables and the
 * decoder's clamp lookup.
 */
public class YcckLookupConverter extends PixelConverter
{
	private static final int FIXED_POINT_SHIFT = 16;

	private static final int FIXED_POINT_HALF = 32768;

	private final DataChunk colorLookup;

	private int[] cbToBlueTable;
	private int[] cbToGreenTable;
	private int[] crToGreenTable;
	private int[] crToRedTable;

	public YcckLookupConverter(int firstByteIndex, int lastByteIndex, int lastDestByteIndex,
			com.aspose.omr.imaging.PixelFormat pixelFormat, Rectangle2 rowsRect, PixelFormat destPixelFormat, int destBpp)
	{
		super(firstByteIndex, lastByteIndex, lastDestByteIndex, pixelFormat, rowsRect.getBounds(), destPixelFormat, destBpp);
		// The tables must be built before any convertRow call, because every pixel indexes all
		// four.
		colorLookup = JpegDecoder.getLookupTable();
		initTables();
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
		// Lookups index data at lOffset + Y + table offset. The data must extend before lOffset by
		// the largest negative offset and past lOffset + 255 by the largest positive one.
		final int lOffset = colorLookup.getLength();
		final byte[] luminance = colorLookup.getData();
		for (int line = 0; line < height; line++)
		{
			// Source rows are srcLineSize apart and destination rows destStride apart. Each pixel
			// reads three bytes and writes four.
			int srcLinePtr = srcOffset + (line * srcLineSize);
			int destPtr = (line * destStride) + destOffset;
			int srcPtr = srcLinePtr;
			for (int x = 0; x < width; x++)
			{
				byte yccK = src[srcPtr++];
				byte cb = src[srcPtr++];
				byte cr = src[srcPtr++];

				// Output order is blue, green, red, then an opaque 255.
				dest[destPtr++] = luminance[lOffset + (yccK & 0xff) + cbToBlueTable[cb & 0xff]];
				// Both green terms are still scaled by 2^16. The half in cbToGreenTable makes this
				// single shift round to nearest.
				dest[destPtr++] = luminance[lOffset + (yccK & 0xff)
						+ BitMath.shiftRight(cbToGreenTable[cb & 0xff] + crToGreenTable[cr & 0xff], FIXED_POINT_SHIFT)];
				dest[destPtr++] = luminance[lOffset + (yccK & 0xff) + crToRedTable[cr & 0xff]];
				dest[destPtr++] = (byte) 0xff;
			}
		}
	}

	private static int toFixedPoint(double x)
	{
		// Scales by 2^16 and rounds half up for positive inputs, so 1.772 becomes 116130.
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
			// Rounded offsets for chroma x = i - 128. For i=255, the R offset is 178 and the B
			// offset is 225.
			crToRedTable[i] = BitMath.shiftRight(toFixedPoint(1.40200) * x + FIXED_POINT_HALF, FIXED_POINT_SHIFT);
			cbToBlueTable[i] = BitMath.shiftRight(toFixedPoint(1.77200) * x + FIXED_POINT_HALF, FIXED_POINT_SHIFT);
			crToGreenTable[i] = -toFixedPoint(0.71414) * x;
			cbToGreenTable[i] = -toFixedPoint(0.34414) * x + FIXED_POINT_HALF;
		}
	}
}
