package com.aspose.omr.colorconvert2;

public class YuvGrayExpander extends ColorConverter
{
	@Override
	protected void convertRow(byte[] source, int sourceOffset, int sourceAx, int width, int height, byte[] destination, int dstOffset, int dstLineSize)
	{
		int dstIndex = 0;
		// Each source byte becomes three destination bytes, so destination needs 3 * source.length
		// bytes.
		for (int i = 0; i < source.length; ++i)
		{
			destination[dstIndex++] = source[i]; // y
			// 0x80 is the midpoint of 0..255, so both chroma values carry no color.
			destination[dstIndex++] = (byte) 0x80; // u
			destination[dstIndex++] = (byte) 0x80; // v
		}
	}

}
