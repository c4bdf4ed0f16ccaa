package com.aspose.omr.bitstream;

/**
 * Buffered code values.
 */
abstract class BitBuffer
{
	/**
	 * Number of bits in the buffer.
	 */
	protected int bitCount;

	/**
	 * Position of the current byte.
	 */
	protected int bytePos;

	/**
	 * Buffered code values.
	 */
	protected long bitBuffer;

	/**
	 * Returns the number of bits in the buffer.
	 * 
	 * @return Number of bits in the buffer.
	 */
	public final int getBitCount()
	{
		return bitCount;
	}

	/**
	 * Skips the specified number of bits.
	 * 
	 * @param count
	 *            The number of bits.
	 */
	public final void skipBits(int count)
	{
		// Only the low 32 bits are kept, and the shift brings in zero bits from the top.
		bitBuffer = ((bitBuffer & 0xFFFFFFFFL) >> count) & 0xFFFFFFFFL;
		bitCount -= count;
	}

	/**
	 * Aligns for reading the next element to the byte boundary.
	 */
	public final void alignToByte()
	{
		// Drops bitCount mod 8 bits: with 13 bits buffered, 5 are skipped and 8 remain.
		skipBits(bitCount - (bitCount & ~7));
	}

	/**
	 * Peeks a value of the buffer.
	 * 
	 * @param count
	 *            The number of bits.
	 * @return Current code value.
	 */
	public final int peekBits(int count)
	{
		// Count must stay below 32, because 1 << 32 wraps to 1 in Java and the mask becomes 0.
		return (int)( ((int) ((int) (bitBuffer) & 0xFFFFFFFFL) & ((1 << count) - 1)) & 0xFFFFFFFFL);
	}

	/**
	 * Resets buffer and the current position.
	 */
	protected final void reset()
	{
		bitCount = 0;
		bytePos = 0;
		bitBuffer = 0;
	}
}
