package com.aspose.omr.gif2;

import com.aspose.omr.System.Text.Encoding;
import com.aspose.omr.System.ArgumentNullException;
import com.aspose.omr.imaging.OffsetStream;
import com.aspose.omr.gif.GifBlock;
import com.aspose.omr.gif.PaletteIo;
import com.aspose.omr.flags.TypeUtil;
import com.aspose.omr.extensions.CommentExtension;
import com.aspose.omr.palette.ColorTable;
import com.aspose.omr.exceptions2.DecodeException;

/**
 * The Comment Extension contains textual information which is not part of the actual graphics in the GIF Data Stream.
 */
public class GifCommentParser extends GifBlockParser
{
	/**
	 * Determines whether stream contains Comment Extension block.
	 *
	 * @param streamContainer Stream to check.
	 * @return true if stream contains Comment Extension block; otherwise false.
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
			// Matches the 0x21 introducer followed by (byte) -2, which is 0xFE, the comment label.
			result = TypeUtil.toInt(Byte.valueOf(label[0]), 6) == TypeUtil.toInt(Byte.valueOf((byte) 33), 6)
					&& TypeUtil.toInt(Byte.valueOf(label[1]), 6) == TypeUtil.toInt(Byte.valueOf((byte) -2), 6);
		}

		return result;
	}

	/**
	 * Load block from the stream use image palette.
	 *
	 * @param streamContainer Stream.
	 * @param imagePalette    Actual palette.
	 * @return New instance of GifBlock with data from inside the stream.
	 */
	@Override
	public GifBlock open(OffsetStream streamContainer, ColorTable imagePalette)
	{
		// read header bytes
		byte[] header = PaletteIo.readBytes(streamContainer, 2);
		// Only the introducer and the label precede the data; there is no size byte.
		if (TypeUtil.toInt(Byte.valueOf(header[0]), 6) != TypeUtil.toInt(Byte.valueOf((byte) 33), 6))
		{
			throw new DecodeException("Extension introducer is unexpected for gif comment block.");
		}

		if (TypeUtil.toInt(Byte.valueOf(header[1]), 6) != TypeUtil.toInt(Byte.valueOf((byte) -2), 6))
		{
			throw new DecodeException("Extension label is unexpected for gif comment block.");
		}

		// Read comment data from sub blocks
		byte[] commentBytes = PaletteIo.readSubBlocks(streamContainer);
		// Decoded with the default encoding. An empty sub-block chain gives an empty string.
		String comment = Encoding.getDefault().getString(commentBytes, 0, commentBytes.length);
		return new CommentExtension(comment);
	}
}
