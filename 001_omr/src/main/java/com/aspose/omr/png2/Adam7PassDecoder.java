/*
 * Splits a whole image into its seven Adam7 passes. For each pass, it gathers that pass's pixels
 * from the full-image bytes into a compact buffer. It then renders the buffer as a small image of
 * its own through a ScanlineDecoder that writes to the shared sink. Depths below 8 go through a
 * BitPackingSink in front of the decoder. The private helpers number passes 0 to 6; passStepY and
 * passShiftY concern columns, while passShiftX and passStride concern rows.
 */
package com.aspose.omr.png2;

import com.aspose.omr.internal.NotSupportedException;
import com.aspose.omr.compression2.ChunkedDeflateWriter;
import com.aspose.omr.imaging.BufferUtils;
import com.aspose.omr.imaging.ColorSettings;
import com.aspose.omr.bitmap.Point2;
import com.aspose.omr.imaging.Rectangle2;
import com.aspose.omr.bitmap.Size;
import com.aspose.omr.png.PngHeader;
import com.aspose.omr.palette.ByteRenderer;
import com.aspose.omr.scanline.ScanlineDecoder;

/**
 * Adam7 decoder for interlaced data.
 */
class Adam7PassDecoder implements ByteRenderer {
	private final ChunkedDeflateWriter sink;
	private final PngHeader header;
	/**
	 * Instantiates the class.
	 */
	public Adam7PassDecoder(ChunkedDeflateWriter sink, PngHeader header) {
		this.sink = sink;
		this.header = header;
	}
	/**
	 * Renders the data.
	 */
	@Override
	public void renderBytes(Rectangle2 rect, byte[] bytes, Point2 start, Point2 end) {
		for (int i = 0; i < 7; i++) {
			// width counts pass columns and passHeight counts pass rows. For example, an image 10
			// wide gives 2 columns in pass 0 (0 and 8) and 1 in pass 1 (4).
			int width = passCountX((int) (this.header.getWidth() & 4294967295L), i);
			int passHeight = passCountY((int) (this.header.getHeight() & 4294967295L), i);
			// lineLength is the row step and lineStep is the column step, as the loops below use
			// them.
			int lineLength = passStride(i);
			int lineStep = passStepY(i);
			byte[] buffer = BufferUtils
					.allocateBytes((long) width * (long) this.header.getChannelCount() * (long) passHeight);
			int pos = 0;
			// Rows start at the pass's first row and advance by its row step, and columns do the
			// same. The copies therefore fill the buffer in pass order, with channelCount bytes
			// per pixel.
			for (int j = passStartY(i); j < (this.header.getHeight() & 4294967295L); j += lineLength) {
				for (int k = passStartX(i); k < (this.header.getWidth() & 4294967295L); k += lineStep) {
					System.arraycopy(bytes, (j * (int) (this.header.getWidth() & 4294967295L) + k)
							* this.header.getChannelCount(), buffer, pos, this.header.getChannelCount());
					pos += this.header.getChannelCount();
				}
			}
			// A pass with no pixels is not skipped; it is rendered with an empty buffer.
			ScanlineDecoder decoder = new ScanlineDecoder(this.sink, this.header.bytesForPixels(width), passHeight,
					this.header.bytesPerPixel(), this.header.getFilterType());
			if ((this.header.getBitDepth() & 255) < 8) {
				new BitPackingSink(this.header, decoder).renderBytes(
						new Rectangle2(new Point2(), new Size(width, passHeight)), buffer,
						new Point2(), new Point2(width, passHeight));
			} else
				decoder.renderBytes(new Rectangle2(new Point2(), new Size(width, passHeight)), buffer,
						new Point2(), new Point2(width, passHeight));
		}
	}
	/**
	 * Renders the data.
	 */
	@Override
	public void renderBytes(Rectangle2 rect, byte[] bytes, Point2 point1, Point2 point2, ColorSettings model) {
		throw new NotSupportedException();
	}
	/**
	 * @param adam7Pass - The Adam7 pass.
	 * @return The step between sampled columns of the pass.
	 */
	private static int passStepY(int adam7Pass) {
		// Passes 0 to 6 give 8,8,4,4,2,2,1.
		return 1 << (7 - adam7Pass >> 1);
	}
	/**
	 * @param adam7Pass - The Adam7 pass.
	 * @return The log2 of the column step of the pass.
	 */
	private static int passShiftY(int adam7Pass) {
		// Passes 0 to 6 give column shifts 3,3,2,2,1,1,0.
		return adam7Pass > 1 ? 7 - adam7Pass >> 1 : 3;
	}
	/**
	 * @param adam7Pass - The Adam7 pass.
	 * @return The log2 of the row step of the pass.
	 */
	private static int passShiftX(int adam7Pass) {
		// Passes 0 to 6 give row shifts 3,3,3,2,2,1,1.
		return adam7Pass > 2 ? 8 - adam7Pass >> 1 : 3;
	}
	/**
	 * @param i - The image width.
	 * @param pass - The Adam7 pass.
	 * @return The number of columns the pass covers.
	 */
	private static int passCountX(int i, int pass) {
		// The whole sum is shifted, which gives the ceiling of (i - start) / step.
		return i + ((1 << passShiftY(pass)) - 1 - passStartX(pass)) >> passShiftY(pass);
	}
	/**
	 * @param i - The image height.
	 * @param pass - The Adam7 pass.
	 * @return The number of rows the pass covers.
	 */
	private static int passCountY(int i, int pass) {
		// For example, height 3 in pass 2 (start 4, step 8) gives 0 rows.
		return i + ((1 << passShiftX(pass)) - 1 - passStartY(pass)) >> passShiftX(pass);
	}
	/**
	 * @param adam7Pass - The Adam7 pass.
	 * @return The first image row of the pass.
	 */
	private static int passStartY(int adam7Pass) {
		// Passes 0 to 6 give 0,0,4,0,2,0,1. Pass 0's shifted 8 is masked to 0.
		return (1 & ~adam7Pass) << 3 - (adam7Pass >> 1) & 7;
	}
	/**
	 * @param adam7Pass - The Adam7 pass.
	 * @return The first image column of the pass.
	 */
	private static int passStartX(int adam7Pass) {
		// Passes 0 to 6 give 0,4,0,2,0,1,0.
		return (1 & adam7Pass) << 3 - (adam7Pass + 1 >> 1) & 7;
	}
	/**
	 * @param adam7Pass - The Adam7 pass.
	 * @return The step between sampled rows of the pass.
	 */
	private static int passStride(int adam7Pass) {
		// Passes 0 to 6 give 8,8,8,4,4,2,2.
		return adam7Pass > 2 ? 8 >> (adam7Pass - 1 >> 1) : 8;
	}
}
