package com.aspose.omr.barcode4;

/**
 * QR symbol type.
 */
public enum SymbolType
{

	/**
	 * QR type will be set automatically
	 */
	AUTO(0),
	/**
	 * Force QR (non-Micro)
	 */
	FORCE_QR(1),
	/**
	 * Force Micro QR
	 */
	FORCE_MICRO_QR(2);

	public static SymbolType[] all()
	{
		return values().clone();
	}

	/**
	 * Get symbol type by enum string name
	 * 
	 * @param name
	 *            enum string name
	 * @return returns the matching symbol type enum value
	 */
	public static SymbolType fromName(String name)
	{
		return Enum.valueOf(SymbolType.class, name);
	}

	private final int value;

	private SymbolType(int value)
	{
		this.value = value;
	}

	public int getValue()
	{
		return value;
	}
}
