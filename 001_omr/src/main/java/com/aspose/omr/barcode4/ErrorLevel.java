package com.aspose.omr.barcode4;

/**
 * QR error correction level.
 */
public enum ErrorLevel
{

	/**
	 * Error correction level 1 (lowest).
	 */
	L1(0),
	/**
	 * Error correction level 2.
	 */
	L2(1),
	/**
	 * Error correction level 3.
	 */
	L3(2),
	/**
	 * Error correction level 4 (highest).
	 */
	L4(3);

	public static ErrorLevel[] all()
	{
		return values().clone();
	}

	/**
	 * Get error level enum value by enum string name
	 * 
	 * @param name
	 *            enum string name
	 * @return returns the matching error level enum value
	 */
	public static ErrorLevel fromName(String name)
	{
		return Enum.valueOf(ErrorLevel.class, name);
	}

	private final int value;

	private ErrorLevel(int value)
	{
		this.value = value;
	}

	/**
	 * Error Level enum index value
	 * 
	 * @return error level enum index value
	 */
	public int getValue()
	{
		return value;
	}
}
