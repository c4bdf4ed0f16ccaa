package com.aspose.omr.barcode4;

/**
 * Measurement unit converter.
 */
public class UnitConverter
{
	/**
	 * Converts value of specified unit to pixels.
	 * 
	 * @param unit
	 *            The unit.
	 * @param dpi
	 *            The Dpi.
	 * @param value
	 *            The value.
	 * @return The result.
	 */
	public static float toPixels(MeasureUnit unit, double dpi, double value)
	{
		switch (unit)
		{
		case POINT:
			return (float) (value * dpi / 72.0);
		case DISPLAY:
			return (float) (value * dpi / 75.0);
		case INCH:
			return (float) (value * dpi);
		case MILLIMETER:
			return (float) (value * dpi / 25.4);
		case DOCUMENT:
			return (float) (value * dpi / 300.0);
		default:
			return (float) value;
		}
	}

	/**
	 * Converts value in pixels to specified measure unit.
	 * 
	 * @param unit
	 *            The unit.
	 * @param dpi
	 *            The Dpi.
	 * @param value
	 *            The value.
	 * @return The result.
	 */
	public static float fromPixels(MeasureUnit unit, double dpi, double value)
	{
		float res = 0.0f;
		switch (unit)
		{
		case POINT:
			res = (float) (value * 72.0 / dpi);
			break;
		case DISPLAY:
			res = (float) (value * 75.0 / dpi);
			break;
		case INCH:
			res = (float) (value / dpi);
			break;
		case MILLIMETER:
			res = (float) (value * 25.4 / dpi);
			break;
		case DOCUMENT:
			res = (float) (value * 300.0 / dpi);
			break;
		case PIXEL:
			res = (float) value;
			break;
		}
		return res;
	}

	/**
	 * Converts value of specified unit to millimeters.
	 * 
	 * @param unit
	 *            The unit.
	 * @param dpi
	 *            The Dpi.
	 * @param value
	 *            The value.
	 * @return The result.
	 */
	public static float toMillimeters(MeasureUnit unit, double dpi, double value)
	{
		float res = 0.0f;
		switch (unit)
		{
		case POINT:
			res = (float) (value * 0.353);
			break;
		case DISPLAY:
			res = (float) (value * 0.339);
			break;
		case INCH:
			res = (float) (value * 25.4);
			break;
		case MILLIMETER:
			res = (float) value;
			break;
		case DOCUMENT:
			res = (float) (value * 0.085);
			break;
		case PIXEL:
			res = (float) (value * 25.4 / dpi);
			break;
		}
		return res;
	}

	/**
	 * Converts value in millimeters to specified measure unit.
	 * 
	 * @param unit
	 *            The unit.
	 * @param dpi
	 *            The Dpi.
	 * @param value
	 *            The value.
	 * @return The result.
	 */
	public static float fromMillimeters(MeasureUnit unit, double dpi, double value)
	{
		float res = 0.0f;
		switch (unit)
		{
		case POINT:
			res = (float) (value * 2.835);
			break;
		case DISPLAY:
			res = (float) (value * 2.953);
			break;
		case INCH:
			res = (float) (value / 25.4);
			break;
		case MILLIMETER:
			res = (float) value;
			break;
		case DOCUMENT:
			res = (float) (value * 11.811);
			break;
		case PIXEL:
			res = (float) (value * dpi / 25.4);
			break;
		}
		return res;
	}

	/**
	 * Converts value in inches to specified measure unit.
	 * 
	 * @param unit
	 *            The unit.
	 * @param dpi
	 *            The Dpi.
	 * @param value
	 *            The value.
	 * @return The result.
	 */
	public static float fromInches(MeasureUnit unit, double dpi, double value)
	{
		float res = 0.0f;
		switch (unit)
		{
		case POINT:
			res = (float) (value * 72.0);
			break;
		case DISPLAY:
			res = (float) (value * 75.0);
			break;
		case INCH:
			res = (float) (value);
			break;
		case MILLIMETER:
			res = (float) (value * 25.4);
			break;
		case DOCUMENT:
			res = (float) (value * 300.0);
			break;
		case PIXEL:
			res = (float) (value * dpi);
			break;
		}
		return res;
	}

	/**
	 * Converts value of specified unit to inches.
	 * 
	 * @param unit
	 *            The unit.
	 * @param dpi
	 *            The Dpi.
	 * @param value
	 *            The value.
	 * @return The result.
	 */
	public static float toInches(MeasureUnit unit, double dpi, double value)
	{
		float res = 0.0f;
		switch (unit)
		{
		case POINT:
			res = (float) (value / 72.0);
			break;
		case DISPLAY:
			res = (float) (value / 75.0);
			break;
		case INCH:
			res = (float) (value);
			break;
		case MILLIMETER:
			res = (float) (value / 25.4);
			break;
		case DOCUMENT:
			res = (float) (value / 300.0);
			break;
		case PIXEL:
			res = (float) (value / dpi);
			break;
		}
		return res;
	}

}
