package com.aspose.omr.palette;

import com.aspose.omr.imaging.Rectangle2;
import com.aspose.omr.imaging.ResizeSettings;

/**
 * This is the shared base of ShapeRenderer and ImageRenderer. The draw method passes byte pixel
 * data to a ByteRenderer.
 */
public interface RenderTarget {
	/**
	 * Gets a value indicating whether source image is clipped by current viewport
	 *
	 * @return Clipped value.
	 */
	boolean isReady();

	/**
	 * Gets envelope rectangle of device coordinates
	 *
	 * @return The envelope.
	 */
	ResizeSettings getBox();

	/**
	 * Draws pixels directly to a specified location of the image.
	 */
	void draw(Rectangle2 src, final ResizeSettings format, final ByteRenderer drawer);
}
