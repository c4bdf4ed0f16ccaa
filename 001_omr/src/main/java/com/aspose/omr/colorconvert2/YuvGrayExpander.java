package com.aspose.omr.colorconvert2;

public class YuvGrayExpander extends ColorConverter
{
	@Override
	protected void convertRow(byte[] source, int sourceOffset, int sourceAx, int width, int height, byte[] destination, int dstOffset, int dstLineSize)
	{
		// Each source byte becomes three destination bytes, so each destination row needs 3 * width
		// bytes.
		for (int row = 0; row < height; ++row)
		{
			int srcIndex = sourceOffset + row * srcLineSize;
			int dstIndex = dstOffset + row * dstLineSize;
			for (int i = 0; i < width; ++i)
			{
				destination[dstIndex++] = source[srcIndex + i]; // y
				// 0x80 is the midpoint of 0..255, so both chroma values carry no color.
				destination[dstIndex++] = (byte) 0x80; // u
				destination[dstIndex++] = (byte) 0x80; // v
			}
		}
	}

}
