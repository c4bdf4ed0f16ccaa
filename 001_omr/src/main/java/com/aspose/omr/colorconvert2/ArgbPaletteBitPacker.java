package com.aspose.omr.colorconvert2;

/**
 * Palette-based pixel converter that packs multiple ARGB pixels into a single byte.
 * Converts ARGB pixel data to palette indices and packs them according to the bit shift.
 * Supports multiple pixels per byte for formats like 1BPP, 2BPP, and 4BPP.
 */
public class ArgbPaletteBitPacker extends PalettePixelConverter
{
	private byte pendingByte;

	/**
	 * Converts rows with a specified bit shift for packing multiple pixels per byte.
	 * Pixels are converted to palette indices and packed according to the shift value.
	 *
	 * @param buffer The input buffer containing pixel data
	 * @param offset The starting offset in the input buffer
	 * @param bitOffset The position of the region in source bits
	 * @param width The width of the data to process
	 * @param height The height of the data to process
	 * @param outputBuffer The output buffer for palette-indexed data
	 * @param pos The starting offset in the output buffer
	 * @param outputWidth The stride width of the output buffer
	 * @param shift The initial bit shift for packed pixel data alignment
	 */
	@Override
	protected void convertRowsWithShift(byte[] buffer, int offset, int bitOffset, int width, int height,
		byte[] outputBuffer, int pos, int outputWidth, int shift)
	{
		for (int i = 0; i < height; i++)
		{
			int start = offset + this.srcLineSize * i;
			int dst = pos + i * outputWidth;
			int sh = shift;
			// src is derived from bytesPerGroup at each pixel.
			int src = start;
			for (int j = 0; j < width; j++)
			{
				src = start + j * this.bytesPerGroup;
				byte r = buffer[src++];
				byte g = buffer[src++];
				byte b = buffer[src++];
				// opaque alpha, first byte in the high color position
				int p = -16777216 | (r & 255) << 16 | (g & 255) << 8 | b & 255;
				int index = this.palette.lookupIndex(p);
				// Indices beyond what the target bit depth can hold fall back to paletteOffset.
				if (index > this.maxIndex)
				{
					index = this.paletteOffset;
				}
				
				// Places the index at its bit position; the byte cast below drops anything above
				// bit 7.
				index <<= sh;
				byte ab = (byte)(this.pendingByte & 255 | (byte)index & 255);
				this.pendingByte = ab;
				sh -= this.targetComponentSize;
				// Flushes when the byte is full or at the row's last pixel, so a partial byte ends
				// the row with zero low bits and the next row starts in a fresh byte.
				if (sh < 0 || j + 1 == width)
				{
					sh = this.shiftReset;
					outputBuffer[dst++] = this.pendingByte;
					this.pendingByte = (byte)0;
				}
			}
		}
	}
}
