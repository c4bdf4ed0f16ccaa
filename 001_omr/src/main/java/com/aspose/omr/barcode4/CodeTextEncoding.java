package com.aspose.omr.barcode4;

/**
 * The encoding type of CodeText parameter
 */
public enum CodeTextEncoding
{
	/**
	 * Encoding selection will be determined automatically
	 */
	AUTO(0),
	/**
	 * Values will be interpreted in binary mode
	 */
	@Deprecated
	BYTES(1),
	/**
	 * Extended code text
	 */
	@Deprecated
	EXTENDED_CODETEXT(2),
	/**
	 * Extended encoding
	 */
	EXTENDED(3),
	/**
	 * Uses binary code of the string
	 */
	BINARY(4),
	/**
	 * Encoding mode using Extended Channel Interpretations (ECI)
	 */
	ECI(5);

	public static CodeTextEncoding[] all()
	{
		return values().clone();
	}

	/**
	 * Get encoding mode by enum string name
	 * 
	 * @param name
	 *            enum string name
	 * @return returns the matching encoding enum value
	 */
	public static CodeTextEncoding fromName(String name)
	{
		return Enum.valueOf(CodeTextEncoding.class, name);
	}

	private final int value;

	private CodeTextEncoding(int value)
	{
		this.value = value;
	}

	public int getValue()
	{
		return value;
	}
}
