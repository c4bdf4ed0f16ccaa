package com.aspose.omr.bitstream;

import com.aspose.omr.System.ArrayBase;
import com.aspose.omr.allocation.AllocationStrategies;
import com.aspose.omr.filter3.Cursor;
import com.aspose.omr.imaging4.ColorModels;

/**
 * Writes variable-length code values to the output.
 */
public class BitWriter extends BitBuffer
{
	/**
	 * Writes the code to the bit stream.
	 */
	private final Cursor sink;

	/**
	 * Buffer of bits.
	 */
	private final byte[] buffer;

	/**
	 * The length of buffer of bits.
	 */
	private final int bufferLength;

	/**
	 * Number of free bits.
	 */
	private int freeBits = 8;

	/**
	 * Bit writer.
	 * 
	 * @param cursor
	 *            Writes the code to the bit stream.
	 * @param bufferSize
	 *            Size of buffer.
	 */
	public BitWriter(Cursor cursor, int bufferSize)
	{
		this.sink = cursor;
		// The length is taken from the allocated array, which is not assumed to match bufferSize.
		this.buffer = AllocationStrategies.getStrategy(0).allocateBytes(bufferSize);
		this.bufferLength = this.buffer.length;
	}

	/**
	 * Bits written since the last flush, counting the started byte.
	 * 
	 * @return Bit position.
	 */
	public final int getBitPosition()
	{
		return this.bytePos * 8 + 8 - this.freeBits;
	}

	/**
	 * Finishes writing of the current byte.
	 */
	public final void finishByte()
	{
		// The unused low bits of a partial byte are left as zeros, because the buffer is zeroed
		// after every flush.
		if (this.freeBits != 8)
		{
			this.bytePos++;
			this.freeBits = 8;
		}
	}

	/**
	 * Flushes data from buffer.
	 */
	public final void flush()
	{
		// A partial byte is not written here; finishByte must be called first to include it.
		flushBuffer();
		this.sink.reset();
	}

	/**
	 * Writes code into buffer.
	 * 
	 * @param table
	 *            Code/bit table.
	 */
	public final void writeCode(CodeTable table)
	{
		int bitLength = table.getBitLength();
		int firstCode = table.getExtraBits();

		// add the code value to the byte
		while (bitLength > this.freeBits)
		{
			this.buffer[this.bytePos] = (byte)(0xFF & (this.buffer[this.bytePos] | firstCode >> (bitLength - this.freeBits)));
			bitLength -= this.freeBits;
			this.bytePos++;
			this.freeBits = 8;
		}

		// add bits of code to the current byte
		this.buffer[this.bytePos] = (byte)(0xFF & (this.buffer[this.bytePos] | (byte) ((firstCode & ColorModels.BIT_MASKS[bitLength]) << (this.freeBits - bitLength)) ));
		this.freeBits -= bitLength;

		// check of full byte was just added and
		// increment position of byte to behind the added code value
		if (this.freeBits == 0)
		{
			this.bytePos++;
			this.freeBits = 8;
		}

		// Keeps at least three bytes free past bytePos before the next code is written.
		if (bytePos + 3 > bufferLength)
		{
			flushBuffer();
		}
	}

	/**
	 * Writes data from buffer.
	 */
	private void flushBuffer()
	{
		// Only whole bytes are written; a started byte stays in the buffer.
		if (this.bytePos > 0)
		{
			// write buffer to writer
			this.sink.write(buffer, this.bytePos);

			// carry the partial byte over to the start of the buffer if required
			if (this.freeBits == 8)
			{
				ArrayBase.zeroRange(buffer, 0, buffer.length);
			}
			else
			{
				// The started byte moves to index 0, and the rest is zeroed so later OR operations
				// start from clean bytes.
				this.buffer[0] = this.buffer[this.bytePos];
				ArrayBase.zeroRange(buffer, 1, buffer.length - 1);
			}
			this.bytePos = 0;
		}
	}
}
