package com.aspose.omr.colorconvert2;

/**
 * Extracts the blue channel from BGR pixel data and converts to grayscale with alpha.
 * Converts full-color BGR to 2-channel grayscale-alpha output by selecting only the
 * blue component, followed by a fully opaque (255) alpha value.
 */
public class BlueToGrayAlpha extends ColorConverter
{
	/**
	 * Converts the whole BGR buffer to blue channel with full alpha.
	 * Each output byte pair contains the blue component from the input followed by opaque alpha.
	 *
	 * @param buffer The input buffer containing BGR pixel data
	 * @param offset Not used
	 * @param bitOffset Not used
	 * @param width Not used
	 * @param height Not used
	 * @param outputBuffer The output buffer for blue channel with alpha data
	 * @param pos Not used
	 * @param outputWidth Not used
	 */
	@Override
	protected void convertRow(byte[] buffer, int offset, int bitOffset, int width, int height, byte[] outputBuffer,
		int pos, int outputWidth)
	{
		int dst = 0;
		int i = 0;
		// Covers the whole buffer regardless of width, height and stride; each started group of
		// three input bytes writes two bytes, so a 7-byte input writes 6.
		while (i < buffer.length)
		{
			byte b = buffer[i];
			outputBuffer[dst] = b;
			outputBuffer[dst + 1] = (byte)255;
			dst += 2;
			i += 3;
		}
	}
}
