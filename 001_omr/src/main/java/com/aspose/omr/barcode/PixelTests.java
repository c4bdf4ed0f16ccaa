/*
 * Decides whether a point is a dark pixel, which means it lies inside the bitmap and its 0 to 255
 * value is below the threshold; any threshold of 0 or less becomes 128.
 */
package com.aspose.omr.barcode;

import com.aspose.omr.bitmap.Point2;
import com.aspose.omr.bitmap4.ByteBitmap;

public class PixelTests {
	public static boolean isVisiblePixel(Point2 point, ByteBitmap bitmap, int threshold) {
		if (threshold <= 0) {
			threshold = 128;
		}
		if (point.getX() < 0 || point.getY() < 0 || point.getX() >= bitmap.width || point.getY() >= bitmap.height) {
			return false;
		}
		return (bitmap.getValueAt(point) & 255) < threshold;
	}
}
