package com.aspose.omr.barcode4;

/**
 * Specifies MacroType values
 */
public enum MacroType
{
	/**
	 * Does not prepend a macro word.
	 */
	NONE(0),
	/**
	 * Prepends macro 05
	 */
	MACRO_05(5),
	/**
	 * Prepends macro 06
	 */
	MACRO_06(6);

	public static MacroType[] all()
	{
		return values().clone();
	}

	/**
	 * Get macro type by enum string name
	 *
	 * @param name enum string name
	 * @return returns the matching macro type enum value
	 */
	public static MacroType fromName(String name)
	{
		return Enum.valueOf(MacroType.class, name);
	}

	private int value;

	MacroType(int value)
	{
		this.value = value;
	}

	public int getValue()
	{
		return value;
	}

	public static MacroType fromValue(int value)
	{
		for (MacroType item : MacroType.all())
		{
			if (item.value == value)
				return item;
		}
		throw new IllegalArgumentException();
	}
}
