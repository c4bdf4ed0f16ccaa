package com.aspose.omr.records4;

import com.aspose.omr.flags.TypeUtil;

/**
 Represents a float record.
 */
public class FloatRecord extends FieldRecord
{

	private float scale;

	public FloatRecord(FlaggedRecord other)
	{
		super(other);
	}

	/**
	 Gets the count value.
	 	 */
	public final int getCount()
	{
		// Count is derived from the low byte on every call and has no setter, unlike scale.
		return TypeUtil.convertToInt(getLowByte(), 6);
	}

	/**
	 Gets the scale.
	 	 */
	public final float getScale()
	{
		return this.scale;
	}

	/**
	 Sets the scale.
	 	 */
	public final void setScale(float value)
	{
		this.scale = value;
	}
}
