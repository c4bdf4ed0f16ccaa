/*
 * Base for converters that copy a rectangular block of pixels from a source buffer into a
 * destination buffer in another pixel format. The constructor fixes the covered area and checks
 * that both line sizes can hold it. Convert clips each request to that area, locates its first
 * source byte, sizes each output row, checks the output has room and then hands the block to the
 * subclass's convertRow.
 */
package com.aspose.omr.pixelconvert;

public abstract class PixelConverter
{
	/**
	 * Covered area, filled from the constructor's rectangle by copyTo; every convert call is
	 * clipped to it.
	 */
	public final com.aspose.omr.imaging.Rectangle2 pixelFormat = new com.aspose.omr.imaging.Rectangle2();
	public final int lastBitIndex;
	public final int lastByteIndex;
	public final com.aspose.omr.imaging.PixelFormat destColorSpace;
	public final int destLineSize;
	public final int destBitsPerPixel;
	public final int firstBitIndex;
	public final int firstByteIndex;
	public final int bitsPerSample;
	public final int srcLineSize;
	public final int lastDestByteIndex;
	public final com.aspose.omr.imaging.PixelFormat srcColorSpace;
	public final int srcComponentCount;
	public final int bitsPerPixel;
	private final int lastSrcByteIndex;

	protected PixelConverter(int bitsPerPixel, int bitsPerSample, int srcLineSize, com.aspose.omr.imaging.PixelFormat srcColorSpace,
		com.aspose.omr.imaging.Rectangle2 rectangle, com.aspose.omr.imaging.PixelFormat destColorSpace, int destLineSize)
	{
		this.bitsPerPixel = bitsPerPixel;
		this.bitsPerSample = bitsPerSample;
		this.srcLineSize = srcLineSize;
		this.srcColorSpace = srcColorSpace;
		rectangle.copyTo(this.pixelFormat);
		this.destLineSize = destLineSize;
		this.destColorSpace = destColorSpace;
		this.destBitsPerPixel = destColorSpace.getBitsPerPixel();
		// Gives the bit and byte bounds of the area in the destination. For example, left 3 and
		// right 10 at 8 bits give bytes 3..9, so span is 7 and destLineSize must be at least 7.
		this.firstBitIndex = this.pixelFormat.getLeft() * this.destBitsPerPixel;
		this.lastBitIndex = (this.pixelFormat.getRight() * this.destBitsPerPixel) - 1;
		this.firstByteIndex = this.firstBitIndex / 8;
		this.lastByteIndex = this.lastBitIndex / 8;
		final int span = (this.lastByteIndex - this.firstByteIndex) + 1;
		if (destLineSize < span)
		{
			throw new com.aspose.omr.System.ArgumentOutOfRangeException("destinationLineSize", com.aspose.omr.System.StringHelper
				.concat(new String[] { "Expected at least ", com.aspose.omr.numbers.NumberFormatter.format(span), " bytes for the line size, otherwise the destination data does not fit." }));
		}

		// The source's bits per pixel is stored here as the component count, so later maths treats
		// it as source bits per pixel.
		this.srcComponentCount = srcColorSpace.getBitsPerPixel();

		// Rounds up to whole bytes. Here and at lastDestByteIndex, bitsPerPixel is multiplied by a
		// per-pixel bit count, so it acts as the pixel count of a line.
		final int requredBytes = (((this.srcComponentCount * this.bitsPerPixel) + 7) / 8);
		if (srcLineSize < requredBytes)
		{
			throw new com.aspose.omr.System.ArgumentOutOfRangeException("lineSize",
				com.aspose.omr.System.StringHelper.concat(new String[] { "Expected at least ", com.aspose.omr.numbers.NumberFormatter.format(requredBytes),
					" bytes for the line size, otherwise the source data does not fit." }));
		}

		this.lastDestByteIndex = ((bitsPerPixel * this.destBitsPerPixel) - 1) / 8;
		this.lastSrcByteIndex = ((this.pixelFormat.getRight() * this.srcComponentCount) - 1) / 8;
	}

	public int convert(com.aspose.omr.imaging.Rectangle2 rectangle, byte[] data, int dataOffset, byte[] outputData, int outputOffset)
	{
		if (data == null)
			throw new com.aspose.omr.System.ArgumentNullException("data");
		// The offset must be non-negative and leave at least one source byte, while the output
		// offset may equal the array length.
		if (data.length - dataOffset <= 0 || data.length - dataOffset > data.length)
			throw new com.aspose.omr.System.ArgumentOutOfRangeException("dataOffset", "Incorrect data offset.");
		if (outputData == null)
			throw new com.aspose.omr.System.ArgumentNullException("outputData");
		if (outputData.length - outputOffset < 0 || outputData.length - outputOffset > outputData.length)
			throw new com.aspose.omr.System.ArgumentOutOfRangeException("outputDataOffset", "Incorrect output data offset.");
		int res = 0;
		// Only the overlap with the covered area is converted; an empty overlap returns 0.
		com.aspose.omr.imaging.Rectangle2 rect = com.aspose.omr.imaging.Rectangle2.intersect(pixelFormat.copy(), rectangle.copy()).copy();
		int width = rect.getWidth();
		int height = rect.getHeight();
		if (width > 0 && height > 0)
		{
			int startRow = rect.getTop();
			int left = rect.getLeft();
			int top = rectangle.getTop();
			int realLeft = left * this.srcComponentCount;
			// The source data starts at the requested rectangle's corner. For example, with a
			// 32-bit source, requested left 10 top 5 and clipped left 12 top 7 with srcLineSize
			// 400, bytes 48 minus 40 plus 2 rows of 400 give 808 past dataOffset.
			int inputOffset = ((realLeft / 8) - ((rectangle.getLeft() * this.srcComponentCount) / 8) + ((startRow - top) * this.srcLineSize)) + dataOffset;
			int realStride = getByteSpan(realLeft, width, height);
			// The result is the count of output bytes for the block, and it is checked before
			// convertRow so nothing is written on failure.
			res = realStride * height;
			if (outputData.length - outputOffset < res)
			{
				String s = com.aspose.omr.System.StringHelper.format("Not enough data to convert to, expected {0} bytes but got only {1} free bytes",
					new Object[] { com.aspose.omr.flags.TypeUtil.toInvariantString(res), com.aspose.omr.flags.TypeUtil.toInvariantString(outputData.length - outputOffset) });
				throw new com.aspose.omr.System.ArgumentOutOfRangeException("outputData", s);
			}

			convertRow(data, inputOffset, realLeft, width, height, outputData, outputOffset, realStride);
		}

		return res;
	}

	protected static com.aspose.omr.palette.ColorTable expandPalette(com.aspose.omr.palette.ColorTable colorTable, int requiredCount)
	{
		// A shorter table is padded with zeros to 2^requiredCount entries, so requiredCount 4
		// gives a 10-entry table six extra entries; a long enough table is returned as is.
		int correctCount = (int) com.aspose.omr.System.MathHelper.pow(2.0, requiredCount);
		com.aspose.omr.palette.ColorTable res = colorTable;
		if (colorTable.getCount() < correctCount)
		{
			int[] pValues = colorTable.getValues();
			int[] tmp = new int[correctCount];
			System.arraycopy(pValues, 0, tmp, 0, pValues.length);
			res = new com.aspose.omr.imaging.IndexedPalette(tmp);
		}

		return res;
	}

	protected static byte[] convertIndexed(com.aspose.omr.palette.RowFilter indexedConverter, com.aspose.omr.imaging.PixelFormat srcColorSpace,
		com.aspose.omr.imaging.PixelFormat destColorSpace, int length, int entriesCount)
	{
		if (indexedConverter == null)
			throw new com.aspose.omr.System.ArgumentNullException("indexedConverter");
		byte[] indexMap = new byte[length];
		indexedConverter.applyFilter(indexMap, srcColorSpace, destColorSpace);
		for (int i = 0; i < length; i++)
		{
			// Entries are read unsigned and must each be below entriesCount.
			if ((indexMap[i] & 0xff) >= entriesCount)
			{
				throw new com.aspose.omr.System.ArgumentOutOfRangeException("indexedConverter",
					com.aspose.omr.System.StringHelper.concat(new String[] { "The converted value at map index ", com.aspose.omr.numbers.NumberFormatter.format(i),
						" is not valid since it goes out of destination entries range." }));
			}
		}
		return indexMap;
	}

	protected abstract void convertRow(byte[] data, int inputOffset, int realLeft, int width, int height, byte[] outputData, int outputOffset,
		int realStride);

	protected int getByteSpan(int left, int width, int rowsCount)
	{
		// left is a source bit index, so dividing by srcComponentCount gives the pixel column. For
		// example, bit 384 at 32 bits is column 12, which at 8 destination bits starts at byte 12;
		// width 5 then ends at byte 16, giving stride 5.
		int startBit = (left / this.srcComponentCount * this.destBitsPerPixel);
		int startByte = startBit / 8;
		int endByte = ((startBit + (width * this.destBitsPerPixel)) - 1) / 8;
		int realStride = ((endByte - startByte) + 1);
		// A full-width block of several rows keeps the whole destination line size
		if (startByte == 0 && endByte == this.lastDestByteIndex && rowsCount > 1)
		{
			realStride = this.destLineSize;
		}
		else
		{
			// When a source pixel holds several destination pixels' bits, the stride drops by one
			// if the source end byte is neither its band's last nor the line's last. For example,
			// bandrange 4 and end byte 67 give 67 % 4 = 3, so nothing changes.
			final int bandrange = srcComponentCount / this.destBitsPerPixel;
			if (bandrange > 1)
			{
				int srcEndByte = ((left + (width * this.srcComponentCount)) - 1) / 8;
				if (((srcEndByte % bandrange) < (bandrange - 1)) && srcEndByte != this.lastSrcByteIndex)
				{
					realStride--;
				}
			}
		}

		return realStride;
	}
}
