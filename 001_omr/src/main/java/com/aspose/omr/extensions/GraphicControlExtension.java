/*
 * GraphicControlExtension holds a GIF graphic control block: a delay, a packed byte and a
 * transparent color index. In the packed byte, bits 2 to 4 are the disposal method, bit 1 is user
 * input and bit 0 marks transparency. Each setter calls setEnabled(true) only when the stored
 * value actually changes, and process writes the block. GifFrame treats the instance directly
 * before it in the block list as its own.
 */
package com.aspose.omr.extensions;

import com.aspose.omr.System.ArgumentNullException;
import com.aspose.omr.System.ArgumentOutOfRangeException;
import com.aspose.omr.System.BitConverter;
import com.aspose.omr.file.ByteStream;
import com.aspose.omr.flags.TypeUtil;
import com.aspose.omr.gif.GifExtension;

public class GraphicControlExtension extends GifExtension
{
	public static final int DEFAULT_BITS = 8;

	public static final byte EXTENSION_LABEL = (byte) 0xf9;

	/**
	 * The count of data bytes that follow: the packed byte, two delay bytes and the transparent
	 * index.
	 */
	public static final byte BLOCK_SIZE = 4;

	/* fields */
	private int delay;
	private byte packedFields;
	private byte transparentColorIndex;

	public GraphicControlExtension()
	{
		super();
	}

	public GraphicControlExtension(byte packedFields, int delay, byte transparentColorIndex)
	{
		this.packedFields = packedFields;
		this.delay = delay;
		this.transparentColorIndex = transparentColorIndex;
	}

	public GraphicControlExtension(int delayHundredths, boolean hasTransparentColor,
			byte transparentColorIndex, boolean userInput, int disposalMethod)
	{
		this.packedFields = computePackedFields(hasTransparentColor, userInput, disposalMethod);
		this.delay = delayHundredths;
		this.transparentColorIndex = transparentColorIndex;
	}

	/*********************** Properties ****************/
	public int getDelay()
	{
		return this.delay;
	}

	public void setDelay(int value)
	{
		if (TypeUtil.toInt(this.delay, 8) != TypeUtil.toInt(value, 8))
		{
			this.delay = value;
			setEnabled(true);
		}
	}

	public byte getPackedFields()
	{
		return this.packedFields;
	}

	public void setPackedFields(byte packedFields)
	{
		if ((int) this.packedFields != (int) packedFields)
		{
			this.packedFields = packedFields;
			setEnabled(true);
		}
	}

	public byte getTransparentColorIndex()
	{
		return this.transparentColorIndex;
	}

	public void setTransparentColorIndex(byte value)
	{
		if ((int) value != (int) this.transparentColorIndex)
		{
			this.transparentColorIndex = value;
			setEnabled(true);
		}
	}

	public int getDisposalMethod()
	{
		// Bits 2 to 4 are extracted; for example, a packed byte of 0x09 gives (0x08) >> 2 = 2.
		return (packedFields & 0xff & 0x1c/* 00011100 */) >> 2;
	}

	public void setDisposalMethod(int value)
	{
		byte val = (byte) value;
		if (((int) val & 0xff) > 7)
		{
			throw new ArgumentOutOfRangeException("value", "The value must be between 0 and 7");
		}

		// 0xE3 clears the old method bits before the new value is shifted in. For example, 0x0D
		// with method 1 becomes 0x01 | 0x04 = 0x05.
		byte newValue = (byte) (((int) this.packedFields & 0xff & 0xE3/* 11100011 */)
				| ((int) TypeUtil.toByte(((int) val & 0xff) << 2, 9) & 0xff));

		if ((int) this.packedFields != (int) newValue)
		{
			this.packedFields = newValue;
			setEnabled(true);
		}
	}

	public boolean isUserInput()
	{
		return (this.packedFields & 0xff & 0x02) > 0;
	}

	public void setUserInput(boolean value)
	{
		byte newValue = value ? (byte) ((int) this.packedFields & 0xff | 0x02)
				: (byte) ((int) this.packedFields & 0xff & 0xff - 0x02);

		if ((int) this.packedFields != (int) newValue)
		{
			this.packedFields = newValue;
			setEnabled(true);
		}
	}

	public boolean hasTransparentColor()
	{
		return (this.packedFields & 0xff & 0x01) > 0;
	}

	public void setHasTransparentColor(boolean value)
	{
		byte newValue = value ? (byte) ((int) this.packedFields & 0xff | 0x01)
				: (byte) ((int) this.packedFields & 0xff & 0xff - 0x01);

		if ((int) this.packedFields != (int) newValue)
		{
			this.packedFields = newValue;
			setEnabled(true);
		}
	}

	/*********************** Static helpers ****************/
	public static byte computePackedFields(boolean hasTransparentColor, boolean userInput,
			int disposalMethod)
	{
		// For example, transparency on, no user input and method 2 gives 0x01 | 0x08 = 0x09. A
		// method above 7 throws before any flags are returned.
		byte flags = 0;
		if (hasTransparentColor)
			flags = 0x01; // transparent index is given

		if (userInput)
			flags = (byte) ((int) flags & 0xff | 0x02);

		byte method = (byte) disposalMethod;
		if (((int) method & 0xff) > 7)
		{
			throw new ArgumentOutOfRangeException("disposalMethod",
					"The disposal method value is not supported.");
		}

		flags = (byte) ((int) flags & 0xff
				| ((int) TypeUtil.toByte(((int) method & 0xff) << 2, 9) & 0xff));

		return flags;
	}

	@Override
	public void process(ByteStream stream)
	{
		if (stream == null)
			throw new ArgumentNullException("stream");

		// 33 (0x21) is the GIF extension introducer. It is followed by the label, the block size,
		// the packed byte, the 16-bit delay, the index and a zero terminator, 8 bytes in all.
		stream.writeByte((byte) 33);
		stream.writeByte(EXTENSION_LABEL);

		stream.writeByte(BLOCK_SIZE);
		stream.writeByte(this.packedFields);

		byte[] dataDelay = BitConverter.getBytesUInt16(this.delay);

		stream.write(dataDelay, 0, dataDelay.length);

		stream.writeByte(this.transparentColorIndex);
		stream.writeByte((byte) 0x00);
	}
}
