package com.aspose.omr.palette;

import com.aspose.omr.bitmap.Point2;
import com.aspose.omr.imaging.Rectangle2;

/**
 * Nothing is bounds-checked or clipped, so callers must keep the rectangle and both points inside
 * the image.
 */
public interface ScanlineWriter {
	/**
	 * Plots pixel rectangle directly to a specified location of the image
	 * by writing them directly without bounding dimension checks and clipping operations.
	 */
	void writeScanline(final Rectangle2 interest, int[] scan, final Point2 sourcePoint, final Point2 destPoint);
}
