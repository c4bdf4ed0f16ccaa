package com.aspose.omr.palette;

import com.aspose.omr.imaging.PixelFormat;

/**
 * Marks encoder, that sequentially packs, converts or alters pulses to destination stream
 */
public interface RowTransformer {
	/**
	 * Transcode sequence of rows from input to output format
	 */
	int encodeRow(PixelFormat sourceFormat, byte[] source, int srcOffset, int srcBytesPerRow, int colorCount, int cols, final PixelFormat destinationFormat, byte[] buffer, int destOffset);
}
