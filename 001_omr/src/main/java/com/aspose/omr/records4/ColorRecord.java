package com.aspose.omr.records4;

import com.aspose.omr.System.ArrayBase;

/**
 Represents a color/style record.
 */
public class ColorRecord extends BitFieldRecord
{

	/**
	 * Count is a plain field that nothing here ties to the length of pen.
	 */
	private int count;
	private ArrayBase pen;

	public ColorRecord(FlaggedRecord other)
	{
		super(other);
	}

	/**
	 Gets a value indicating whether this <see cref="T:Aspose.Omr.ColorRecord"/> is enabled.
	 */
	public final boolean isEnabled()
	{
		// Enabled is bit 14 and visible is bit 11 of the inherited flag word.
		return getFlagBit(14);
	}

	/**
	 Sets a value indicating whether this <see cref="T:Aspose.Omr.ColorRecord"/> is enabled.
	 */
	public final void setEnabled(boolean value)
	{
		setFlagBit(14, value);
	}

	/**
	 Gets a value indicating whether this instance is visible.
	 */
	public final boolean isVisible()
	{
		return getFlagBit(11);
	}

	/**
	 Sets a value indicating whether this <see cref="T:Aspose.Omr.ColorRecord"/> is visible.
	 */
	public final void setVisible(boolean value)
	{
		setFlagBit(11, value);
	}

	/**
	 Gets the mode.
	 	 */
	public final byte getMode2()
	{
		// getMode2 and setMode have different names but use the same raw byte.
		return getRawByte();
	}

	/**
	 Sets the mode.
	 	 */
	public final void setMode(byte value)
	{
		setRawByte(value);
	}

	/**
	 Gets the count value.
	 	 */
	public final int getCount()
	{
		return this.count;
	}

	/**
	 Sets the count value.
	 	 */
	public final void setCount(int value)
	{
		this.count = value;
	}

	/**
	 Gets the pen size array.
	 	 */
	public final ArrayBase getPen()
	{
		// Returns the stored array object itself rather than a copy.
		return this.pen;
	}

	/**
	 Sets the pen size array.
	 	 */
	public final void setPen(ArrayBase value)
	{
		// Stored by reference, and null is accepted.
		this.pen = value;
	}
}
