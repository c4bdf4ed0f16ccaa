package com.aspose.omr.graphics2;

/**
 * Text alignment
 */
public enum TextAlignment
{
	// Left aligned text
	LEFT(0),
	// Centered text
	CENTER(1),
	// Right aligned text
	RIGHT(2);
	/**
	 * Array positions equal each constant's value while the declaration order stays as it is.
	 */
	public static TextAlignment[] copyValues()
	{
		return values().clone();
	}
	public static TextAlignment fromName(String name)
	{	
		return Enum.valueOf(TextAlignment.class, name);
	}
	private final int value;
	public int getValue()
	{
		return value;
	}
	TextAlignment(int value)
	{
		this.value = value;
	}
}
