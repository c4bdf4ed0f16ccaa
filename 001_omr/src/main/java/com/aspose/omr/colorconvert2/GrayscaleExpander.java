package com.aspose.omr.colorconvert2;

public class GrayscaleExpander extends ColorConverter
{

	/**
	 * Converts grayscale row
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
		// obtain first index
		int lineFirstIndex = sourceOffset;
		// Here x counts rows and y counts pixels; lineFirstIndex advances by srcLineSize once per
		// row.
		for (int x = 0; x < height; x++, lineFirstIndex += this.srcLineSize)
		{
			int currentIndex = lineFirstIndex;
			// Each source row gets its own destination line, so dstLineSize must be at least 4 *
			// width.
			int dstPos = x * dstLineSize + dstOffset;
			for (int y = 0; y < width; y++)
			{
				// extract gray component
				int grayPixel = source[y + currentIndex];				
				// store pixel
				destination[dstPos++] = ((byte) grayPixel);
				// Gray is repeated into three bytes and the fourth is 0xFF, so one source byte
				// becomes four destination bytes.
				destination[dstPos++] = ((byte) grayPixel);
				destination[dstPos++] = ((byte) grayPixel);
				destination[dstPos++] = ((byte) 0xFF);
			}
		}
	}
}
