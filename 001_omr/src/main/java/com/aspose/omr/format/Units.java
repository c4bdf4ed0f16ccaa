/*
 * Static conversions between typographic points, inches, millimetres, twips, EMUs, pixels at a
 * given DPI, integer thousandths and 16.16 fixed-point values. Most methods multiply or divide by
 * a single constant, and those returning int pass the result through Rounding.round. Rectangle and
 * point helpers apply the scalar conversions to each coordinate. Several chains pass through
 * points at 72 per inch: pixelsAtDpiToEmu, for example, goes pixels to points to EMUs.
 */
package com.aspose.omr.format;

import com.aspose.omr.System.ArgumentOutOfRangeException;
import com.aspose.omr.System.MathHelper;
import com.aspose.omr.bitmap.IntRectangle;
import com.aspose.omr.bitmap.Point2;
import com.aspose.omr.bitmap.PointF;
import com.aspose.omr.bitmap.RectangleF;
import com.aspose.omr.bitmap.Size;
import com.aspose.omr.bitmap.SizeF;
import com.aspose.omr.flags.TypeUtil;

public class Units
{
	/**
	 * Clamp bounds that doubleToFixed applies before it scales a value by 65536.
	 */
	public static final double FIXED_MAX = 32767.99998474121;
	public static final double FIXED_MIN = -32768.99998474121;
	public static final double MM_PER_INCH = 25.4;
	private static final double POINTS_PER_INCH = 72.0;
	public static final float PT_PER_TENTH_MM_FLOAT = 0.71999997F;
	public static final float POINTS_PER_MILLI = 0.072000004F;
	private static final double MM_TO_POINTS = 2.834645669291339;
	public static final float MM_PER_POINT_FLOAT = 0.28346458F;
	public static final float CM_PER_POINT_FLOAT = 0.028346457F;
	public static final float M_PER_POINT_FLOAT = 0.0028346458F;
	private static final double CM_TO_POINTS = 28.34645669291339;
	private static final double POINTS_PER_PICA = 12.0;
	public static final double TWIPS_PER_POINT = 20.0;
	private static final double TWIPS_PER_INCH = 1440.0;
	private static final double TWIPS_PER_MM = 56.69291338582678;
	private static final double BASE_DPI_240 = 240.0;
	public static final double DEFAULT_TOLERANCE = 5.0E-2;
	public static final double EMU_PER_POINT = 12700.0;
	private static final double EMU_PER_INCH = 914400.0;
	private static final double ANGLE_SCALE_36000 = 36000.00000000001;
	private static final double EMU_PER_TWIP = 635.0;
	public static final int THOUSANDTHS_PER_UNIT = 1000;
	/**
	 * Integer form of 72000 obtained through TypeUtil.castToInt and used as the divisor in
	 * dpiToPixels.
	 */
	private static final int BASE_DPI_TICKS = TypeUtil.castToInt(72000.0, 14);
	/**
	 * Multiplier in toPixelsScaled and divisor in fromPixelsScaled.
	 */
	public static final int PIXELS_PER_UNIT = TypeUtil.castToInt(50.0, 14);
	private static final int HALF_THOUSAND = 500;
	public static final double PICA_SCALE_1584 = 1584.0;
	public static final int PICA_SCALE_1584K = 1584000;
	public static final double ANGLE_UNITS_PER_DEGREE = 60000.0;
	
	public static double pointsAtDpi(double value, double dpi)
	{
		// Uses 72 points per inch, so 36 points at 96 dpi gives 36 / 72 * 96 = 48 pixels.
		return (value / 72.0 * dpi);
	}
	
	public static int pointsToPixels(double value, double dpi)
	{
		return Rounding.round(pointsAtDpi(value, dpi));
	}
	
	public static int pointsToPixelsRounded(double value, double dpi)
	{
		double pix = pointsAtDpi(value, dpi);
		
		// Rounds up and then forces a minimum of 1, so every result is at least one pixel; for
		// example, 0.5 points at 96 dpi is 0.667, which rounds up to 1, and 0 also gives 1.
		double longPix = MathHelper.ceiling(pix);
		
		return MathHelper.max(TypeUtil.castToInt(longPix, 14), 1);
	}
	
	public static Size scaleSizeAtDpi(SizeF size, float scale, double dpi)
	{
		// Both scale and dpi must be positive; width and height are each multiplied by scale and
		// then converted with pointsToPixels, so 72 points at scale 2 and 96 dpi gives 192 pixels.
		if (scale <= 0.0F)
			throw new ArgumentOutOfRangeException("scale");
		
		if (dpi <= 0.0)
			throw new ArgumentOutOfRangeException("dpi");
		
		return new Size(pointsToPixels((double) (size.getWidth() * scale), dpi), pointsToPixels((double) (size.getHeight() * scale), dpi));
	}
	
	public static double inverseMmScale(double value)
	{
		return (value / 0.0028346457984298468);
	}
	
	public static int mmScaledToPixels(double value)
	{
		return Rounding.round(inverseMmScale(value));
	}
	
	public static double ratioToPoints(double numerator, double denominator)
	{
		// Treats the ratio as inches, so 96 pixels over 96 dpi gives 72 points; a zero denominator
		// yields an infinity or NaN under double division.
		double ratio = numerator / denominator;
		
		return (ratio * 72.0);
	}
	
	public static int pixelsToTwips(double pixels, double dpi)
	{
		// Converts pixels to inches at the given dpi and then uses 1440 twips per inch, so 48
		// pixels at 96 dpi gives 720.
		return Rounding.round(pixels / dpi * 1440.0);
	}
	
	public static int scaleToInt(double baseInt, double baseDouble, double scaledDouble)
	{
		// Scales baseInt by scaledDouble / baseDouble, multiplying first; for example, (100, 2, 3)
		// gives 150.
		return Rounding.round(baseInt * scaledDouble / baseDouble);
	}
	
	public static double inchesToPoints(double value)
	{
		return value * 72.0;
	}
	
	public static double pointsToInches(double pts)
	{
		return (pts / 72.0);
	}
	
	public static double mmToPoints(double value)
	{
		// The factor is 72 / 25.4, the number of points per millimetre, so 10 mm gives about 28.35
		// points.
		return value * MM_TO_POINTS;
	}
	
	public static int mmToTwips(double value)
	{
		// The factor is 1440 / 25.4 twips per millimetre, so 10 mm is 566.93 before rounding.
		return Rounding.round(value * 56.69291338582678);
	}
	
	public static double cmToPoints(double value)
	{
		return value * 28.34645669291339;
	}
	
	public static double picasToPoints(double value)
	{
		return value * 12.0;
	}
	
	public static int percentToPixels(int percent)
	{
		// Scales a percentage against 240, so 50 gives 120; percentFromPixels divides by 240
		// without the division by 100.
		return Rounding.round(percent * 240.0 / 100.0);
	}
	
	public static double pointsToPicas(double points)
	{
		return points / 12.0;
	}
	
	public static int halfUnitsToInt(double value)
	{
		// Doubling before rounding keeps half steps, so 10.5 gives 21; halfUnitsToPoints divides
		// back by 2.
		return Rounding.round(2.0 * value);
	}
	
	public static double halfUnitsToPoints(int units)
	{
		return (units / 2.0);
	}
	
	public static int eighthsToInt(double value)
	{
		// Same idea in eighths, so 1.125 gives 9; eighthsToPoints divides back by 8.
		return Rounding.round(8.0 * value);
	}
	
	public static double eighthsToPoints(int units)
	{
		return (units / 8.0);
	}
	
	public static int quarterUnitsToInt(int units)
	{
		// Multiplies by 2.5, so 4 gives 10.
		return Rounding.round(2.5 * units);
	}
	
	public static int pointsToTwentieths(double points)
	{
		// Uses 20 per point, the same scale as twips, so 12.5 points gives 250.
		return Rounding.round(20.0 * points);
	}
	
	public static double twentiethsToPoints(int twentieths)
	{
		return twentieths / 20.0;
	}
	
	public static double twipsToPoints(double twips)
	{
		return twips / 20.0;
	}
	
	public static double twipsToMm(int twips)
	{
		return twips / 56.69291338582678;
	}
	
	public static double percentFromPixels(int pixels)
	{
		return pixels / 240.0;
	}
	
	public static int inchesToTwips(double inches)
	{
		return Rounding.round(inches * 1440.0);
	}
	
	public static int emuToTwips(int emu)
	{
		// Uses 635 EMUs per twip, which is 12700 per point divided by 20, so 1270 EMUs gives 2
		// twips.
		return Rounding.round(emu / 635.0);
	}
	
	public static int twipsToEmu(int twips)
	{
		return Rounding.round(twips * 635.0);
	}
	
	public static int pointsToEmu(double points)
	{
		// Uses 12700 EMUs per point, so 1.5 points gives 19050.
		return Rounding.round(points * 12700.0);
	}
	
	public static RectangleF rectToEmu(RectangleF rect)
	{
		// Converts and rounds each edge separately and rebuilds the rectangle from left, top,
		// right and bottom, so width and height follow from the rounded edges.
		return RectangleF.fromLTRB(pointsToEmu((double) rect.getLeft()),
			pointsToEmu((double) rect.getTop()),
			pointsToEmu((double) rect.getRight()),
			pointsToEmu((double) rect.getBottom())
		);
	}
	
	public static double emuToPoints(int emu)
	{
		return emu / 12700.0;
	}
	
	public static double emuToPointsRaw(double emu)
	{
		return emu / 12700.0;
	}
	
	public static RectangleF rectFromEmu(RectangleF topLeftEmu)
	{
		// Unlike rectToEmu, this converts width and height directly and leaves the results
		// unrounded through emuToPointsRaw.
		return new RectangleF(
			(float) emuToPointsRaw((double) topLeftEmu.getLeft()),
			(float) emuToPointsRaw((double) topLeftEmu.getTop()),
			(float) emuToPointsRaw((double) topLeftEmu.getWidth()),
			(float) emuToPointsRaw((double) topLeftEmu.getHeight())
		);
	}
	
	public static double pixelsAtDpiToEmu(int pixels, double dpi)
	{
		// Converts pixels to points at dpi and then to EMUs rounded to int, so 96 pixels at 96 dpi
		// gives 72 points, which is 914400 EMUs.
		return pointsToEmu(ratioToPoints((double) pixels, dpi));
	}
	
	public static RectangleF scaleRect(RectangleF value, double dpi)
	{
		// Each edge goes through TypeUtil.castToInt first, so pixelsAtDpiToEmu always receives
		// whole pixel values.
		return RectangleF.fromLTRB(
			(float) pixelsAtDpiToEmu(TypeUtil.castToInt(value.getLeft(), 13), dpi),
			(float) pixelsAtDpiToEmu(TypeUtil.castToInt(value.getTop(), 13), dpi),
			(float) pixelsAtDpiToEmu(TypeUtil.castToInt(value.getRight(), 13), dpi),
			(float) pixelsAtDpiToEmu(TypeUtil.castToInt(value.getBottom(), 13), dpi)
		);
	}
	
	public static double emuToInches(int emu)
	{
		return emu / 914400.0;
	}
	
	public static double angleToDegrees(int value)
	{
		// Divides by about 36000, so 5400000 gives 150 degrees; angleToDegreesDouble uses 60000
		// instead.
		return (value / 36000.00000000001);
	}
	
	public static int dpiToPixels(double value, double newDpi)
	{
		// Multiplies by newDpi before dividing by BASE_DPI_TICKS, so 75000 at 96 dpi gives 100.
		return Rounding.round(newDpi * value / BASE_DPI_TICKS);
	}
	
	public static int pointsToScreenPixels(int points)
	{
		return dpiToPixels((double) points, 96.0);
	}
	
	public static int toThousandths(double value)
	{
		// Stores values as integer thousandths, so 1.25 gives 1250; thousandthsToFloat divides
		// back by 1000.
		return Rounding.round(value * 1000.0);
	}
	
	public static float thousandthsToFloat(int value)
	{
		return value / 1000.0F;
	}
	
	public static int toPixelsScaled(int value)
	{
		// fromPixelsScaled uses integer division, which truncates toward zero, so the pair
		// round-trips only multiples of PIXELS_PER_UNIT.
		return value * PIXELS_PER_UNIT;
	}
	
	public static int fromPixelsScaled(int value)
	{
		return value / PIXELS_PER_UNIT;
	}
	
	public static int toHalfThousandths(double value)
	{
		// Uses 500 units per whole, so 0.25 gives 125.
		return Rounding.round(value * 500.0);
	}
	
	public static float fromHalfThousandths(int value)
	{
		return value / 500.0F;
	}
	
	public static RectangleF convertFloatRect(IntRectangle rect)
	{
		// Reads each int field as thousandths, so an x of 1500 becomes 1.5.
		return new RectangleF(thousandthsToFloat(rect.getX()),
			thousandthsToFloat(rect.getY()),
			thousandthsToFloat(rect.getWidth()),
			thousandthsToFloat(rect.getHeight())
		);
	}
	
	public static PointF convertSize(Point2 size)
	{
		return new PointF(thousandthsToFloat(size.getX()),
			thousandthsToFloat(size.getY())
		);
	}
	
	public static SizeF convertPointSize(Size size)
	{
		return new SizeF(thousandthsToFloat(size.getWidth()),
			thousandthsToFloat(size.getHeight())
		);
	}
	
	public static IntRectangle rectToDoubleRect(RectangleF rect)
	{
		// Reverse of convertFloatRect: each float field becomes rounded thousandths, so a width of
		// 2.5 becomes 2500.
		return new IntRectangle(toThousandths(rect.getX()),
			toThousandths(rect.getY()),
			toThousandths(rect.getWidth()),
			toThousandths(rect.getHeight())
		);
	}
	
	public static Point2 convertSizeBack(PointF size)
	{
		return new Point2(toThousandths((double) size.getX()),
			toThousandths((double) size.getY())
		);
	}
	
	public static float thousandthsToPicas(int value)
	{
		// Converts thousandths to whole units and then divides by 12, so 24000 gives 2.
		return (thousandthsToFloat(value) / 12.0F);
	}
	
	public static double fixedToDouble(int value)
	{
		// In 16.16 fixed point the integer holds the value times 65536, so 98304 gives 1.5.
		return (value / 65536.0);
	}
	
	public static int doubleToFixed(double value)
	{
		// 1.5 becomes 98304, while an input such as 40000 is first lowered to FIXED_MAX.
		if (value > 32767.99998474121)
		{
			value = 32767.99998474121;
		}
		else
		{
			if (value < -32768.99998474121)
				value = -32768.99998474121;
		}
		
		return Rounding.round(value * 65536.0);
	}
	
	public static double degreesToAngle(double degrees)
	{
		// Uses 60000 angle units per degree, so 90 degrees gives 5400000.
		return degrees * 60000.0;
	}
	
	public static double angleToDegreesDouble(double value)
	{
		return (value / 60000.0);
	}
}
