package com.aspose.omr.palette;

import com.aspose.omr.imaging.Rectangle2;

/**
 * This adds custom shape drawing to RenderTarget. The writer receives scanlines bounded by the
 * envelope.
 */
public interface ShapeRenderer extends RenderTarget {
	/**
	 * Draws pixels directly to a envelope rectangle inside the image.
	 *
	 * @param envelope
	 * Device coordinates of the envelope rectangle
	 * @param writer
	 * Scanline writer for custom-defined shape
	 */
	void render(Rectangle2 envelope, ScanlineWriter writer);
}
