/*
 * Holds a 32-bit int as four separate bytes, byte3 most significant and byte0 least, so single
 * bytes can be read or replaced and the int rebuilt; copies and equality work on all four bytes.
 */
package com.aspose.omr.gs1;

import com.aspose.omr.System.ObjectHelper;
import com.aspose.omr.flags.AbstractWrapper;

public class IntBytes extends AbstractWrapper
{
	public IntBytes()
    {
    }

    /**
     * Splits the value high byte first: 0x12345678 gives byte3 0x12, byte2 0x34, byte1 0x56, byte0
     * 0x78.
     */
    public IntBytes(int value)
	{
		byte3 = (byte)((value >> 24) & 0xFF);
		byte2 = (byte)((value >> 16) & 0xFF);
		byte1 = (byte)((value >> 8) & 0xFF);
		byte0 = (byte)(value & 0xFF);
	}

	private byte byte3;
	private byte byte2;
	private byte byte1;
	private byte byte0;

	public int toInt()
	{
		// Each byte is masked with 0xFF before shifting so negative bytes do not sign-extend; four
		// bytes of 0xFF rebuild -1.
		return ((byte3 & 0xFF) << 24) | ((byte2 & 0xFF) << 16) | ((byte1 & 0xFF) << 8) | (byte0 & 0xFF);
	}
	public void setFromInt(int value)
	{
		byte3 = (byte)((value >> 24) & 0xFF);
		byte2 = (byte)((value >> 16) & 0xFF);
		byte1 = (byte)((value >> 8) & 0xFF);
		byte0 = (byte)(value & 0xFF);
	}
	public byte getByte3()
	{
		return byte3;
	}
	public void setByte3(byte value)
	{
		byte3 = value;
	}
	public byte getByte2()
	{
		return byte2;
	}
	public void setByte2(byte value)
	{
		byte2 = value;
	}
	public byte getByte1()
	{
		return byte1;
	}
	public void setByte1(byte value)
	{
		byte1 = value;
	}
	public byte getByte0()
	{
		return byte0;
	}
	public void setByte0(byte value)
	{
		byte0 = value;
	}

	public void copyTo(IntBytes to)
	{
		to.byte3 = byte3;
		to.byte2 = byte2;
		to.byte1 = byte1;
		to.byte0 = byte0;
	}

	/**
	 * Returns a new instance holding the same four bytes; clone and Clone both go through here.
	 */
	public IntBytes copy()
	{
		IntBytes clone = new IntBytes();
		copyTo(clone);
		return clone;
	}

	@Override
	public Object clone()
	{
		return copy();
	}

	private boolean sameBytes(IntBytes right)
	{
		return right.byte3 == byte3 && right.byte2 == byte2 && right.byte1 == byte1 && right.byte0 == byte0;
	}

	@Override
	public boolean equals(Object obj)
	{
		assert obj != null;
		if (ObjectHelper.referenceEquals(null, obj))
		{
			return false;
		}

		if (ObjectHelper.referenceEquals(this, obj))
		{
			return true;
		}

		if (!(obj instanceof IntBytes))
		{
			return false;
		}

		// Equal only when every one of the four bytes matches.
		return sameBytes((IntBytes)obj);
	}
	@Override
	public Object Clone()
	{
		return copy();
	}
	@Override
	public void CloneTo(Object to)
	{
		copyTo((IntBytes)to);
	}
}
