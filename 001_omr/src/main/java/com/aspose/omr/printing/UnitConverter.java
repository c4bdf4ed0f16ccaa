package com.aspose.omr.printing;

import com.aspose.omr.System.MathHelper;
import com.aspose.omr.internal.NotSupportedException;
import com.aspose.omr.bitmap.IntRectangle;
import com.aspose.omr.bitmap.Point2;
import com.aspose.omr.bitmap.Size;

/**
 * Represents a units converter for printer settings.
 */
public final class UnitConverter { 

	/**
	 * Only static methods are offered, so no instances are created.
	 */
	private UnitConverter() {
	}

	/**
	 * Converts a number between units of measure.
	 * 
	 * @param value Value.
	 * @param from Units that have a value.
	 * @param to Units to map conversion.
	 * @return Converted value.
	 */
	public static double convert(double value, int from, int to) {
		// The factors make a display unit one hundredth of an inch. For example, 100 display units
		// are 1000 thousandths of an inch, 2540 hundredths of a millimetre and 254 tenths of a
		// millimetre.
		switch (from) {
			case PrinterUnit.DISPLAY:
				switch (to) {
					case PrinterUnit.DISPLAY: return value;
					case PrinterUnit.THOUSANDTHS_OF_AN_INCH: return value * 10;
					case PrinterUnit.HUNDREDTHS_OF_A_MILLIMETER: return value * 25.4;
					case PrinterUnit.TENTHS_OF_A_MILLIMETER: return value * 2.54;
				}				
				break;
			case PrinterUnit.THOUSANDTHS_OF_AN_INCH:
				switch (to) {
					case PrinterUnit.DISPLAY: return value / 10.0;
					case PrinterUnit.THOUSANDTHS_OF_AN_INCH: return value;
					case PrinterUnit.HUNDREDTHS_OF_A_MILLIMETER: return value * 2.54;
					case PrinterUnit.TENTHS_OF_A_MILLIMETER: return value * 0.254;
				}
				break;
			case PrinterUnit.HUNDREDTHS_OF_A_MILLIMETER:
				switch (to) {
					case PrinterUnit.DISPLAY: return value / 25.4;
					case PrinterUnit.THOUSANDTHS_OF_AN_INCH: return value / 2.54;
					case PrinterUnit.HUNDREDTHS_OF_A_MILLIMETER: return value;
					case PrinterUnit.TENTHS_OF_A_MILLIMETER: return value / 10;
				}
				break;
			case PrinterUnit.TENTHS_OF_A_MILLIMETER:
				switch (to) {
					case PrinterUnit.DISPLAY: return value / 2.54;
					case PrinterUnit.THOUSANDTHS_OF_AN_INCH: return value / 0.254;
					case PrinterUnit.HUNDREDTHS_OF_A_MILLIMETER: return value * 10;
					case PrinterUnit.TENTHS_OF_A_MILLIMETER: return value;
				}
				break;
		}
		// Reached when either unit is not one of the four PrinterUnit values, including when an
		// inner switch falls through to its break.
		throw new NotSupportedException();
	}

	/**
	 * Converts a number between units of measure.
	 * 
	 * @param value Value.
	 * @param from Units that have a value.
	 * @param to Units to map conversion.
	 * @return Converted value.
	 */
	public static int convertToInt(int value, int from, int to) {
		// The result is rounded, not truncated, so small values can vanish or grow. For example, 1
		// thousandth of an inch is 0.254 tenths of a millimetre and becomes 0, while 3 display
		// units are 7.62 and become 8.
		return (int)MathHelper.round(convert(value, from, to));
	}

	/**
	 * Converts margins between units of measure.
	 * 
	 * @param value The Margins object to be converted.
	 * @param from Units that have a value.
	 * @param to Units to map conversion.
	 * @return "value" with all dimensions converted to "to" units.
	 */
	public static Margins convertMargins(Margins value, int from, int to) {
		// Each side is rounded on its own, so converting there and back may not give the original
		// margins.
		return new Margins(
					convertToInt(value.getLeft(), from, to),
					convertToInt(value.getRight(), from, to),
					convertToInt(value.getTop(), from, to),
					convertToInt(value.getBottom(), from, to));
	}

	/**
	 * Converts a point between units of measure.
	 * 
	 * @param value The structure to convert that represents a Point in the graphics drawing surface.
	 * @param from Units that have a value.
	 * @param to Units to map conversion.
	 * @return New instance of the Point class with the converted dimensions that value represents.
	 */
	public static Point2 convertPoint(Point2 value, int from, int to) {
		return new Point2(
			convertToInt(value.getX(), from, to),
			convertToInt(value.getY(), from, to));
	}

	/**
	 * Converts a rectangle between units of measure.
	 * 
	 * @param value The structure to convert that represents a Rectangle in the graphics drawing surface.
	 * @param from Units that have a value.
	 * @param to Units to map conversion.
	 * @return New instance of the Rectangle class with the converted dimensions that value represents.
	 */
	public static IntRectangle convertRectangle(IntRectangle value, int from, int to) {
		// Position and size are rounded separately, so the converted right edge can be one unit
		// off from converting the edge itself.
		return new IntRectangle(
			convertToInt(value.getX(), from, to),
			convertToInt(value.getY(), from, to),
			convertToInt(value.getWidth(), from, to),
			convertToInt(value.getHeight(), from, to));
	}

	/**
	 * Converts a size between units of measure.
	 * 
	 * @param value The structure to convert that represents the dimensions of a Rectangle.
	 * @param from Units that have a value.
	 * @param to Units to map conversion.
	 * @return New instance of the Size class with the converted dimensions that value represents.
	 */
	public static Size convertSize(Size value, int from, int to) {
		return new Size(
			convertToInt(value.getWidth(), from, to),
			convertToInt(value.getHeight(), from, to));
	} 
}
