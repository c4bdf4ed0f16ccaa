/*
 * Reassembles an Adam7-interlaced PNG image. The input holds the seven passes back to back, each
 * as filtered scanlines with one filter byte per row. renderBytes cuts out each pass in order,
 * unfilters it, unpacks bit depths other than 8, and scatters its pixels to their image positions
 * inside rect in a full-image buffer. The static helpers give each pass's step, first position and
 * size. The assembled buffer goes to the wrapped renderer in one call.
 */
package com.aspose.omr.png2;

import com.aspose.omr.internal.NotSupportedException;
import com.aspose.omr.imaging.BufferUtils;
import com.aspose.omr.imaging.ColorSettings;
import com.aspose.omr.bitmap.Point2;
import com.aspose.omr.imaging.Rectangle2;
import com.aspose.omr.png.PngHeader;
import com.aspose.omr.palette.ByteRenderer;
import com.aspose.omr.scanline.ScanlineUnfilter;
import com.aspose.omr.flags.TypeUtil;

/**
 * Adam7 assembler for interlaced data.
 */
class Adam7Assembler implements ByteRenderer {
	private final ByteRenderer renderer;
	private final PngHeader header;
	/**
	 * Instantiates the class.
	 * @param renderer - The renderer.
	 * @param header - The header.
	 */
	public Adam7Assembler(ByteRenderer renderer, PngHeader header) {
		this.renderer = renderer;
		this.header = header;
	}
	/**
	 * @param pass - The Adam7 pass.
	 * @return The log2 of the column step of the pass.
	 */
	public static int columnShift(int pass) {
		// Passes 0 to 6 give shifts 3,3,2,2,1,1,0, which are column steps of 8,8,4,4,2,2,1.
		return pass > 1 ? 7 - pass >> 1 : 3;
	}
	/**
	 * @param columns - The image width.
	 * @param pass - The Adam7 pass.
	 * @return The number of columns the pass covers.
	 */
	public static int columnCount(int columns, int pass) {
		// The whole sum is shifted, which gives the ceiling of (columns - offset) / step. For
		// example, width 10 in pass 1 (step 8, offset 4) gives 13>>3 = 1, while width 3 gives 0.
		return columns + ((1 << columnShift(pass)) - 1 - columnOffset(pass)) >> columnShift(pass);
	}
	/**
	 * @param pass - The Adam7 pass.
	 * @return The log2 of the row step of the pass.
	 */
	public static int rowShift(int pass) {
		// Passes 0 to 6 give shifts 3,3,3,2,2,1,1, which are row steps of 8,8,8,4,4,2,2.
		return pass > 2 ? 8 - pass >> 1 : 3;
	}
	/**
	 * @param rows - The image height.
	 * @param pass - The Adam7 pass.
	 * @return The number of rows the pass covers.
	 */
	public static int rowCount(int rows, int pass) {
		// This is the ceiling of (rows - offset) / step. For example, height 3 in pass 2 (step 8,
		// offset 4) gives 0 rows.
		return rows + ((1 << rowShift(pass)) - 1 - rowOffset(pass)) >> rowShift(pass);
	}
	/**
	 * @param pass - The Adam7 pass.
	 * @return The first image column of the pass.
	 */
	public static int columnOffset(int pass) {
		// Passes 0 to 6 give 0,4,0,2,0,1,0.
		return (1 & pass) << 3 - (pass + 1 >> 1) & 7;
	}
	/**
	 * @param pass - The Adam7 pass.
	 * @return The first image row of the pass.
	 */
	public static int rowOffset(int pass) {
		// Passes 0 to 6 give 0,0,4,0,2,0,1. For pass 0, the shifted 8 is masked back to 0.
		return (1 & ~pass) << 3 - (pass >> 1) & 7;
	}
	/**
	 * @param i - The column within the pass.
	 * @param pass - The Adam7 pass.
	 * @return The image column.
	 */
	private int fullColumn(int i, int pass) {
		// For example, column 2 of pass 1 is image column 2*8+4 = 20.
		return (i << columnShift(pass)) + columnOffset(pass);
	}
	/**
	 * @param j - The row within the pass.
	 * @param pass - The Adam7 pass.
	 * @return The image row.
	 */
	private int fullRow(int j, int pass) {
		return (j << rowShift(pass)) + rowOffset(pass);
	}
	/**
	 * Renders the data.
	 */
	@Override
	public void renderBytes(Rectangle2 rect, byte[] bytes, Point2 start, Point2 end) {
		// Sized for the whole image, although pixels are placed relative to rect, with rect's
		// width as the row stride.
		byte[] contents = BufferUtils.allocateBytes(this.header.getChannelCount()
				* TypeUtil.toLong(this.header.getWidth(), 10) * TypeUtil.toLong(this.header.getHeight(), 10));
		int offset = 0;
		for (byte pass = 0; ((pass & 255) < 7); pass++) {
			int rows = rowCount((int) (this.header.getHeight() & 4294967295L), (pass & 255));
			int columns = columnCount((int) (this.header.getWidth() & 4294967295L), (pass & 255));
			// A pass covering no rows or columns has no bytes in the input, so skipping it keeps
			// offset aligned with the next pass.
			if (rows != 0 && columns != 0) {
				byte[] intermData = BufferUtils
						.allocateBytes((long) rows * ((long) this.header.bytesForPixels(columns) + 1L));
				System.arraycopy(bytes, offset, intermData, 0, intermData.length);
				offset += intermData.length;
				intermData = new ScanlineUnfilter(this.header.bytesForPixels(columns),
						(this.header.getBitDepth() & 255), this.header.getChannelCount()).convert(intermData);
				// Depths other than 8 go through the unpacker, with colour type 3 passed as its
				// flag.
				if ((this.header.getBitDepth() & 255) != 8)
					intermData = UnpackerFactory
							.create(this.header.getBitDepth() & 255, columns, rows,
									(this.header.getColorType() == 3))
							.convert(intermData);
				// posCounter walks the pass's rows at columns*channels bytes each, which relies on
				// one byte per channel after conversion.
				int posCounter = 0;
				int channels = this.header.getChannelCount();
				for (int row = 0; row < rows; row++) {
					int divLine = fullRow(row, (pass & 255));
					for (int column = 0; column < columns; column++) {
						int xDivLine = fullColumn(column, (pass & 255));
						// Pixels outside rect are skipped but still counted, since the row offset
						// advances by the full pass width.
						if (!rect.contains(xDivLine, divLine))
							continue;
						int adjustedDivLine = divLine - rect.getY();
						int realDivLine = xDivLine - rect.getX();
						System.arraycopy(intermData, posCounter + column * channels, contents,
								(rect.getWidth() * adjustedDivLine + realDivLine) * channels, channels);
					}
					posCounter += columns * channels;
				}
			}
		}
		this.renderer.renderBytes(rect.copy(), contents, start.copy(), end.copy());
	}
	/**
	 * Renders the data.
	 */
	@Override
	public void renderBytes(Rectangle2 rect, byte[] bytes, Point2 start, Point2 end, ColorSettings colorModel) {
		throw new NotSupportedException();
	}
}
