package com.aspose.omr.barcode4;

/**
 * The measurement units.
 */
public enum MeasureUnit
{
	/**
	 * The world unit
	 */
	WORLD(0),
	/**
	 * The display unit. Unit = inch / 75
	 */
	DISPLAY(1),
	/**
	 * The pixel
	 */
	PIXEL(2),
	/**
	 * The point. Unit = inch / 72
	 */
	POINT(3),
	/**
	 * The inch
	 */
	INCH(4),
	/**
	 * The document unit. Unit = inch / 300
	 */
	DOCUMENT(5),
	/**
	 * The millimeter
	 */
	MILLIMETER(6);

	public static MeasureUnit[] all()
	{
		return values().clone();
	}

	/**
	 * Get measure unit by enum string name
	 * 
	 * @param name
	 *            enum string name
	 * @return returns the matching measure unit enum value
	 */
	public static MeasureUnit fromName(String name)
	{
		return Enum.valueOf(MeasureUnit.class, name);
	}

	private final int value;

	private MeasureUnit(int value)
	{
		this.value = value;
	}

	public int getValue()
	{
		return value;
	}
}
