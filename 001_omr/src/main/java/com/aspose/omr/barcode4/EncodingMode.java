package com.aspose.omr.barcode4;

/**
 * QR encoding mode.
 */
public enum EncodingMode
{

	/**
	 * The code mode will be chosen automatically
	 */
	AUTO(0),
	/**
	 * Binary mode
	 */
	BINARY(1),
	/**
	 * Extended Channel Interpretation
	 */
	ECI(2),
	/**
	 * Unicode mode
	 */
	UNICODE(3),
	/**
	 * uri mode
	 */
	URI(4),
	/**
	 * Extended mode
	 */
	EXTENDED(5);

	public static EncodingMode[] all()
	{
		return values().clone();
	}

	/**
	 * Get encoding mode by enum string name
	 * 
	 * @param name
	 *            enum string name
	 * @return returns the matching encoding mode enum value
	 */
	public static EncodingMode fromName(String name)
	{
		return Enum.valueOf(EncodingMode.class, name);
	}

	private final int value;

	private EncodingMode(int value)
	{
		this.value = value;
	}

	/**
	 * Enum index value
	 * 
	 * @return encoding mode enum index value
	 */
	public int getValue()
	{
		return value;
	}
}
