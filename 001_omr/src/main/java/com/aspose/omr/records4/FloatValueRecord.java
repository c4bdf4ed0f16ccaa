package com.aspose.omr.records4;

/**
 Represents a float value record.
 */
public class FloatValueRecord extends FieldRecord
{

	private float width;

	/**
	 * Width starts at 0.0 until setWidth is called.
	 */
	public FloatValueRecord(FlaggedRecord other)
	{
		super(other);
	}

	/**
	 Gets a value indicating whether this instance is enabled.
	 	 */
	public final boolean isEnabled()
	{
		// Enabled is bit 13 of the inherited flag word, not a field of this class.
		return getFlagBit(13);
	}

	/**
	 Gets the width.
	 	 */
	public final float getWidth()
	{
		return this.width;
	}

	/**
	 Sets the width.
	 	 */
	public final void setWidth(float width)
	{
		this.width = width;
	}
}
