/*
 * Holds the palette and the resolution shared by the format-specific image options; both start
 * null and are plain get/set fields.
 */
package com.aspose.omr.tiff3;

import com.aspose.omr.imaging.Resolution;
import com.aspose.omr.palette.ColorTable;

/**
 * Base class of the image format options: the palette and the resolution the image is saved with.
 */
public class ImageOptions {
	private ColorTable palette;
	private Resolution resolution;

	public ImageOptions() {
	}

	/**
	 * Copies the palette and the resolution of source, which must not be null.
	 */
	public ImageOptions(final ImageOptions source) {
		// The copy refers to the same ColorTable and Resolution objects as source, so changing the
		// state of either object shows through both options.
		this.palette = source.getPalette();
		this.resolution = source.getResolution();
	}

	public ColorTable getPalette() {
		return palette;
	}

	public void setPalette(ColorTable value) {
		this.palette = value;
	}

	public Resolution getResolution() {
		return resolution;
	}

	public void setResolution(Resolution value) {
		this.resolution = value;
	}
}
