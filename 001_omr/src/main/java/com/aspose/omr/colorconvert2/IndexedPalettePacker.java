package com.aspose.omr.colorconvert2;

import com.aspose.omr.System.ArgumentNullException;
import com.aspose.omr.System.MathHelper;
import com.aspose.omr.flags.TypeUtil;
import com.aspose.omr.imaging4.CachedPixelReader;

/**
 * Converter from multiplied-byte packed palette image to the packed result
 */
public class IndexedPalettePacker extends ColorConverter
{
	/**
	 * Internal lookup table mapping preprocessed source data to resulting image
	 */
	protected byte[] lookupTable;

	/**
	 * Table size
	 * 
	 */
	private static final int TABLE_SIZE = 256;

	/**
	 * Indexes per byte
	 */
	private int indexesPerByte;

	/**
	 * Bits per index
	 */
	private int bitsPerIndex;

	/**
	 * Preprocesses some correcting factors for resulting conversion
	 */
	@Override
	protected void afterInit()
	{
		// Validate palettes
		if (this.sourcePalette == null)
		{
			throw new ArgumentNullException("SourcePalette");
		}
		if (this.targetPalette == null)
		{
			throw new ArgumentNullException("DestinationColorPalette");
		}

		// Number of source palette indexes
		int srcLength = TypeUtil.roundToInt(MathHelper.pow(2.0, this.sourceComponentSize), 14);
		// Remember number of pixels in byte of source buffer
		int pixelsPerByteSrc = 8 / this.sourceComponentSize;
		// Remember mask for source pixels
		int maskSrc = srcLength - 1;

		// Example with a 4-bit source and 2-bit target: srcLength 16, maskSrc 15, dstLength 4,
		// maskDst 3.
		int dstLength = TypeUtil.roundToInt(MathHelper.pow(2.0, this.targetComponentSize), 14);
		int maskDst = dstLength - 1;
		// Number of pixels per byte in destination
		int pixelsPerByteDst = 8 / this.targetComponentSize;

		// Find out number of destination data units per source colors per byte
		this.indexesPerByte = pixelsPerByteSrc / pixelsPerByteDst;
		// If less than one destination unit corresponds to one source pixel then one pixel has k units, where k is ratio of
		// depths
		int step = pixelsPerByteDst;
		// indexesPerByte is how many destination bytes one source byte produces. For 1-bit to
		// 4-bit, it is 8 / 2 = 4 with step 2. For 4-bit to 1-bit, 2 / 8 = 0 becomes 1, and that
		// one byte takes both source pixels (step 2).
		if (this.indexesPerByte == 0)
		{
			this.indexesPerByte = 1;
			step = pixelsPerByteSrc;
		}
		// Remember target component size, we are going to return it during packing
		this.bitsPerIndex = 8 / this.indexesPerByte;
		// Create new lookup table
		this.lookupTable = new byte[TABLE_SIZE * this.indexesPerByte];

		// Map each source palette color to its index in the target palette
		if (this.paletteLength == 1)
		{
			// paletteLength 1: each source color is looked up by value in the target palette.
			CachedPixelReader reader = new CachedPixelReader(this.targetPalette);
			int[] sourceTable = padPalette(this.sourcePalette, this.sourceComponentSize).getValues();

			for (int v = 0; v < 256; v++)
			{
				// workStep is not reset between planes, so each plane takes the next group of
				// source pixels, starting from the top bits.
				int workStep = 8 - this.sourceComponentSize;
				// lookupTable holds indexesPerByte planes of 256 bytes; plane p / step, at
				// pixelNumber + v, is the destination byte built from source pixels p to p + step
				// - 1.
				for (int p = 0, pixelNumber = 0; p < pixelsPerByteSrc; p += step, pixelNumber += TABLE_SIZE)
				{
					byte tmp = 0;
					// Store corresponded number of destination pixels in tmp
					int shift = 8 - this.targetComponentSize;
					for (int k = 0; k < step; k++)
					{
						int index = reader.lookupIndex(sourceTable[(v >> workStep) & maskSrc]);
						// Normalize index
						index = index > maskDst ? this.paletteOffset : index;
						// Destination indices also fill from the high bits down; indices above
						// maskDst were replaced by paletteOffset.
						tmp = (byte) (((int) tmp) | ((byte) (index << shift)));
						workStep -= this.sourceComponentSize;
						shift -= this.targetComponentSize;
					}
					// Put tmp into table
					this.lookupTable[v + pixelNumber] = tmp;
				}
			}
		}
		else if (this.paletteLength == 0)
		{
			// Now iterate through the source palette indexes, which are simple numbers in range [0;source bpc]
			// Have traditional palette
			for (int v = 0; v < 256; v++)
			{
				// Iterate through entry bytes
				// Prepare source shifting
				int workStep = 8 - this.sourceComponentSize;
				for (int p = 0, pixelNumber = 0; p < pixelsPerByteSrc; p += step, pixelNumber += TABLE_SIZE)
				{
					byte tmp = 0;
					// Store corresponded number of destination pixels in tmp
					int shift = 8 - this.targetComponentSize;
					for (int k = 0; k < step; k++)
					{
						// Calculating index goes here
						int index1 = (v >> workStep) & maskSrc;
						int index = index1;
						// Normalize index if it has value offset
						index = index > maskDst ? this.paletteOffset : index;
						tmp = (byte) (((int) tmp) | ((byte) (index << shift)));
						workStep -= this.sourceComponentSize;
						shift -= this.targetComponentSize;
					}
					// Put tmp into table
					this.lookupTable[v + pixelNumber] = tmp;
				}
			}
		}
		else
		{
			// Other palette lengths map each source index through the srcLength-entry table from
			// buildIndexMap.
			byte[] convertedIndexes = buildIndexMap(this.indexConverter, this.sourceFormat, this.targetFormat, srcLength, dstLength);
			for (int v = 0; v < 256; v++)
			{
				// Follow before conversion logic, but in this case map to converted indexes corresponded entries
				int workStep = 8 - this.sourceComponentSize;
				for (int p = 0, pixelNumber = 0; p < pixelsPerByteSrc; p += step, pixelNumber += TABLE_SIZE)
				{
					byte tmp = 0;
					// Store corresponded number of destination pixels in tmp
					int shift = 8 - this.targetComponentSize;
					for (int k = 0; k < step; k++)
					{
						tmp = (byte) (((int) tmp) | ((byte) ((convertedIndexes[(v >> workStep) & maskSrc] % 256) << shift)));
						workStep -= this.sourceComponentSize;
						shift -= this.targetComponentSize;
					}
					// Put tmp into table
					this.lookupTable[v + pixelNumber] = tmp;
				}
			}
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void convertRow(byte[] source, int sourceOffset, int sourceAx, int width, int height, byte[] destination, int dstOffset, int dstLineSize)
	{
		// Determine boundaries of required indexes from source row
		int requiredBitsCount = width * this.sourceComponentSize;
		// Determine how many data bytes are necessary for resulting row
		int required = (((sourceAx + requiredBitsCount) - 1) / 8) - (sourceAx / 8) + 1;

		// Compute first destination byte
		int start = (sourceAx * this.indexesPerByte) / 8;
		// Compute number of destination bytes
		int endReminder = ((sourceAx + requiredBitsCount) * this.indexesPerByte) - 1;
		// Example with a 2-bit source, 4-bit target, sourceAx 4 and width 4: required 2, start 1,
		// endVal 2, preshift 1, so the first source byte starts at plane 1.
		int endVal = (endReminder / 8) - start + 1;

		// Store required shift for each source byte of current line
		int preshift = (sourceAx / this.bitsPerIndex) % this.indexesPerByte;

		// Perform decoding line by line
		for (int y = 0; y < height; y++)
		{
			// Iterate thru data within row
			int index = sourceOffset + this.srcLineSize * y;
			int dstPos = dstOffset + y * dstLineSize;
			// Move pointer on required shift in pixels
			int tableBase = TABLE_SIZE * preshift;
			int outData = 0;
			// Only the first source byte skips planes before preshift; i is reset to 0 for the
			// following bytes.
			int i = preshift;
			for (int x = 0; x < required; x++, index++)
			{
				// Read value
				int sourceByteValue = source[index];
				// Length will help to process situation when bpc values are not multiplied by 8
				int length = MathHelper.min(MathHelper.min(this.indexesPerByte, this.indexesPerByte - i), endVal - outData);
				// length stops once endVal bytes are written, so a row ending partway through a
				// source byte writes only the planes it needs.
				for (int k = 0; k < length; k++, outData++)
				{
					int value = sourceByteValue & 0xFF;
					// Lookup corresponded element
					// Number of elements = destination data size
					byte dataByte = this.lookupTable[tableBase + value];
					// Whole destination bytes are written, one per plane.
					destination[dstPos + outData] = dataByte;
					// for the next byte
					tableBase += TABLE_SIZE;
				}
				// Reset tablebase and reminder for the next byte
				tableBase = 0;
				i = 0;
			}
		}
	}

}
