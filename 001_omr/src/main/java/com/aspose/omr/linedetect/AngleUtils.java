/*
 * Static helpers that compare angles in radians after wrapping their difference onto one turn,
 * plus a density of a count over a line's area.
 */
package com.aspose.omr.linedetect;

import com.aspose.omr.bitmap.PointF;
import com.aspose.omr.binarize2.GeometryUtils;

class AngleUtils
{

	public static boolean isWithinAngle(double angle1, double angle2, double angleLimit)
	{
		// reject angle1 no value
		if (angle1 <= Constants.NO_VALUE)
			return false;

		double angleDiff = angleDistance(angle1, angle2);
		return (angleDiff <= angleLimit);
	}

	public static double angleDistance(double angle1, double angle2)
	{
		// Example: angle1 = 3.0 and angle2 = -3.0 give a raw difference of 6.0, which wraps to
		// about -0.283, so the distance is about 0.283.
		double angleDiff = wrapAngle(angle1, angle2);
		return (angleDiff < 0.0) ? -angleDiff : angleDiff;
	}

	public static double wrapAngle(double angle1, double angle2)
	{
		// The loops bring the result into (-π, π], adding or subtracting one full turn per pass.
		double angleDiff = angle1 - angle2;

		// wrap difference
		while (angleDiff <= -Math.PI)
			angleDiff += 2 * Math.PI;

		while (angleDiff > Math.PI)
			angleDiff -= 2 * Math.PI;
		
		return angleDiff;
	}

	// count per unit of line area (length * width)
	public static double scaledCount(int count, RotatedRect line)
	{
		double length = GeometryUtils.distance(new PointF((float) line.getX1(), (float) line.getY1()),
				new PointF((float) line.getX2(), (float) line.getY2()));

		// With zero length or zero width this double division gives Infinity, or NaN when count is
		// also 0.
		return (count / (length * line.getWidth()));
	}
}
