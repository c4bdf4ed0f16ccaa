package com.aspose.omr.gif2;

import com.aspose.omr.System.BitConverter;
import com.aspose.omr.System.ArgumentNullException;
import com.aspose.omr.imaging.OffsetStream;
import com.aspose.omr.gif.GifBlock;
import com.aspose.omr.gif.PaletteIo;
import com.aspose.omr.flags.TypeUtil;
import com.aspose.omr.extensions.GraphicControlExtension;
import com.aspose.omr.palette.ColorTable;
import com.aspose.omr.exceptions2.DecodeException;

/**
 * Container for Graphic Control Extension block.
 * Begins with the extension introducer 0x21 and contains set of constants and data with fixed size.
 */
public class GifGraphicControlParser extends GifBlockParser
{
	/**
	 * Determines whether stream contains Graphic Control Extension block.
	 *
	 * @param streamContainer Stream to check.
	 * @return true if stream contains Graphic Control Extension block; otherwise false.
	 */
	@Override
	public boolean isFormat(OffsetStream streamContainer)
	{
		if (streamContainer == null)
		{
			throw new ArgumentNullException("streamContainer");
		}

		boolean result = false;
		byte[] graphicControl = new byte[2];
		// This probe reads two bytes; when fewer are available it returns false.
		int readBytes = streamContainer.read((graphicControl));
		if (readBytes == graphicControl.length)
		{
			// Matches the 0x21 introducer followed by 0xF9, the graphic control label.
			result = (TypeUtil.toInt(Byte.valueOf(graphicControl[0]), 6) == 0x21)
					&& (TypeUtil.toInt(Byte.valueOf(graphicControl[1]), 6) == 0xF9);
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
		byte[] header = PaletteIo.readBytes(streamContainer, 8);

		// The fixed 8-byte layout is the introducer, the label, size 4, a packed byte, a 2-byte
		// delay, a transparent index and a zero terminator.
		if (TypeUtil.toInt(Byte.valueOf(header[0]), 6) != TypeUtil.toInt(Byte.valueOf((byte) 33), 6))
		{
			throw new DecodeException("Extension introducer is unexpected for graphics control block.");
		}

		// (byte) -7 is 0xF9.
		if (TypeUtil.toInt(Byte.valueOf(header[1]), 6) != TypeUtil.toInt(Byte.valueOf((byte) -7), 6))
		{
			throw new DecodeException("Extension label is unexpected for graphics control block.");
		}

		if (TypeUtil.toInt(Byte.valueOf(header[2]), 6) != TypeUtil.toInt(Byte.valueOf((byte) 4), 6))
		{
			throw new DecodeException("Extension block size is unexpected for graphics control block.");
		}

		// The block has no sub-blocks, so the terminator is checked here and nothing after it is
		// read.
		if (TypeUtil.toInt(Byte.valueOf(header[7]), 6) != 0)
		{
			throw new DecodeException("Extension block terminator value is unexpected for graphics control block.");
		}

		byte blockByte = header[3];
		// The delay is unsigned, 0..65535, taken from bytes 4 and 5.
		int delayTime = BitConverter.readUInt16(header, 4);
		byte transparentColorIndex = header[6];

		return new GraphicControlExtension(blockByte, delayTime, transparentColorIndex);

	}
}
