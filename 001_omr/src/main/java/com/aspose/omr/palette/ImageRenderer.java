package com.aspose.omr.palette;

import com.aspose.omr.imaging.Rectangle2;

/**
 * Pixels are supplied through a PixelRenderer callback instead of being passed in directly.
 */
public interface ImageRenderer extends RenderTarget {
	/**
	 * Draw pixels directly to a device rectangle, using transparent pixels if the input date is null
	 */
	void paint(Rectangle2 envelope, final PixelRenderer renderer);
}
