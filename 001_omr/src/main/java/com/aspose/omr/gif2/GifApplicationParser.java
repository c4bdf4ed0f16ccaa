package com.aspose.omr.gif2;

import com.aspose.omr.System.Text.Encoding;
import com.aspose.omr.System.ArgumentNullException;
import com.aspose.omr.System.ArrayBase;
import com.aspose.omr.imaging.OffsetStream;
import com.aspose.omr.gif.GifBlock;
import com.aspose.omr.gif.PaletteIo;
import com.aspose.omr.flags.TypeUtil;
import com.aspose.omr.extensions.ApplicationExtension;
import com.aspose.omr.palette.ColorTable;
import com.aspose.omr.exceptions2.DecodeException;

/**
 * Container for Application Extension block.
 * Application Extension Block starts with the extension introducer 0x21 and the label 0xFF, contains set of constants and has variable size.
 * Data stored in sub-blocks.<br/>
 */
public class GifApplicationParser extends GifBlockParser
{
	/**
	 * Determines whether stream contains Application Extension block.
	 *
	 * @param streamContainer Stream to check.
	 * @return true if stream contains Application Extension block; otherwise false.
	 */
	@Override
	public boolean isFormat(OffsetStream streamContainer)
	{
		if (streamContainer == null)
		{
			throw new ArgumentNullException("streamContainer");
		}

		boolean result = false;
		byte[] label = new byte[2];
		// This probe reads two bytes; when fewer are available it returns false.
		int readBytes = streamContainer.read(label);
		if (readBytes == label.length)
		{
			// Matches the 0x21 introducer followed by (byte) -1, which is 0xFF, the application
			// label.
			result = TypeUtil.toInt(Byte.valueOf(label[0]), 6) == TypeUtil.toInt(Byte.valueOf((byte) 33), 6)
					&& TypeUtil.toInt(Byte.valueOf(label[1]), 6) == TypeUtil.toInt(Byte.valueOf((byte) -1), 6);
		}

		return result;
	}

	/**
	 * Load block from the stream use image palette.
	 *
	 * @param streamContainer Stream.
	 * @param graphicsControl Actual palette.
	 * @return New instance of GifBlock with data from inside the stream.
	 */
	@Override
	public GifBlock open(OffsetStream streamContainer, ColorTable graphicsControl)
	{
		// read header bytes
		byte[] header = PaletteIo.readBytes(streamContainer, 14);

		// The 14-byte header holds the introducer, the label, a size byte, an 8-byte identifier
		// and a 3-byte authentication code.
		if (TypeUtil.toInt(Byte.valueOf(header[0]), 6) != TypeUtil.toInt(Byte.valueOf((byte) 33), 6))
		{
			throw new DecodeException("Extension introducer is unexpected for gif application extension block.");
		}

		if (TypeUtil.toInt(Byte.valueOf(header[1]), 6) != TypeUtil.toInt(Byte.valueOf((byte) -1), 6))
		{
			throw new DecodeException("Extension label is unexpected for gif application extension block.");
		}

		// The standard block size is 11: the identifier plus the code.
		int blockSize = TypeUtil.toInt(header[2], 6);
		if (blockSize != TypeUtil.toInt(Byte.valueOf((byte) 11), 6))
		{
			// A larger size is accepted only for the ICCRGBG1012 identifier. Any other mismatch,
			// and any size below 11, throws.
			String definition = Encoding.getDefault().getString(header, 3, 11);
			// There are cases when the block size not 11
			if (definition.equals("ICCRGBG1012") && blockSize > 11)
			{
				// Skips the bytes beyond the 11 already read, e.g. 3 bytes for a size of 14.
				streamContainer.seek(blockSize - 11, 1);
			}
			else
			{
				throw new DecodeException("Block size is incorrect for gif application extension block.");
			}
		}

		// The identifier is bytes 3..10, and the authentication code is bytes 11..13.
		String applicationIdentifier = Encoding.getDefault().getString(header, 3, 8);

		byte[] applicationAuthenticationCode = new byte[3];
		ArrayBase.copy(header, 11, applicationAuthenticationCode, 0, applicationAuthenticationCode.length);

		// The application data follows as sub-blocks after the fixed header.
		byte[] pascalApplicationData = PaletteIo.readSubBlocks(streamContainer);

		return new ApplicationExtension(applicationIdentifier, applicationAuthenticationCode, pascalApplicationData);
	}
}
