package com.aspose.omr.barcode4;

/**
 * Three-state value.
 */
public enum TriState
{
	/**
	 * Automatic value
	 */
	AUTO(0),
	/**
	 * No value
	 */
	NONE(1),
	/**
	 * Custom value
	 */
	SET(2);

	public static TriState[] all()
	{
		return values().clone();
	}

	/**
	 * Get tri-state by enum string name
	 *
	 * @param name enum string name
	 * @return returns the matching tri-state enum value
	 */
	public static TriState fromName(String name)
	{
		return Enum.valueOf(TriState.class, name);
	}

	private final int value;

	private TriState(int value)
	{
		this.value = value;
	}

	public int getValue()
	{
		return value;
	}
}
