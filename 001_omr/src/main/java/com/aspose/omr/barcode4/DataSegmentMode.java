package com.aspose.omr.barcode4;

/**
 * Data segment mode
 */
public enum DataSegmentMode
{
	/**
	 * Automatic encoding mode
	 */
	AUTO(0),
	/**
	 * Numeric encoding mode
	 */
	NUMERIC(1),
	/**
	 * Text encoding mode
	 */
	TEXT(2),
	/**
	 * Binary encoding mode
	 */
	BINARY(3),
	/**
	 * Common chinese region 1 encoding mode
	 */
	COMMON_CHINESE_REGION_ONE(4),
	/**
	 * Common chinese region 2 encoding mode
	 */
	COMMON_CHINESE_REGION_TWO(5),
	/**
	 * GB18030 2 byte encoding mode
	 */
	GB_18030_TWO_BYTE(6),
	/**
	 * GB18030 4 byte encoding mode
	 */
	GB_18030_FOUR_BYTE(7),
	/**
	 * ECI encoding mode
	 */
	ECI(8),
	/**
	 * Unicode encoding mode
	 */
	UNICODE(9),
	/**
	 * GS1 encoding mode
	 */
	GS_1(10),
	/**
	 * uri encoding mode
	 */
	URI(11);

	public static DataSegmentMode[] all()
	{
		return values().clone();
	}

	/**
	 * Get data segment mode by enum string name
	 * 
	 * @param name
	 *            enum string name
	 * @return returns the matching data segment mode enum value
	 */
	public static DataSegmentMode fromName(String name)
	{
		return Enum.valueOf(DataSegmentMode.class, name);
	}

	private final int value;

	private DataSegmentMode(int value)
	{
		this.value = value;
	}

	public int getValue()
	{
		return value;
	}
}
