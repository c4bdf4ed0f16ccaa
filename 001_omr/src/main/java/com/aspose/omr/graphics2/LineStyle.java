package com.aspose.omr.graphics2;

/**
 * Line style of a stroke
 */
public enum LineStyle
{
	// Solid line
	SOLID(0),
	// Dashed line
	DASH(1),
	// Dotted line
	DOT(2),
	// Dash / Dot line
	DASH_DOT(3),
	// Dash/ Dot / Dot line
	DASH_DOT_DOT(4);
	/**
	 * Returns the constants in declaration order, where each position equals that constant's code.
	 */
	public static LineStyle[] copyValues()
	{
		return values().clone();
	}
	public static LineStyle fromName(String name)
	{	
		return Enum.valueOf(LineStyle.class, name);
	}

	private final int code;
	LineStyle(int code)
	{
		this.code = code;
	}
	public int getCode()
	{
		return code;
	}
	
	// Map instance of Barcode LineStyle to the LineStyle
	public static LineStyle fromStyle(com.aspose.omr.barcode4.LineStyle style)
	{
		// Relies on the barcode style value being a valid position in this enum. An out-of-range
		// value throws ArrayIndexOutOfBoundsException.
		return copyValues()[style.getValue()];
	}
}
