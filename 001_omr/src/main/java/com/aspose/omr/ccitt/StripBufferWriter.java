/*
 * Encodes an image of rowWidth by rowCount pixels as a single JPEG. decodeRow feeds each region's
 * pixels to the encoder. When the region areas add up to the whole image, the end-of-image marker
 * is written to a memory buffer, and its bytes go to the sink as one processRow followed by
 * advance(rowCount).
 */
package com.aspose.omr.ccitt;

import com.aspose.omr.file.ByteBuffer2;
import com.aspose.omr.imaging4.ColorModels;
import com.aspose.omr.imaging.Rectangle2;
import com.aspose.omr.jpeg.JpegImage;
import com.aspose.omr.jpeg.JfifHeader;
import com.aspose.omr.jpeg.MarkerWriter;
import com.aspose.omr.tiff3.JpegOptions;
import com.aspose.omr.tiff3.TiffOptions;
import com.aspose.omr.palette.FrameProcessor;

public class StripBufferWriter {
	private final FrameProcessor sink; // The buffered stream writer
	private final JpegImage encoder; // The JPEG encoder
	private final int rowCount; // The row count
	private final int rowWidth; // The row width
	private int bytesRemaining; // The stripe pixels remaining

	public StripBufferWriter(int rowWidth, int rowCount, FrameProcessor sink, TiffOptions options) {
		this.rowWidth = rowWidth;
		this.rowCount = rowCount;
		this.sink = sink;
		this.bytesRemaining = this.rowCount * rowWidth;
		JpegOptions jpegOptions = new JpegOptions();
		// The sampling factor is derived from the photometric value in the TIFF options.
		jpegOptions.setSamplingFactor(ColorModels.fromPhotometric(options.getPhotometric()));
		this.encoder = new JpegImage(jpegOptions, rowWidth, rowCount);
		this.encoder.setJfif(new JfifHeader());
	}

	public void decodeRow(int[] pixels, Rectangle2 region) {
		encoder.writePixels(region, pixels);
		// Regions must add up exactly to rowWidth * rowCount pixels, because output is produced
		// only when the count lands on zero.
		bytesRemaining -= region.getWidth() * region.getHeight();
		if (bytesRemaining == 0) {
			ByteBuffer2 buffer = new ByteBuffer2();
			try {
				encoder.writeEndOfImage(new MarkerWriter(buffer));
				byte[] bytes = buffer.toByteArray();
				this.sink.processRow(bytes, bytes.length);
				this.sink.advance(this.rowCount);
			} finally {
				if (buffer != null) {
					buffer.dispose();
				}
			}
		}
	}
}
