package com.aspose.omr.palette;

import com.aspose.omr.imaging.PixelFormat;

/**
 * Marks horizontal transformation through the image or frame,
 * converts/alters pixel formats, duplicates columns or rows, scales horizontally, changes dynamic range etc
 */
public interface RowFilter {
	/**
	 * Applies the filter to a buffer of pixel data between the given pixel formats
	 */
	void applyFilter(byte[] buffer, PixelFormat sourcePixelFormat, PixelFormat targetPixelFormat);
}
