package com.aspose.omr.records4;

/**
 Represents a pair of float values.
 */
public class FloatPairRecordB extends FieldRecord
{

	private float width;
	private float height;

	/**
	 * Width and height start at 0.0 and are not taken from other.
	 */
	public FloatPairRecordB(FlaggedRecord other)
	{
		super(other);
	}

	/**
	 Gets a value indicating whether this instance is enabled.
	 	 */
	public final boolean isEnabled()
	{
		// Enabled is bit 13 of the inherited flag word, so width and height never change it.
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
	public final void setWidth(float value)
	{
		this.width = value;
	}

	/**
	 Gets the height.
	 	 */
	public final float getHeight()
	{
		return this.height;
	}

	/**
	 Sets the height.
	 	 */
	public final void setHeight(float value)
	{
		this.height = value;
	}
}
