package com.aspose.omr.model;

import com.aspose.omr.System.MathHelper;
import com.aspose.omr.binarize2.QuadPoints;
import com.aspose.omr.bitmap.Point2;
import com.aspose.omr.bitmap.PointF;

/** A static helper class to perform common transformations of geometry primitives. */
public class GeometryUtils {
	/**
	 * Convenient shortcut to convert a point to geometrical space of original
	 * bitmap.
	 * 
	 * @param point
	 *            Point to process.
	 * @param offsetX
	 *            Horizontal offset to apply to the region.
	 * @param offsetY
	 *            Vertical offset to apply to the region.
	 * @param scale
	 *            Scale applied to the original image.
	 * @return Transformed point.
	 */
	public static Point2 offsetPoint(Point2 point, int offsetX, int offsetY, int scale) {
		// The offset is added after scaling: point (3, 4) with offset (10, 20) and scale 2 gives
		// (16, 28).
		return new Point2(offsetX + point.getX() * scale, offsetY + point.getY()
				* scale);
	}

	/**
	 * Estimate angle of barcode. Useful once symbol was found.
	 * 
	 * @param area
	 *            Location of the symbol.
	 * @return Angle of recognized symbol, in degrees.
	 */
	public static double measureAngle(QuadPoints area) {
		PointF topLeftPt = new PointF(area.topLeft.getX(), area.topLeft.getY());
		PointF topRightPt = new PointF(area.topRight.getX(), area.topRight.getY());
		// A reference point 100 units to the right of topLeft fixes the horizontal axis; the angle
		// is taken between it and the top edge.
		PointF horizontalPt = new PointF(topLeftPt.getX() + 100, topLeftPt.getY());
		
		boolean counterClockWise = com.aspose.omr.binarize2.GeometryUtils.isCounterClockwise(topLeftPt, horizontalPt, topRightPt);
		double angle = com.aspose.omr.binarize2.GeometryUtils.angleAt(topLeftPt, horizontalPt, topRightPt);
		// Angles above one degree measured clockwise are mapped to the full circle
		if (((Math.PI / 180.0) < angle) && !counterClockWise)
			angle = (2 * Math.PI) - angle;
		
		// The result lies in 0 to 360: a 30 degree edge that isCounterClockwise reports as
		// clockwise gives 330. The float cast drops precision before the value is widened back.
		return (float) (angle / Math.PI * 180.0);
	}

	/**
	 * Estimates angle of the barcode and snaps it to basic value.
	 * 
	 * @param area
	 *            Location of the symbol.
	 * @param module
	 *            Size of basic angle to quantize results
	 * @return Angle of recognized symbol, in degrees.
	 */
	public static double measureAngleSnapped(QuadPoints area, int module) {
		double result = measureAngle(area);
		if (0 == module) {
			return result;
		}
		// For example, 47 with module 90 gives 90, and 350 gives 360, which is not wrapped to 0.
		return MathHelper.round(result / module) * module;
	}
}
