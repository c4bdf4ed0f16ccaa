package com.aspose.omr.colorconvert2;

import com.aspose.omr.System.ArgumentNullException;
import com.aspose.omr.System.ArrayHelper;
import com.aspose.omr.System.MathHelper;
import com.aspose.omr.flags.TypeUtil;

/**
 * Base for all palette expanders
 */
public abstract class PaletteExpanderBase extends ColorConverter
{
	/**
	 * Returns 256 entries, one per source byte value, each holding entrySize bytes for each of the
	 * pixelsPerByte2 pixels packed in that byte.
	 */
	protected abstract byte[][] buildLookupTable(int[] indices);

	protected int entrySize;
	protected int valuesPerEntry;
	protected int pixelsPerByte2;
	protected int indexMask;

	private byte[][] expandedTable;

	@Override
	protected void afterInit()
	{
		// Validate source palette
		if (this.sourcePalette == null)
		{
			throw new ArgumentNullException("SourcePalette");
		}

		// Mask selecting a single source index
		this.indexMask = TypeUtil.roundToInt(MathHelper.pow(2.0, this.sourceComponentSize), 14) - 1;
		// Remember number of pixels in byte of source buffer
		this.pixelsPerByte2 = 8 / this.sourceComponentSize;
		// Remember number of destination values in single image entry
		this.valuesPerEntry = this.targetComponentSize / this.sourceComponentSize;
		// Destination entry size in bytes
		this.entrySize = this.targetComponentSize / 8;
	}

	/**
	 * Converts palette images row
	 * 
	 * @param source
	 *            Array of bytes with source to convert
	 * @param sourceOffset
	 *            Offset to the row beginning
	 * @param sourceAx
	 *            X coordinate corresponding to row beginning
	 * @param width
	 *            Width in pixels
	 * @param height
	 *            Height in pixels
	 * @param destination
	 *            Array of bytes for the converted image
	 * @param dstOffset
	 *            offset of the converted row relatively to the whole dstDataBlock
	 * @param dstLineSize
	 *            distance between beginnings of destination lines
	 */
	@Override
	protected void convertRow(byte[] source, int sourceOffset, int sourceAx, int width, int height, byte[] destination, int dstOffset, int dstLineSize)
	{
		if (this.expandedTable == null)
		{
			// Built once on the first call and reused after that; a later change of sourcePalette
			// or component sizes does not rebuild it.
			byte[][] expandedTable = buildLookupTable(padPalette(this.sourcePalette, this.sourceComponentSize).getValues());
			this.expandedTable = expandedTable;
		}

		// Perform decoding line by line
		for (int x = 0; x < height; x++)
		{
			// compute chunk size
			int lastPixelIndex = sourceAx + width * this.sourceComponentSize;
			// Determine how many data bytes are necessary for resulting row
			int requiredBytes = ((lastPixelIndex - 1) / 8) - (sourceAx / 8) + 1;
			// Indexes to map shifting
			int shift = sourceAx;
			int index = sourceOffset + this.srcLineSize * x;
			// sourceAx is a bit position here. Example with a 4-bit source, 3-byte entries,
			// sourceAx 4 and width 3: lastPixelIndex 16, requiredBytes 2, and cmax = 4 % 8 / 4 * 3
			// = 3 skips the first pixel of the first entry.
			int cmax = shift % 8;
			cmax /= this.sourceComponentSize;
			cmax *= this.entrySize;
			// Decoding counter of bytes using for single indexed conversion
			int outputByteCounter = 0;
			// iteration thru data within row
			for (int y = 0; y < requiredBytes; y++)
			{
				// read value
				int val = source[index++] & 0xFF;
				// store expanded values
				byte[] entry = this.expandedTable[val];
				// Get resulting chunk size in pixels
				int chunkSize = ((MathHelper.min((shift + 8) / 8 * 8, lastPixelIndex) - shift) / this.sourceComponentSize);
				// Now expand this entry into resultingBuffer
				ArrayHelper.copy(entry, cmax, destination, dstOffset + outputByteCounter, chunkSize * this.entrySize);
				// Shift values pos by count of decoded pixels
				shift += chunkSize * this.sourceComponentSize;
				// Reset cmax since only first byte could have non-zero cmax
				cmax = 0;
				// Increase index on size of result
				outputByteCounter += chunkSize * this.entrySize;
			}
			// Move destination buffer pointer on corresponded offset
			dstOffset += dstLineSize;
		}
	}
}
