package com.aspose.omr.palette;

import com.aspose.omr.bitmap.Point2;
import com.aspose.omr.imaging.Rectangle2;

/**
 * Marks objects, that are capable to paint rectangular pixel data
 */
public interface PixelRenderer {
	/**
	 * Plots scan line to underlying render tagret (either bitmap or canvas), skipping clip checks
	 */
	void renderPixels(Rectangle2 envelope, int[] scan, final Point2 srcLocation, final Point2 dstLocation);
}
