/*
 * Walks a JPEG stream marker by marker, collecting the tables of one kind and skipping every other
 * segment by its length. Each of the two public methods builds its own BitReader on the stream and
 * walks it up to the end marker, so reading both kinds of table takes two passes.
 */
package com.aspose.omr.jpeg7;

import com.aspose.omr.imaging4.PositionedStream;
import com.aspose.omr.jpeg6.BitReader;
import com.aspose.omr.jpeg6.ComponentState;
import com.aspose.omr.jpeg6.QuantizationTable;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Reads the tables of an abbreviated JPEG table stream (such as the TIFF JPEGTables tag): the
 * Huffman tables of its DHT segments and the quantization tables of its DQT segments.
 */
public final class JpegTableReader
{
	private JpegTableReader()
	{
	}

	public static ComponentState[] readComponents(PositionedStream stream)
	{
		ArrayList<ComponentState> tables = new ArrayList<ComponentState>();
		BitReader reader = new BitReader(stream);
		int marker;
		while ((marker = nextSegment(reader)) >= 0)
		{
			// 0xC4 marks a DHT segment; readAll consumes it, length field included.
			if (marker == 0xC4)
			{
				tables.addAll(Arrays.asList(ComponentState.readAll(reader)));
			}
			else
			{
				skipSegment(reader);
			}
		}
		return tables.toArray(new ComponentState[0]);
	}

	public static QuantizationTable[] readQuantTables(PositionedStream stream)
	{
		ArrayList<QuantizationTable> tables = new ArrayList<QuantizationTable>();
		BitReader reader = new BitReader(stream);
		int marker;
		while ((marker = nextSegment(reader)) >= 0)
		{
			// 0xDB marks a DQT segment.
			if (marker == 0xDB)
			{
				tables.addAll(Arrays.asList(QuantizationTable.readTables(reader)));
			}
			else
			{
				skipSegment(reader);
			}
		}
		return tables.toArray(new QuantizationTable[0]);
	}

	/**
	 * Returns the next marker that starts a segment with a length, or -1 at the end of image or
	 * of the stream. Start of image and restart markers have no length and are passed over.
	 */
	private static int nextSegment(BitReader reader)
	{
		while (true)
		{
			int marker = reader.readMarker() & 0xff;
			// A marker read as 0 ends the walk, just as end of image 0xD9 does.
			if (marker == 0 || marker == 0xD9)
			{
				return -1;
			}
			// TEM (0x01) and the restart markers 0xD0 to 0xD7 carry no length, so reading one as a
			// segment would misread the bytes after it.
			if (marker != 0xD8 && (marker < 0xD0 || marker > 0xD7) && marker != 0x01)
			{
				return marker;
			}
		}
	}

	private static void skipSegment(BitReader reader)
	{
		int[] length = new int[1];
		// The length counts its own two bytes; if it cannot be read, nothing is skipped.
		if (reader.readUInt16(length))
		{
			reader.skipBytes(length[0] - 2);
		}
	}
}
