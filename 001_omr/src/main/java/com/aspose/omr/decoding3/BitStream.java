/*
 * Keeps a bit sequence as a list holding one 0 or 1 value per element, together with a cursor that
 * reads, peeks and public writes share. The constructors and the protected appendBytes add bits at
 * the end without moving the cursor. The public append methods write at the cursor, overwriting or
 * zero-padding, and then advance it. Reads take bits from the cursor, are clipped at the end of
 * the list, and move the cursor unless they are peeks. getPaddedSize and trimToSize measure the
 * stream up to its last set bit, rounded up to whole bytes.
 */
package com.aspose.omr.decoding3;

import com.aspose.omr.System.EnumBase;
import com.aspose.omr.System.MathHelper;
import com.aspose.omr.collections5.ObjectList;
import com.aspose.omr.textcodec.BitUtils;

/**
 * Bit stream that keeps one bit per list element.
 */
public class BitStream
{
	/**
	 * Named integer constants for seek's whence argument. The static block registers the same
	 * three values with EnumBase under their names, and the private constructor prevents
	 * instances.
	 */
	static final class SeekOrigin extends EnumBase
	{
		public static final int BEGIN = 0;
		public static final int CURRENT = 1;
		public static final int END = 2;

		static
		{
			register(new EnumBuilder(SeekOrigin.class, Integer.class)
			{
				{
					addValue("Begin", 0L);
					addValue("Current", 1L);
					addValue("End", 2L);
				}
			});
		}

		private SeekOrigin()
		{

		}
	}


	/**
	 * Cursor in bits, where reads and the public appendBytes start; setPosition keeps it between 0
	 * and bits.size().
	 */
	protected int position = 0;

	/**
	 * Each element holds only 0 or 1, because every writer masks its input with 0x01.
	 */
	protected ObjectList<Byte> bits = new ObjectList<Byte>();


	/**
	 * With unpacked true, each byte of data is already one bit; otherwise toBits expands every
	 * byte into 8 bits, so 2 bytes give 16 bits.
	 */
	public BitStream(byte[] data, boolean unpacked)
	{
		if (unpacked)
			this.appendBytes(data, data.length);
		else
			this.appendBytes(toBits(data), data.length * 8);
	}


	/**
	 * Keeps at most numBits bits; when numBits is larger than the available bits, it is cut to the
	 * available length.
	 */
	public BitStream(byte[] data, int numBits, boolean unpacked)
	{
		if (unpacked)
			this.appendBytes(data, numBits);
		else
			this.appendBytes(toBits(data), numBits);
	}


	/**
	 * Writes at the cursor, not at the end, overwriting existing bits and zero-padding a short
	 * stream. Example: with 10 bits and position 8, writing 4 bits gives expContentSize 12, adds 2
	 * padding zeros, overwrites bits 8 to 11, and leaves position at 12.
	 */
	public void appendBytes(byte[] data)
	{
		int expContentSize = data.length + this.position;

		if (this.bits.size() < expContentSize)
		{
			int pad = expContentSize - this.bits.size();

			for (int i = 0; i < pad; i++)
				this.bits.addItem(Byte.valueOf((byte) 0x00));
		}

		for (int i = 0; i < data.length; i++)
			this.bits.putAt(this.position + i, Byte.valueOf((byte) ((data[i] & 0xFF) & 0x01)));

		this.position += data.length;
	}


	/**
	 * Counts above 32 are clamped to the width of an int, and BitUtils.toBits turns the value into
	 * one byte per bit before the write.
	 */
	public void appendBits(int bitValues, int numBits)
	{
		if (Integer.SIZE < numBits)
			numBits = Integer.SIZE;

		this.appendBytes(BitUtils.toBits(bitValues, numBits));
	}


	public void appendByte(byte data)
	{
		this.appendBytes(BitUtils.toBits(data & 0xFF, 8));
	}


	public void appendByteBits(byte data, int numBits)
	{
		if (8 < numBits)
			numBits = 8;

		this.appendBytes(BitUtils.toBits(data & 0xFF, numBits));
	}


	public byte[] readBytes(int numBits)
	{
		return this.readBytes(numBits, false);
	}


	/**
	 * Reads at most 32 bits; near the end, readBytes can hand back fewer bits than numBits.
	 */
	public int readBits(int numBits)
	{
		if (Integer.SIZE < numBits)
			numBits = Integer.SIZE;

		return BitUtils.fromBits(this.readBytes(numBits), numBits, 0);
	}


	public int readInt(int numBits)
	{
		return this.readBits(numBits);
	}


	public byte readByteBits(int numBits)
	{
		if (8 < numBits)
			numBits = 8;

		return (byte) BitUtils.fromBits(this.readBytes(numBits), numBits, 0);
	}


	public byte readByte()
	{
		return (byte) BitUtils.fromBits(this.readBytes(8), 8, 0);
	}


	/**
	 * The cursor stays put, so a following read returns the same bits.
	 */
	public byte[] peekBytes(int numBits)
	{
		return this.readBytes(numBits, true);
	}


	public int peekBits(int numBits)
	{
		if (Integer.SIZE < numBits)
			numBits = Integer.SIZE;

		return BitUtils.fromBits(this.peekBytes(numBits), numBits, 0);
	}


	public byte peekByteBits(int numBits)
	{
		if (8 < numBits)
			numBits = 8;

		return (byte) BitUtils.fromBits(this.peekBytes(numBits), numBits, 0);
	}


	public byte peekByte()
	{
		return (byte) BitUtils.fromBits(this.peekBytes(8), 8, 0);
	}


	/**
	 * Example: for a 20-bit stream, seek(-5, END) gives 15 and seek(30, BEGIN) is clamped to 20.
	 * An unknown whence leaves pos at 0 and moves to the start.
	 */
	public int seek(int offset, int whence)
	{
		int pos = 0;

		switch (whence)
		{
			case SeekOrigin.BEGIN:
				pos = offset;
				break;
			case SeekOrigin.CURRENT:
				pos = this.position + offset;
				break;
			case SeekOrigin.END:
				pos = this.bits.size() + offset;
				break;
		}

		this.setPosition(pos);

		return this.position;
	}


	/**
	 * Drops whole trailing zero bytes past getPaddedSize; a non-empty stream with no set bit
	 * becomes empty. The list is rebuilt instead of shrunk in place.
	 */
	public void trimToSize()
	{
		int lastNzBit = this.getPaddedSize();

		if (this.bits.size() == lastNzBit)
			return;

		if (0 == this.bits.size())
			return;

		ObjectList<Byte> newBits = new ObjectList<Byte>(lastNzBit);

		for (int i = 0; i < lastNzBit; i++)
			newBits.addItem(this.bits.getItem(i));

		this.bits = newBits;
	}


	public int getSize()
	{
		return this.bits.size();
	}


	public int getPosition()
	{
		return this.position;
	}


	public int getRemaining()
	{
		return this.bits.size() - this.position;
	}


	/**
	 * Counts only up to the padded size, so trailing zero bytes are excluded, unlike getRemaining.
	 */
	public int getRemainingBits()
	{
		return this.getPaddedSize() - this.position;
	}


	/**
	 * Size up to the last set bit, rounded up to whole bytes and capped at the stream size.
	 */
	protected int getPaddedSize()
	{
		// Example: a last set bit at index 10 gives lnsb 11, byteCount 1 plus 1 for the remainder,
		// so 16 bits before the cap. With no set bit, lnsb becomes 0 and the result is 0.
		int lnsb = this.findLastSetBit();

		lnsb = lnsb + 1;

		int byteCount = lnsb / 8;

		if (0 != (lnsb % 8))
			byteCount = byteCount + 1;

		return MathHelper.min(this.bits.size(), byteCount * 8);
	}


	/**
	 * Returns -1 when all bits are zero or the list is empty.
	 */
	protected int findLastSetBit()
	{
		int lnsb = -1;

		for (int i = this.bits.size() - 1; i >= 0; i--)
		{
			if (0 != (this.bits.getItem(i) & 0xFF))
			{
				lnsb = i;
				break;
			}
		}

		return lnsb;
	}


	/**
	 * Returns an empty array when nothing remains after the cursor; only a non-peek read advances
	 * it.
	 */
	protected byte[] readBytes(int numBits, boolean peek)
	{
		int remaining = this.bits.size() - this.position;
		int actualRead = numBits;

		if (remaining < actualRead)
			actualRead = remaining;

		if (actualRead == 0)
			return new byte[] {};
		else
		{
			byte[] bitvalues = new byte[actualRead];

			for (int i = 0; i < actualRead; i++)
				bitvalues[i] = (byte) ((this.bits.getItem(this.position + i) & 0xFF) & 0x01);

			if (!peek)
				this.position += actualRead;

			return bitvalues;
		}
	}


	protected byte[] toBits(byte[] data)
	{
		ObjectList<Byte> tmp = new ObjectList<Byte>();

		for (int i = 0; i < data.length; i++)
		{
			byte[] bits = BitUtils.toBits(data[i] & 0xFF, 8);

			for (int temp1 = 0; temp1 < bits.length; temp1++)
			{
				tmp.addItem(bits[temp1]);
			}
		}

		byte[] bits = new byte[tmp.size()];

		for (int i = 0; i < bits.length; i++)
			bits[i] = tmp.get(i);

		return bits;
	}


	/**
	 * Appends at the end whatever the cursor is, leaves position unchanged, and copies
	 * min(numBits, data.length) elements.
	 */
	protected void appendBytes(byte[] data, int numBits)
	{
		int end = numBits;

		if (data.length < end)
			end = data.length;

		for (int i = 0; i < end; i++)
			this.bits.addItem(Byte.valueOf((byte) ((data[i] & 0xFF) & 0x01)));
	}


	/**
	 * Clamps first to 0 and then to the stream size, so negative or overlong targets land at the
	 * nearest end.
	 */
	protected void setPosition(int pos)
	{
		this.position = pos;

		if (this.position < 0)
			this.position = 0;

		if (this.bits.size() < this.position)
			this.position = this.bits.size();
	}
}
