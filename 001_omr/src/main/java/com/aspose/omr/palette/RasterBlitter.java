package com.aspose.omr.palette;

import com.aspose.omr.System.IDisposable;
import com.aspose.omr.bitmap.Point2;
import com.aspose.omr.imaging.Rectangle2;

/**
 * Implementations are disposable, so holders must dispose them. Blitting takes int pixel arrays
 * with a separate wrap offset.
 */
public interface RasterBlitter extends IDisposable {
	/**
	 * Copies pixel colors from the specified source rectangle into a specified destination rectangle.
	 */
	void blit(int[] scan, final Rectangle2 srcRect, final Point2 wrapOffset, final Point2 dstPoint);

	/**
	 * Reloads the buffer, if the view has been changed
	 */
	void release();

}
