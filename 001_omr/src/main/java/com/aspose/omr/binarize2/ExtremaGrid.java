package com.aspose.omr.binarize2;

import com.aspose.omr.System.MathHelper;
import com.aspose.omr.bitmap4.ByteBitmap;

/**
 * Local minimum and maximum values grid.
 *
 */
class ExtremaGrid {

	// Rectangular array of local extrema values
	// In each entry, the lowest byte contains local minimum,
	// and the second lowest byte contains local maximum.
	protected int[] data;

	// Width of the data array
	protected int width;

	// Height of the data array
	protected int height;

	/**
	 * the value addressed by x and y.
	 *
	 * @param x
	 *            the x coordinate.
	 * @param y
	 *            the y coordinate.
	 *
	 * @return the stored value.
	 */
	public int getValue(int x, int y) {
		// Row-major index with no clamping; x must be below width and y below height.
		return this.data[y * this.width + x];
	}

	/**
	 * stores value into data specified by x and y coordinates.
	 *
	 * @param x
	 *            the x coordinate.
	 * @param y
	 *            the y coordinate.
	 * @param value
	 *            the value to store.
	 */
	public void setValue(int x, int y, int value) {
		this.data[y * this.width + x] = value;
	}

	/**
	 * Gets the width of the image data.
	 *
	 * @return value that represents the width of the data.
	 */
	public int getWidth() {
		return this.width;
	}

	/**
	 * Gets the height of the image data.
	 *
	 * @return value that represents the height of the data.
	 */
	public int getHeight() {
		return this.height;
	}

	/**
	 * Gets the internal array fields.
	 *
	 * @return array with extrema entries, row by row.
	 */
	public int[] getData() {
		return this.data;
	}

	/**
	 * Compute local minima and maxima for each entry of an array. Each output
	 * entry covers the 2 * window - 1 entries centered on it, clamped at the
	 * ends of the array.
	 *
	 * @param array
	 *            the source array, its length a multiple of the window.
	 * @param window
	 *            the window size.
	 *
	 * @return an array of entries with the maximum in the second byte and the
	 *         minimum in the lowest byte.
	 */
	protected static int[] computeWindowExtrema(int[] array, int window) {
		// Within each block of window entries, resultLeft holds the extrema from an entry to its
		// block end and resultRight from the block start to the entry. Any run of window
		// consecutive entries crosses at most one block boundary, so two lookups cover it. Entries
		// past the last whole block stay 0.
		int temp;
		int[] resultRight = new int[array.length];
		int[] resultLeft = new int[array.length];

		int min2Left;
		int max2Left;
		int min2Right;
		int max2Right;
		// Within each block of the window size, accumulate the extrema
		// from the block end backwards and from the block start forwards.
		for (int Z = 0; Z < array.length / window; Z++) {

			// Backward accumulation (from the last block position).
			temp = array[(Z * window) + window - 1];
			resultLeft[(Z * window) + window - 1] = temp;
			min2Left = temp & 0xffff & 0xff;
			max2Left = ((temp & 0xffff & 0xff00) >> 8);

			for (int j = window - 2; j >= 0; j--) {
				temp = array[(Z * window) + j];
				min2Right = temp & 0xffff & 0xff;
				max2Right = ((temp & 0xffff & 0xff00) >> 8);

				if (min2Right < min2Left)
					min2Left = min2Right;

				if (max2Left < max2Right)
					max2Left = max2Right;

				resultLeft[(Z * window) + j] = (max2Left << 8) + min2Left;
			}

			// Forward accumulation (from the first block position).
			temp = array[(Z * window)];
			resultRight[(Z * window)] = temp;
			min2Left = temp & 0xffff & 0xff;
			max2Left = ((temp & 0xffff & 0xff00) >> 8);

			for (int j = 1; j < window; j++) {
				temp = array[(Z * window) + j];
				min2Right = temp & 0xffff & 0xff;
				max2Right = ((temp & 0xffff & 0xff00) >> 8);

				if (min2Right < min2Left)
					min2Left = min2Right;

				if (max2Left < max2Right)
					max2Left = max2Right;

				resultRight[(Z * window) + j] = (max2Left << 8) + min2Left;
			}
		}

		int[] output = new int[array.length];
		int len = output.length;
		for (int i = 0; i < len; i++) {
			// Forward run [i, i + window - 1] comes from resultLeft[i] and resultRight[up]; the
			// backward run [i - window + 1, i] below uses resultRight[i] and resultLeft[down].
			// With window 3 and i = 2: forward covers 2..4, backward 0..2, together 5 = 2 * 3 - 1
			// entries.
			int up = i + window - 1;
			if (len <= up) {
				up = len - 1;
			}
			int shift1 = resultLeft[i];
			int shift2 = resultRight[up];
			int min1 = shift1 & 0xffff & 0xff;
			int min2 = shift2 & 0xffff & 0xff;
			int max1 = ((shift1 & 0xffff & 0xff00) >> 8);
			int max2 = ((shift2 & 0xffff & 0xff00) >> 8);
			int minTemp = MathHelper.min(min1, min2);
			int maxTemp = MathHelper.max(max1, max2);
			int down = i - window + 1;
			if (down < 0) {
				down = 0;
			}
			shift1 = resultRight[i];
			shift2 = resultLeft[down];
			min1 = shift1 & 0xffff & 0xff;
			min2 = shift2 & 0xffff & 0xff;
			max1 = ((shift1 & 0xffff & 0xff00) >> 8);
			max2 = ((shift2 & 0xffff & 0xff00) >> 8);
			minTemp = MathHelper.min(minTemp, MathHelper.min(min1, min2));
			output[i] = (MathHelper.max(maxTemp, MathHelper.max(max1, max2)) << 8) + minTemp;
		}
		return output;
	}

	/**
	 * Copy row into a new array padded with its last value.
	 *
	 * @param source
	 *            the source image.
	 * @param row
	 *            the row index.
	 * @param window
	 *            the window size.
	 *
	 * @return an array of encoded entries representing the buffered row.
	 */
	protected int[] loadPaddedRow(ByteBitmap source, int row, int window) {
		int len = source.width;
		// Pads to a multiple of the window, e.g. width 10 and window 3 give 2 extra entries. The
		// filler repeats the last pixel, which every window reaching the padding already holds, so
		// no extrema change.
		int len8 = (window - (len % window)) % window;
		int[] res = new int[len + len8];
		byte[] srcData = source.data;
		int offset = (row * len);
		for (int x = 0; x < len; x++) {
			int val8 = srcData[offset + x] & 0xFF;
			// Minimum and maximum both start as the pixel value.
			res[x] = (val8 << 8) + val8;
		}

		// Pad the end of res with the last value if necessary.
		if (0 < len8) {
			int filler = res[len - 1];
			for (int x = len; x < len + len8; x++) {
				res[x] = filler;
			}
		}
		return res;
	}

	/**
	 * Copy column into a new array padded with its last value.
	 *
	 * @param x
	 *            horizontal index.
	 * @param window
	 *            the window size.
	 *
	 * @return an array of encoded entries representing the buffered column.
	 */
	protected int[] extractPaddedColumn(int x, int window) {
		int len = this.height;
		int len8 = (window - (len % window)) % window;
		int[] res = new int[len + len8];
		for (int i = 0; i < len; i++) {
			res[i] = this.data[i * width + x];
		}
		// Pad the end of res with the last value if necessary.
		if (0 < len8) {
			int filler = res[len - 1];
			for (int i = len; i < len + len8; i++)
				res[i] = filler;
		}
		return res;
	}

	/**
	 * Store a row from a local extrema row.
	 *
	 * @param array
	 *            the source array.
	 * @param rowIndex
	 *            the index of the row that will be overwritten.
	 */
	protected void storeRow(int[] array, int rowIndex) {
		int offset = rowIndex * this.width;
		for (int i = 0; i < this.width; i++) {
			this.data[offset + i] = array[i];
		}
	}

	/**
	 * Store a column from a local extrema column.
	 *
	 * @param array
	 *            the source array.
	 * @param columnIndex
	 *            the index of the column that will be overwritten.
	 */
	protected void storeColumn(int[] array, int columnIndex) {
		for (int i = 0; i < this.height; i++) {
			this.data[(i * width) + columnIndex] = array[i];
		}
	}

	/**
	 * Sweep rows and columns of the given images to gather information about
	 * the values in its surroundings.
	 *
	 * @param image
	 *            the source bitmap image to be scanned.
	 * @param extremaWindow
	 *            the window size; 3 uses a direct 3x3 scan.
	 */
	protected void fillFromImage(ByteBitmap image, int extremaWindow) {

		int window;
		if (extremaWindow == 3) {
			this.data = buildExtremaTable(image);
		} else {
			// Separable pass: rows first, then columns of the row results.
			window = extremaWindow / 2 + 1;
			// Fill rows
			for (int i = 0; i < this.height; i++) {
				int[] rowWindowExtrema = computeWindowExtrema(loadPaddedRow(image, i, window), window);
				// Only the first width entries are stored, dropping the padding.
				storeRow(rowWindowExtrema, i);
			}
			// Fill columns
			for (int i = 0; i < this.width; i++) {
				int[] columnWindowExtrema = computeWindowExtrema(extractPaddedColumn(i, window), window);
				storeColumn(columnWindowExtrema, i);
			}

		}
	}

	/**
	 * Finds the minimum and maximum of the 3x3 neighbourhood of each pixel,
	 * limited to the image bounds.
	 *
	 * @param image
	 *            the input image.
	 *
	 * @return a encoded array with max and min values for each pixel of the
	 *         image.
	 */
	protected static int[] buildExtremaTable(ByteBitmap image) {
		int width = image.width;
		int height = image.height;

		int[] result = new int[image.data.length];

		byte[] data = image.data;
		// id used to fill result in the correct order
		int resId = 0;

		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				int idL = -1;
				int idR = 1;
				int idT = -1;
				int idB = 1;
				// At the edges the neighbourhood shrinks instead of reading outside; repeated edge
				// pixels would not change a minimum or maximum anyway.
				if (0 == x) {
					idL = 0;
				}
				if (width - 1 == x) {
					idR = 0;
				}
				if (0 == y) {
					idT = 0;
				}
				if (height - 1 == y) {
					idB = 0;
				}
				// set min and max to the value of the pixel itself
				int min = data[y * width + x] & 0xFF;
				int max = min;
				for (int i = idT; i <= idB; i++) {
					int idLine = ((y + i) * width + x);
					for (int j = idL; j <= idR; j++) {
						int p = data[j + idLine] & 0xFF;
						// select the smallest value
						if (p < min) {
							min = p;
						}
						// select the greatest value
						if (max < p) {
							max = p;
						}

					}
				}
				// store the 2 values (max and min) in the same integer
				// as 2 unsigned bytes.
				result[resId] = (max << 8) + min;
				// increase the index used to store values
				resId++;
			}
		}

		return result;
	}

	/**
	 * Builds the grid of local extrema for the image.
	 *
	 * @param image
	 *            the source image.
	 *
	 * @param extremaWindow
	 *            the window size; 3 uses a direct 3x3 scan.
	 */
	public ExtremaGrid(ByteBitmap image, int extremaWindow) {
		// width and height must be set before fillFromImage, which sizes rows, columns and stores
		// by them; for window 3 the array allocated here is replaced.
		width = image.width;
		height = image.height;
		this.data = new int[this.width * this.height];
		this.fillFromImage(image, extremaWindow);
	}

}
