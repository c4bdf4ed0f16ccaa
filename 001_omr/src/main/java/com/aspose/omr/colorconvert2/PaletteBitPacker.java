package com.aspose.omr.colorconvert2;

/**
 * Palette-based pixel converter that packs multiple pixels into a single byte.
 * Converts pixel data to palette indices and packs them according to the bit shift.
 * Supports multiple pixels per byte for formats like 1BPP, 2BPP, and 4BPP.
 */
public class PaletteBitPacker extends PalettePixelConverter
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
			for (int j = 0; j < width; j++)
			{
				// The stride is bytesPerGroup, but four bytes are always read per pixel and packed
				// with the fourth byte highest and the first lowest.
				int src = j * this.bytesPerGroup + start;
				byte r = buffer[src++];
				byte g = buffer[src++];
				byte b = buffer[src++];
				byte a = buffer[src];
				int p = (a & 0xff) << 24 | (b & 0xff) << 16 | (g & 0xff) << 8 | r & 0xff;
				int index = this.palette.lookupIndex(p);
				// Indices beyond the target's range fall back to paletteOffset.
				if (index > this.maxIndex)
				{
					index = this.paletteOffset;
				}
				
				// With a 4-bit target and shift 4, the first pixel goes to bits 4-7 and the second
				// to bits 0-3; then sh drops below zero and the byte is written.
				index <<= sh;
				byte ab = (byte)(this.pendingByte & 255 | (byte)index & 255);
				this.pendingByte = ab;
				sh -= this.targetComponentSize;
				// A partial byte at the end of a row is still written, so pendingByte is zero
				// whenever a row starts.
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
