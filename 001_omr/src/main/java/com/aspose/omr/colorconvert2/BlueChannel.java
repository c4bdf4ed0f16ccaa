package com.aspose.omr.colorconvert2;

/**
 * Extracts the blue channel from BGR pixel data. Converts full-color BGR to
 * single-channel blue output by selecting only the blue component (first byte).
 */
public class BlueChannel extends ColorConverter
{
	/**
	 * Converts the whole BGR buffer to blue channel only.
	 * Each output byte contains the blue component from the input.
	 *
	 * @param buffer The input buffer containing BGR pixel data
	 * @param offset Not used
	 * @param bitOffset Not used
	 * @param width Not used
	 * @param height Not used
	 * @param outputBuffer The output buffer for blue channel data
	 * @param pos Not used
	 * @param outputWidth Not used
	 */
	@Override
	protected void convertRow(byte[] buffer, int offset, int bitOffset, int width, int height, byte[] outputBuffer,
		int pos, int outputWidth)
	{
		int dst = 0;
		int i = 0;
		// Walks the whole buffer, ignoring width, height and row stride; any row padding is taken
		// as pixel data too.
		while (i < buffer.length)
		{
			// Takes every third byte from index 0: a 7-byte buffer yields 3 output bytes.
			byte b = buffer[i];
			outputBuffer[dst++] = b;
			i += 3;
		}
	}
}
