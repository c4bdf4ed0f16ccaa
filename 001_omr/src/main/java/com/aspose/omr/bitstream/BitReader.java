/*
 * Supplies the CCITT decoder with bits, one TIFF strip at a time. seekRow maps an image row to its
 * strip, reads that strip's bytes from the stream and calls the inherited reset. tryPeekBits then
 * fills the inherited bit buffer on demand, lowest bit first, and reverses each byte unless the
 * fill order is 2. The row helpers tell the decoder where the current strip's rows end, so it
 * knows when to seek to the next strip.
 */
package com.aspose.omr.bitstream;

import com.aspose.omr.imaging4.PositionedStream;
import com.aspose.omr.tiff2.TiffLayout;
import com.aspose.omr.tiff3.TiffOptions;

/**
 * Bit stream over the strips of a page, read first bit lowest as the CCITT code tables index it,
 * with the rows each strip holds.
 */
public class BitReader extends BitBuffer
{
	/**
	 * Source of the encoded data.
	 */
	private final PositionedStream stream;

	/**
	 * Offsets of the strips.
	 */
	private final long[] stripOffsets;

	/**
	 * Byte counts of the strips.
	 */
	private final long[] stripByteCounts;

	/**
	 * Fill order 1 keeps the first bit in the high bit of a byte, so its bytes are reversed.
	 */
	private final boolean reverseBits;

	/**
	 * Rows of a strip.
	 */
	private final int rowsPerStrip;

	/**
	 * Strips of one sample plane.
	 */
	private final int stripCount;

	/**
	 * Index of the current strip.
	 */
	private int stripIndex;

	/**
	 * Data of the current strip.
	 */
	private byte[] stripData;

	public BitReader(PositionedStream stream, TiffOptions options, int fillOrder, int stripCount, int samplesPerPixel)
	{
		this.stream = stream;
		this.stripOffsets = options.getStripOffsets();
		this.stripByteCounts = options.getStripByteCounts();
		// Every fill order other than 2 reverses the bits, including 0 or an unset value, not only
		// 1.
		this.reverseBits = fillOrder != 2;
		// Held at least 1 so that stripOf never divides by zero.
		this.rowsPerStrip = (int) Math.max(1L, TiffLayout.getRowsPerStrip(options));
		// For example, 12 strips with 3 samples per pixel give 4 strips per plane; the floor of 1
		// keeps the upper clamp in stripOf non-negative.
		this.stripCount = Math.max(1, stripCount / Math.max(1, samplesPerPixel));
	}

	/**
	 * Index of the current strip.
	 */
	public final int getStripIndex()
	{
		return stripIndex;
	}

	/**
	 * First row of the strip after the current one; the last strip is its own next strip.
	 */
	public final int getNextStripRow()
	{
		// With rowsPerStrip 8 and 4 strips, strip 1 gives 16, while strip 3 gives min(4, 3) * 8 =
		// 24, which is the first row of the current strip.
		return Math.min(stripIndex + 1, stripCount - 1) * rowsPerStrip;
	}

	/**
	 * The row after the last row of the strip that holds the given row.
	 */
	public final int getStripEndRow(int row)
	{
		// With rowsPerStrip 8, row 13 lies in strip 1, so the end row is 16.
		return (stripOf(row) + 1) * rowsPerStrip;
	}

	/**
	 * Opens the strip that holds the given row and returns its first row.
	 */
	public final int seekRow(int row)
	{
		stripIndex = stripOf(row);
		// The mask reads each offset and byte count as an unsigned 32-bit value.
		stripData = stream.readBytesAt(stripOffsets[stripIndex] & 0xFFFFFFFFL, stripByteCounts[stripIndex] & 0xFFFFFFFFL);
		reset();
		return stripIndex * rowsPerStrip;
	}

	/**
	 * Fills the buffer to count bits and returns them without consuming them. Past the strip end
	 * the missing bits read as zeros; with no bit left the code is 1 (end of strip).
	 * 
	 * @param count
	 *            The number of bits, at most 24.
	 * @param readPresent
	 *            if set to <c>true</c> only the low <c>count</c> bits are returned.
	 */
	public final Token tryPeekBits(int count, boolean readPresent)
	{
		// A negative count is treated as an empty buffer before any bytes are added.
		if (bitCount < 0)
		{
			bitCount = 0;
		}
		// Adds whole bytes until count bits are buffered or the strip runs out; before the first
		// seekRow, stripData is null and nothing is added.
		while (bitCount < count && stripData != null && bytePos < stripData.length)
		{
			int value = stripData[bytePos++] & 0xFF;
			if (reverseBits)
			{
				// Integer.reverse flips all 32 bits, so the 8 reversed bits end up in the top byte
				// and >>> 24 brings them back down: 0x01 becomes 0x80.
				value = Integer.reverse(value) >>> 24;
			}
			// Each new byte goes just above the bits already buffered. The loop only runs while
			// bitCount is below count, which is at most 24, so bitCount stays at most 31 and the
			// 32-bit mask drops nothing.
			bitBuffer = (bitBuffer | ((long) value << bitCount)) & 0xFFFFFFFFL;
			bitCount += 8;
		}

		final Token token = new Token();
		// Code 1 is returned only when not a single bit is left; a partial buffer still returns a
		// value.
		if (bitCount == 0)
		{
			token.code = 1;
			token.text = "The end of the strip has been reached.";
		}
		else
		{
			// Without readPresent, the whole buffer is returned and may hold more than count bits.
			token.value = readPresent ? peekBits(count) : (int) bitBuffer;
		}
		return token;
	}

	private int stripOf(int row)
	{
		// Rows below 0 map to strip 0 and rows past the end map to the last strip: with
		// rowsPerStrip 8 and 4 strips, row 20 gives 2 and row 100 gives 3.
		return Math.min(Math.max(row, 0) / rowsPerStrip, stripCount - 1);
	}
}
