package com.aspose.omr.gif2;

import com.aspose.omr.System.BitConverter;
import com.aspose.omr.System.ArgumentNullException;
import com.aspose.omr.imaging.OffsetStream;
import com.aspose.omr.gif.GifBlock;
import com.aspose.omr.gif.PaletteIo;
import com.aspose.omr.flags.TypeUtil;
import com.aspose.omr.extensions.PlainTextExtension;
import com.aspose.omr.palette.ColorTable;
import com.aspose.omr.exceptions2.DecodeException;

/**
 * Container for Plain Text extension block.
 * Plain text block starts with the extension introducer 0x21 and contains bytes of predefined size, then data are stored in
 * sub-blocks.
 */
public class GifPlainTextParser extends GifBlockParser
{
	/**
	 * Determines whether stream contains Plain Text extension block.
	 *
	 * @param streamContainer Stream to check.
	 * @return true if stream contains Plain Text extension block; otherwise false.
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
		int readBytes = streamContainer.read((label));
		if (readBytes == label.length)
		{
			// Matches the 0x21 introducer followed by 0x01, the plain text label.
			result = TypeUtil.toInt(Byte.valueOf(label[0]), 6) == TypeUtil.toInt(Byte.valueOf((byte) 33), 6)
					&& TypeUtil.toInt(Byte.valueOf(label[1]), 6) == TypeUtil.toInt(Byte.valueOf((byte) 1), 6);
		}
		return result;
	}

	/**
	 * Load block from the stream use image palette.
	 *
	 * @param streamContainer Stream.
	 * @param colorTable      Actual palette.
	 * @return New instance of GifBlock with data from inside the stream.
	 */
	@Override
	public GifBlock open(OffsetStream streamContainer, ColorTable colorTable)
	{
		// read header bytes
		byte[] header = PaletteIo.readBytes(streamContainer, TypeUtil.toInt(PlainTextExtension.FIXED_BLOCK_SIZE, 6));

		// Bytes up to index 14 are read below, so FIXED_BLOCK_SIZE must be at least 15.
		if (TypeUtil.toInt(Byte.valueOf(header[0]), 6) != TypeUtil.toInt(Byte.valueOf((byte) 33), 6))
		{
			throw new DecodeException("Extension introducer is unexpected for plain text extension block.");
		}

		if (TypeUtil.toInt(Byte.valueOf(header[1]), 6) != TypeUtil.toInt(Byte.valueOf((byte) 1), 6))
		{
			throw new DecodeException("Extension label is unexpected for plain text extension block.");
		}

		// The size 12 covers the twelve bytes at offsets 3..14.
		if (TypeUtil.toInt(Byte.valueOf(header[2]), 6) != TypeUtil.toInt(Byte.valueOf((byte) 12), 6))
		{
			throw new DecodeException("Extension block size is unexpected for plain text extension block.");
		}

		// Left, top, width and height are unsigned 16-bit values at offsets 3, 5, 7 and 9.
		int leftPosition = BitConverter.readUInt16(header, 3);
		int topPosition = BitConverter.readUInt16(header, 5);
		int width = BitConverter.readUInt16(header, 7);
		int height = BitConverter.readUInt16(header, 9);
		// The cell sizes and the two color indexes are single raw bytes at offsets 11..14.
		byte cellWidth = (header[11]);
		byte cellHeight = (header[12]);
		byte foregroundColorIndex = (header[13]);
		byte backgroundColorIndex = (header[14]);
		// The text follows the fixed header as sub-blocks.
		byte[] plainTextData = PaletteIo.readSubBlocks(streamContainer);

		return new PlainTextExtension(leftPosition, topPosition, width, height, cellWidth, cellHeight,
				foregroundColorIndex, backgroundColorIndex, plainTextData);
	}
}
