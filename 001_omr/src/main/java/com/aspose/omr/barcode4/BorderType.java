package com.aspose.omr.barcode4;

/**
 * Specifies border type
 */
public enum BorderType
{
	/**
	 * No border
	 */
	NONE(0),
	/**
	 * Frame border
	 */
	FRAME(1),
	/**
	 * Bar border
	 */
	BAR(2),
	/**
	 * Outer frame border
	 */
	FRAME_OUT(3),
	/**
	 * Outer bar border
	 */
	BAR_OUT(4);

	public static BorderType[] all()
	{
		return values().clone();
	}

	/**
	 * Get border type by enum string name
	 *
	 * @param name enum string name
	 * @return returns the matching border type enum value
	 */
	public static BorderType fromName(String name)
	{
		return Enum.valueOf(BorderType.class, name);
	}

	private final int value;

	private BorderType(int value)
	{
		this.value = value;
	}

	public int getValue()
	{
		return value;
	}
}
