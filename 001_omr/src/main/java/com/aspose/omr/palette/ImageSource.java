package com.aspose.omr.palette;

import com.aspose.omr.imaging.Rectangle2;
import com.aspose.omr.bitmap.Size;

/**
 * Width and height are in pixels. The clip is a Size, while the image area is a Rectangle2.
 */
public interface ImageSource {
	/**
	 * Gets the clipping rectangle
	 *
	 * @return clipping rectangle
	 */
	Size getClip();

	/**
	 * Gets the rectangle of the input image
	 *
	 * @return input image rectangle
	 */
	Rectangle2 getImage();

	/**
	 * Gets a value that specifies the width, in pixels, of the image
	 *
	 * @return The width in pixels of the image
	 */
	int getWidth();

	/**
	 * Gets a value that specifies the height, in pixels, of the image
	 *
	 * @return The height in pixels of the image
	 */
	int getHeight();
}
