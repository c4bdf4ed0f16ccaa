package com.aspose.omr.gs12;

/** 
 Specifies expiry date format.
*/
public enum ExpiryDateFormat
{
	/** 
	 Year, month and day format with four-digit year.
	*/
	YYYYMMDD(0),
	/** 
	 Month and year format.
	*/
	MMYY(1),
	/** 
	 Month, day and year format.
	*/
	MMDDYY(2),
	/** 
	 Year, month and day format.
	*/
	YYMMDD(3),
	/** 
	 Year, month, day, and hour format.
	*/
	YYMMDDHH(4),
	/** 
	 Year and Julian date.
	*/
	YYJJJ(5),
	/** 
	 Year, Julian date and hour format.
	*/
	YYJJJHH(6),
	/** 
	 Missing expiry date.
	*/
	NONE(7);

	private final int intValue;

	ExpiryDateFormat(int value)
	{
		intValue = value;
	}

	/**
	 * Returns the explicit code, not the ordinal, so codes 0 to 7 stay fixed even if constants are
	 * reordered.
	 */
	public int getCode()
	{
		return intValue;
	}

	/**
	 * Each call returns a separate array, so callers may modify it.
	 */
	public static ExpiryDateFormat[] copyValues()
	{
		return ExpiryDateFormat.values().clone();
	}

	/**
	 * Enum.valueOf throws IllegalArgumentException for an unknown name and NullPointerException
	 * for null.
	 */
	public static ExpiryDateFormat fromName(String name)
	{
		return Enum.valueOf(ExpiryDateFormat.class, name);
	}
}
