package com.aspose.omr.palette;

import com.aspose.omr.imaging.ColorSettings;
import com.aspose.omr.bitmap.Point2;
import com.aspose.omr.imaging.Rectangle2;

/**
 * Marks objects, that are capable to paint rectangular pixel data
 */
public interface ByteRenderer {
	/**
	 * Plots scan line to underlying render tagret (either bitmap or canvas), skipping clip checks
	 */
	void renderBytes(Rectangle2 envelope, byte[] scan, final Point2 srcLocation, final Point2 dstLocation);
	/**
	 * This overload adds ColorSettings. Like the other one it skips clip checks, so coordinates
	 * must already lie inside the target.
	 */
	void renderBytes(Rectangle2 envelope, byte[] scan, final Point2 srcLocation, final Point2 dstLocation, final ColorSettings colors);
}
