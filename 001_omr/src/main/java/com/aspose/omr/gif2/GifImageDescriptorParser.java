package com.aspose.omr.gif2;

import com.aspose.omr.System.BitConverter;
import com.aspose.omr.System.MathHelper;
import com.aspose.omr.System.ArgumentNullException;
import com.aspose.omr.imaging.IndexedPalette;
import com.aspose.omr.imaging.OffsetStream;
import com.aspose.omr.gif.GifBlock;
import com.aspose.omr.gif.GifImageFrame;
import com.aspose.omr.gif.PaletteIo;
import com.aspose.omr.flags.TypeUtil;
import com.aspose.omr.extensions.GifFrame;
import com.aspose.omr.palette.ColorTable;
import com.aspose.omr.exceptions2.DecodeException;

/**
 * Parser for the Image Descriptor block, which starts with 0x2C and is followed by the image data sub-blocks.
 */
public class GifImageDescriptorParser extends GifBlockParser
{
	/**
	 * Determines whether stream contains Image Descriptor block.
	 *
	 * @param streamContainer Stream to check.
	 * @return true if stream contains Image Descriptor block; otherwise false.
	 */
	@Override
	public boolean isFormat(OffsetStream streamContainer)
	{
		if (streamContainer == null)
		{
			throw new ArgumentNullException("streamContainer");
		}

		// Only the separator byte 44 (0x2C) is checked, not a two-byte label.
		return (streamContainer.readByte() == 44);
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
		byte[] header = PaletteIo.readBytes(streamContainer, 10);

		// The 10-byte header is the separator, left, top, width, height (16 bits each) and a
		// packed byte.
		if (TypeUtil.toInt(Byte.valueOf(header[0]), 6) != 44)
		{
			throw new DecodeException("Extension label is unexpected for image descriptor block.");
		}

		int leftPosition = BitConverter.readUInt16(header, 1);
		int topPosition = BitConverter.readUInt16(header, 3);
		int width = BitConverter.readUInt16(header, 5);
		int height = BitConverter.readUInt16(header, 7);
		byte packedBits = header[9];

		ColorTable localColorTable = null;
		// Bit 0x80 of the packed byte marks a local color table.
		if ((TypeUtil.toInt(Byte.valueOf(packedBits), 6) & 0x80) != 0)
		{
			// The low 3 bits n give 2 << n entries, e.g. 2 for n = 0 and 256 for n = 7.
			int colorCount = 2 << (TypeUtil.toInt(Byte.valueOf(packedBits), 6) & 7);
			localColorTable = PaletteIo.readPalette(streamContainer, colorCount);
		}

		// The LZW minimum code size follows the local table, or the header when there is no table.
		byte lzwMinimumCodeSize = TypeUtil.toByte(Integer.valueOf(streamContainer.readByte()), 9);

		long length = streamContainer.getLength();
		// The image data starts here; the frame decodes from this position, and the loop below
		// only moves past the data.
		long position = streamContainer.getPosition();

		long offset = position;

		// read gif data sub-blocks and move position
		byte blockSize = 1;
		// Stops on the zero-length terminator, on a negative read at end of stream, or on a
		// truncated sub-block.
		while (TypeUtil.toInt(Byte.valueOf(blockSize), 6) != 0)
		{
			int newSize = streamContainer.readByte();

			if (newSize < 0)
			{
				break;
			}
			offset++;
			blockSize = TypeUtil.toByte(Integer.valueOf(newSize), 9);
			// The block end is capped at the stream length. Example: offset 100, size 50, length
			// 120 gives 120; only 20 bytes remain, so they are skipped and the loop ends.
			long newPosition = MathHelper.min(offset + TypeUtil.toLong(Byte.valueOf(blockSize), 6), length);
			if (TypeUtil.toInt(Byte.valueOf(blockSize), 6) != newPosition - offset)
			{
				// sub-block truncated
				streamContainer.seek(newPosition - offset, 1);
				break;
			}
			else
			{
				streamContainer.seek(TypeUtil.toLong(Byte.valueOf(blockSize), 6), 1);
			}
			offset += TypeUtil.toLong(blockSize, 6);
		}

		// Bit 0x40 is interlacing. The local table takes precedence through resolvePalette when
		// present.
		GifImageFrame imageFrame = new GifImageFrame(streamContainer, position, (TypeUtil.toInt(Byte.valueOf(packedBits), 6) & 0x40) != 0,
				new IndexedPalette(GifFrame.resolvePalette(localColorTable, colorTable).getValues()),
				width, height, TypeUtil.toInt(lzwMinimumCodeSize, 6));

		// Bit 0x20 is the sort flag.
		GifFrame frame = new GifFrame(imageFrame,
				leftPosition, topPosition,
				width, height,
				localColorTable, (TypeUtil.toInt(Byte.valueOf(packedBits), 6) & 0x20) > 0,
				(TypeUtil.toInt(Byte.valueOf(packedBits), 6) & 0x40) > 0, lzwMinimumCodeSize);
		frame.setStream(streamContainer);
		return frame;
	}
}
