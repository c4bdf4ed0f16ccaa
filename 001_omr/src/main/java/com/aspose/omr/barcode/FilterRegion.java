package com.aspose.omr.barcode;

import com.aspose.omr.bitmap.Point2;
import com.aspose.omr.codewords.CodewordBuffer;

/**
 * Represents a region of pixels to be binarized using an adaptive threshold (Otsu). It
 * provides methods that are used to get run lengths of the binarized data; pointers top left and bottom right of the region.
 */
public interface FilterRegion {
	/**
	 * Binarize the pixels of this region using the specified threshold value. Returns a
	 * sequence of run lengths after binarization.
	 *
	 * @param threshold Binarization threshold.
	 */
	CodewordBuffer getRunLengths(int threshold);

	/**
	 * Computes a binarization threshold for the pixels of this region using the Otsu algorithm.
	 */
	int getOtsuThreshold();

	/**
	 * The bottom right coordinate of this region.
	 */
	Point2 getBottomRight();

	/**
	 * The top left coordinate of this region.
	 */
	Point2 getTopLeft();
}
