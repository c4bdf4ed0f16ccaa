package com.aspose.omr.colorconvert2;

import com.aspose.omr.flags.TypeUtil;

/** 
 Converter from Ycc/Ybr to 16-bit BGR (5/5/5) pixel format.
*/
public class YcbcrToRgb555Converter extends YccConverterBase
{
	/** 
	 Standard weight for the red component in the definition of luminance.
	*/
	public static final double redLumaWeight = 0.299;
	/** 
	 Standard weight for the green component in the definition of luminance.
	*/
	public static final double greenLumaWeight = 0.587;
	/** 
	 Standard weight for the blue component in the definition of luminance.
	*/
	public static final double blueLumaWeight = 0.114;

	/** 
	 Number of bits in a <see cref="T:System.UInt16"/> value.
	*/
	protected static final int sixteenBits = 16;
	/** 
	 First block of <see cref="#conversionTable"/>, the luma term of the red channel.
	*/
	protected static final int lutOffset0 = 0;
	/** 
	 Number of bits in a byte.
	*/
	private static final int eightBits = 8;
	/** 
	 Second block of <see cref="#conversionTable"/>, the luma term of the green channel.
	*/
	private static final int lutOffset256 = 1 << eightBits;
	/** 
	 Second block of <see cref="#conversionTable"/>, the luma term of the green channel.
	*/
	protected static final int lutOffsetAt256 = lutOffset256;
	/** 
	 Third block of <see cref="#conversionTable"/>, the luma term of the blue channel.
	*/
	protected static final int lutOffset512 = 2 << eightBits;
	/** 
	 Fourth block of <see cref="#conversionTable"/>, the Cr term of the red channel.
	*/
	protected static final int lutOffset768 = 3 << eightBits;
	/** 
	 Fifth block of <see cref="#conversionTable"/>, the Cb term of the green channel.
	*/
	protected static final int lutOffset1024 = 4 << eightBits;
	/** 
	 Sixth block of <see cref="#conversionTable"/>, the Cr term of the green channel.
	*/
	protected static final int lutOffset1280 = 5 << eightBits;
	/** 
	 Seventh block of <see cref="#conversionTable"/>, the Cb term of the blue channel.
	*/
	protected static final int lutOffset1536 = 6 << eightBits;
	/** 
	 Total size of the conversion table.
	*/
	private static final int lutSize = 7<<eightBits;
	/** 
	 Center of the (signed and normalized) chroma components.
	*/
	private static final int chromaCenter = 1 << (eightBits - 1);
	/** 
	 Value of 1.0 in fixed point scale.
	*/
	private static final int fixedPointOne = 1 << (sixteenBits);
	/** 
	 Red weight used to build the conversion table.
	*/
	protected double redFactor = redLumaWeight;
	/**
	 * Green weight used to build the conversion table. It divides both green chroma scales, so it
	 * must not be zero.
	 */
	protected double greenFactor = greenLumaWeight;

	protected double blueFactor = blueLumaWeight;
	/** 
	 Mask to extract five bits a time from a long number.
	*/
	private static final int fiveBitMask = ((1<<5)-1);
	/** 
	 Number of bytes per pixel in the input image.
	*/
	private static final int bytesPerPixel = 3;
	/** 
	 Table for conversion of YCC values to RGB format.
	*/
	protected int[] conversionTable;
	/** 
	 Constructor.
	*/
	public YcbcrToRgb555Converter()
	{
		// The table is built once here, so changing redFactor, greenFactor or blueFactor after
		// construction has no effect on conversion.
		initTables();
	}

	private void initTables()
	{
		/** 
		 Chroma factors in the conversion matrix.
		*/
		double crRedScale = (2 - 2*redFactor);
		// With the default weights: crRedScale 1.402, cbGreenScale about 0.3441, crGreenScale
		// about 0.7141, cbBlueScale 1.772.
		double cbGreenScale = blueFactor*(2 - 2*blueFactor)/greenFactor;
		double crGreenScale = redFactor*(2 - 2*redFactor)/greenFactor;
		double cbBlueScale = (2 - 2*blueFactor);
		// Seven 256-entry blocks, 1792 ints, one per luma or chroma term.
		this.conversionTable = new int[lutSize];
		// fixed-point luma and chroma terms of every output channel
		for (int i = 0;((i < (1 << eightBits)));
		i++)
		{
			// Luma entries are Y in 16.16 fixed point, the same in all three channel blocks; Y =
			// 200 gives 13107200.
			this.conversionTable[i + lutOffset0] = (i << sixteenBits);
			this.conversionTable[i + lutOffsetAt256] = (i << sixteenBits);
			this.conversionTable[i + lutOffset512] = (i << sixteenBits);
			// Chroma terms are centred at 128, so Cr = 128 contributes 0. Cr = 255 contributes
			// about 91882 * 127, and Cr = 0 about 91882 * -128.
			this.conversionTable[i + lutOffset768] = (fixedPoint(crRedScale) * (i - chromaCenter));
			// Both green terms are negated because green falls as either chroma rises.
			this.conversionTable[i + lutOffset1024] = -(fixedPoint(cbGreenScale) * (i - chromaCenter));
			this.conversionTable[i + lutOffset1280] = -(fixedPoint(crGreenScale) * (i - chromaCenter));
			this.conversionTable[i + lutOffset1536] = fixedPoint(cbBlueScale) * (i - chromaCenter);
		}
	}

	/** 
	 Return a fixed-point value.
	*/
	private static int fixedPoint(double value)
	{
		// Scales by 65536 and adds 0.5 before converting, so 1.402 becomes about 91882.
		return TypeUtil.toInt((value * fixedPointOne + 0.5), 14);
	}

	/** 
	 Converts a row of packed pixel data to an output buffer.
	*/
	@Override
	protected  void convertRow(byte[] srcData, int srcIndex, int srcOffsetX, int width, int rowSize, byte[] dstData, int dstIndex, int dstLength)
	{
		int offset = 0;
		int scale = 255;
		for (int row = 0;row < rowSize; row++)
		{
			// Source rows are srcLineSize bytes apart and output rows dstLength bytes apart; each
			// source pixel is three bytes: Y, Cb, Cr.
			int srcOffset = srcIndex + srcLineSize * row;
			int dstOffset = dstIndex + row * dstLength;
			for (int pixel = 0;pixel < width; pixel++)
			{
				int srcPos = pixel * bytesPerPixel + srcOffset;
				//component
				byte y = srcData[srcPos++];
				byte cb = srcData[srcPos++];
				byte cr = srcData[srcPos++];
				// Adding the fixed-point terms and shifting by 16 drops the fraction; Y = 100 with
				// Cr = 128 gives r = 100.
				int r = ((this.conversionTable[lutOffset0 + (y & 0xFF)] + this.conversionTable[lutOffset768 + (cr & 0xFF)]) >> sixteenBits);
				int g = ((this.conversionTable[lutOffset256 + (y & 0xFF)] + this.conversionTable[lutOffset1024 + (cb & 0xFF)] + this.conversionTable[lutOffset1280 + (cr & 0xFF)]) >> sixteenBits);
				int b = ((this.conversionTable[lutOffset512 + (y & 0xFF)] + this.conversionTable[lutOffset1536 + (cb & 0xFF)]) >> sixteenBits);
				// Chroma terms can push a channel below 0 or above 255, so each channel is clamped
				// before packing.
				r = r < 0 ? 0 : 255 < r ? 255 : r;
				g = g < 0 ? 0 : 255 < g ? 255 : g;
				b = b < 0 ? 0 : 255 < b ? 255 : b;
				// Each 0..255 channel is divided by 255/31 (about 8.23) and rounded to 0..31; 255
				// becomes 31 and 128 becomes 16. Blue goes in bits 0-4, green in 5-9 and red in
				// 10-14; bit 15 stays 0.
				int val = (TypeUtil.toInt(b / (scale / (double)fiveBitMask) + 0.5, 14) & fiveBitMask) | (TypeUtil.toInt(g / (scale / (double)fiveBitMask) + 0.5, 14) & fiveBitMask) << 5 | (TypeUtil.toInt(r / (scale / (double)fiveBitMask) + 0.5, 14) & fiveBitMask) << 10;
				// Low byte is written first (little-endian), two bytes per pixel.
				dstData[dstOffset++] = (byte)((val & 0x00FF));
				dstData[dstOffset++] = (byte)((val & 0xFF00) >> eightBits);
			}
		}
	}


}
