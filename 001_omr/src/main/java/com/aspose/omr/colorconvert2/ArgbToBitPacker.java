/*
 * Packs three-byte pixels into palette indices of targetComponentSize bits each. The first index
 * of a byte lands at initShift and each later one sits lower. The partly filled byte is kept in
 * pendingBits across iterations. Indices above maxIndex are replaced by paletteOffset.
 */
package com.aspose.omr.colorconvert2;

public  class ArgbToBitPacker extends com.aspose.omr.colorconvert2.PalettePixelConverter
{
	private byte pendingBits;

	@Override
	protected void convertRowsWithShift(byte[] source, int srcOffset, int srcBitOffset, int width, int height, byte[] target, int dstOffset, int dstStride, int initShift) {
		for (int y = 0; y < height; y++)
		{
			int srcIndex = srcOffset + srcLineSize * y;
			int dstIndex = y * dstStride + dstOffset;
			int shift = initShift;

			for (int x = 0, sourceI = srcIndex; x < width; x++, sourceI += bytesPerGroup)
			{
				int color;

                {
                    int i = sourceI;
                    // The first byte becomes the lowest byte and alpha is forced opaque, so bytes
                    // 0x10, 0x20, 0x30 give 0xFF302010.
                    color = 0xff000000 | (((int) source[i++] & 0xff) | (((int) source[i++] & 0xff) << 8) | (((int) source[i] & 0xff) << 16));
                }


                int idx = palette.lookupIndex(color);

				if (idx > maxIndex)
				{
					// index out of range: use the fallback index
					idx = paletteOffset;
				}

				pendingBits = (byte)(((int)pendingBits & 0xff)| (byte)(idx << shift));
				shift -= targetComponentSize;

				// flush when the byte is full or the row ends
				if (shift < 0 || x + 1 == width)
				{
					shift = shiftReset;
					target[dstIndex++] = pendingBits;
					pendingBits = 0;
				}
			}
		}
	}

}
