/*
 * Repacks indexed pixels to a smaller bit depth. Each source byte covering the row's bit span is
 * mapped through lookupTable and shifted right by bitLength times its slot. The results are ORed
 * into pendingByte, and a target byte is written after every targetPixelsCountInSourceByte source
 * bytes.
 */
package com.aspose.omr.colorconvert2;

public  class BitDepthPacker extends com.aspose.omr.colorconvert2.IndexedPalettePacker
{
	private byte pendingByte;
	@Override
	protected void convertRow(byte[] source, int srcOffset, int srcBitOffset, int width, int height, byte[] target, int dstOffset, int dstStride) {
        // Bit span of the row, e.g. srcBitOffset 3, width 10 and 1-bit components give bits 3 to
        // 12, so bytes 0 and 1 are processed.
        int endBitPosition = (srcBitOffset + width * sourceComponentSize - 1);
        int endByteIndex = endBitPosition / 8;
        int startByteIndex = srcBitOffset / 8;
        int countOfSourceByteToProcess = (endByteIndex - startByteIndex) + 1;

		// With 4-bit source and 1-bit target, four source bytes fill one target byte, each
		// contributing bitLength = 2 bits.
		int targetPixelsCountInSourceByte = sourceComponentSize / targetComponentSize;
		int pixelsCount = targetPixelsCountInSourceByte * 8;
		int bitLength = 8 / targetPixelsCountInSourceByte;
		// Starting slot inside the first target byte. For example, srcBitOffset 40 with
		// pixelsCount 32 gives slot 1.
		int startPosition = (srcBitOffset % pixelsCount) / 8;

        boolean isLastSourceByteFullyLoaded = (endByteIndex == ((((area.getRight() * sourceComponentSize) - 1)) / 8));

		for (int y = 0; y < height; y++)
		{
			int srcIndex = srcOffset + srcLineSize * y;	
            int dstIndex = y * dstStride + dstOffset;
			int i = startPosition;
			
			for (int x = 0; x < countOfSourceByteToProcess; x++)
			{
				byte shiftedPixel = lookupTable[source[srcIndex++] & 0xff];
				byte pixel = (byte) (((int)shiftedPixel & 0xff) >> (bitLength * i));
                pendingByte = (byte) (((int)(pendingByte) & 0xff) | (pixel));
                i++;

				if (i == targetPixelsCountInSourceByte)
				{
					// store to target only when a full byte is collected
					i = 0;
					target[dstIndex++] = pendingByte;
					pendingByte = 0;
				}
			}

			// A partial byte at row end is written only when the row reaches the right edge of
			// area. Otherwise pendingByte keeps its bits into the next row.
			if (isLastSourceByteFullyLoaded && i > 0)
			{
				target[dstIndex] = pendingByte;
				pendingByte = 0;
			}
		}
	}

}
