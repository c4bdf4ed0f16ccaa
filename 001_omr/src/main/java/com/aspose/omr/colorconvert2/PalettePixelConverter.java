package com.aspose.omr.colorconvert2;

import com.aspose.omr.System.ArgumentNullException;
import com.aspose.omr.System.MathHelper;
import com.aspose.omr.imaging4.CachedPixelReader;
import com.aspose.omr.flags.TypeUtil;

/**
 * Base class for palette-based pixel converters.
 * Provides functionality for converting pixels using a color palette lookup table.
 */
public abstract class PalettePixelConverter extends ColorConverter
{
	protected CachedPixelReader palette;
	protected int maxIndex;
	protected int pixelsPerByte3;
	protected int samplesPerRow;
	protected int bytesPerGroup;
	protected int shiftReset;

	/**
	 * Performs initialization after base initialization.
	 * Validates the destination palette and initializes conversion parameters.
	 */
	@Override
	protected void afterInit()
	{
		// Targets of 8 bits or fewer per pixel are palette indices and cannot be produced without
		// a destination palette.
		if (this.targetComponentSize <= 8 && this.targetPalette == null)
		{
			throw new ArgumentNullException("DestinationColorPalette");
		}
		
		this.palette = new CachedPixelReader(this.targetPalette);
		// Largest index the target size can hold, e.g. 15 for 4 bits.
		this.maxIndex = TypeUtil.roundToInt(MathHelper.pow(2.0, this.targetComponentSize), 14) - 1;
		// Pixels per output byte: 2 at 4 bits, 8 at 1 bit. targetComponentSize must not be zero.
		this.pixelsPerByte3 = 8 / this.targetComponentSize;
		this.samplesPerRow = this.sourceComponentSize / this.targetComponentSize;
		// Source bytes per pixel, e.g. 4 for a 32-bit source.
		this.bytesPerGroup = this.sourceComponentSize / 8;
		// Shift for the first pixel of a byte, which fills the most significant bits.
		this.shiftReset = 8 - this.targetComponentSize;
	}

	/**
	 * Abstract method converts rows with a shift value.
	 *
	 * @param buffer The input buffer containing pixel data
	 * @param offset The starting offset in the input buffer
	 * @param bitOffset The position of the region in source bits
	 * @param width The width of the data to process
	 * @param height The height of the data to process
	 * @param outputBuffer The output buffer for converted data
	 * @param pos The starting offset in the output buffer
	 * @param outputWidth The stride width of the output buffer
	 * @param shift The bit shift value for packed pixel data alignment
	 */
	protected abstract void convertRowsWithShift(byte[] buffer, int offset, int bitOffset, int width, int height,
		byte[] outputBuffer, int pos, int outputWidth, int shift);

	/**
	 * Converts a row of pixel data using palette lookup.
	 *
	 * @param buffer The input buffer containing pixel data
	 * @param offset The starting offset in the input buffer
	 * @param bitOffset The position of the region in source bits
	 * @param width The width of the data to process
	 * @param height The height of the data to process
	 * @param outputBuffer The output buffer for converted data
	 * @param pos The starting offset in the output buffer
	 * @param outputWidth The stride width of the output buffer
	 */
	@Override
	protected void convertRow(byte[] buffer, int offset, int bitOffset, int width, int height, byte[] outputBuffer,
		int pos, int outputWidth)
	{
		// Shift of the first pixel, from its position within its output byte. Example: 4-bit
		// target, 32-bit source, bitOffset 32 is pixel 1, so shift = (2 - 1 - 1) * 4 = 0, the low
		// nibble; bitOffset 0 gives 4.
		int shift = (this.pixelsPerByte3 - bitOffset / this.sourceComponentSize % this.pixelsPerByte3 - 1) * this.targetComponentSize;
		this.convertRowsWithShift(buffer, offset, bitOffset, width, height, outputBuffer, pos, outputWidth, shift);
	}
}
