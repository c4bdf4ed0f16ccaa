/*
 * Sends pixel regions to a StripBufferWriter sized to the full width and height, so the whole
 * image becomes one JPEG.
 */
package com.aspose.omr.ccitt;

import com.aspose.omr.tiff2.BufferFrame;
import com.aspose.omr.imaging.Rectangle2;
import com.aspose.omr.tiff3.TiffOptions;
import com.aspose.omr.palette.FrameProcessor;

public class StripDecoder extends BufferFrame {
	private final int width; // The width
	private final int height; // The height
	private int channels;
	private StripBufferWriter writer; // The buffer writer

	public StripDecoder(TiffOptions settings, int width, int height) {
		super(settings, width, height);
		this.width = width;
		this.height = height;
	}

	@Override
	public void decodeRegion(int[] pixels, Rectangle2 region, FrameProcessor processor) {
		// Created on the first call and tied to that call's processor; processors passed later go
		// unused.
		if (writer == null) {
			this.writer = new StripBufferWriter(width, this.height, processor, getOptions());
		}

		writer.decodeRow(pixels, region);
	}
}
