package com.aspose.omr.binarize2;

import com.aspose.omr.bitmap4.ByteBitmap;
import com.aspose.omr.budget.CancelCheck;
import com.aspose.omr.budget.NeverCancel;

/**
 * Median filtering of grayscale images.
 *
 */
public class HistogramThreshold {

	/**
	 * Applies a 3x3 median filter to a given grayscale image.
	 *
	 * @param image
	 *            the source bitmap.
	 *
	 * @return a bitmap with the median value calculated per pixel.
	 */
	public static ByteBitmap threshold(ByteBitmap image) {
		return thresholdWithWindow(image, 3);
	}

	/**
	 * Applies a median filter to a given grayscale image without cancellation.
	 *
	 * @param image
	 *            the source bitmap.
	 * @param windowDiameter
	 *            size of the window used for the median calculation.
	 *
	 * @return a bitmap with the median value calculated per pixel.
	 */
	public static ByteBitmap thresholdWithWindow(ByteBitmap image, int windowDiameter) {
		return thresholdWithProgress(image, windowDiameter, new NeverCancel());
	}

	/**
	 * Applies a median filter to a given grayscale image, checking for
	 * cancellation once per row.
	 *
	 * @param image
	 *            the source bitmap.
	 * @param windowDiameter
	 *            size of the window used for the median calculation.
	 * @param cancel
	 *            interface for cancel checks.
	 *
	 * @return a bitmap with the median value calculated per pixel.
	 */
	public static ByteBitmap thresholdWithProgress(ByteBitmap image, int windowDiameter, CancelCheck cancel) {
		int width = image.width;
		int height = image.height;

		ByteBitmap result = new ByteBitmap(width, height);

		int[] histogram = new int[256];

		// scan direction along a row: 1 is left to right, -1 right to left
		int direction = 1;
		int windowEndX = windowDiameter / 2;
		int windowEndY = windowDiameter / 2;

		int windowPixelCount = windowDiameter * windowDiameter;
		// Rank of the median in the sorted window, e.g. 9 pixels give 5, the fifth smallest.
		int middleValueGoal = ((windowPixelCount + 1) / 2);

		// Positions outside the image read the nearest edge pixel, so this first window counts
		// edge pixels more than once.
		for (int y = -windowEndY; y <= windowEndY; ++y) {
			for (int x = -windowEndX; x <= windowEndX; ++x) {
				byte value = getPixelClamped(x, y, image);
				histogram[value & 0xFF] = histogram[value & 0xFF] + 1;
			}
		}

		// Calculate the middle value of a sorted window pixel sequence.
		int sum = 0;
		byte middleValue = 0;
		// Invariant kept from here on: sum counts the window pixels strictly below middleValue,
		// and middleValue is the smallest value with sum + histogram[middleValue] >=
		// middleValueGoal.
		while ((middleValue & 0xFF) <= 255 && (sum += histogram[middleValue & 0xFF]) < middleValueGoal)
			middleValue++;

		// Removes the last increment, leaving the count of pixels below the
		// middle value.
		sum -= histogram[middleValue & 0xFF];

		setPixelClamped(middleValue, 0, 0, result);

		// The pixel at (0, 0) is already written, so the first row starts at x = 1.
		int x = 1;
		// Vertical iteration.
		for (int y = 0; y < height; ++y) {
			// Check for cancellation.
			cancel.checkCancelled(true);

			// Horizontal iteration, the direction alternates per row.
			for (; x >= 0 && x < width; x += direction) {
				// Column leaving the window and column entering it. For a 3x3 window moving right
				// to x = 1: previousX = -1 (clamped to 0), nextX = 2.
				int previousX = x - direction * (windowEndX + 1);
				int nextX = x + direction * windowEndX;

				for (int yy = y - windowEndY; yy <= y + windowEndY; ++yy) {
					byte out = getPixelClamped(previousX, yy, image);
					byte in = getPixelClamped(nextX, yy, image);

					// Equal values leave the histogram unchanged. Only values below middleValue
					// change sum, so the invariant holds without rescanning the window.
					if (out != in) {
						histogram[out & 0xFF] = histogram[out & 0xFF] - 1;
						if ((out & 0xFF) < (middleValue & 0xFF))
							sum -= 1;

						histogram[in & 0xFF] = histogram[in & 0xFF] + 1;
						if ((in & 0xFF) < (middleValue & 0xFF))
							sum += 1;
					}
				}

				// Restores the invariant by moving the median only as far as the changed counts
				// require.
				if (sum >= middleValueGoal) {
					// Too many pixels below: move the middle value down.
					while (sum >= middleValueGoal) {
						middleValue--;
						if (histogram[middleValue & 0xFF] > 0) {
							sum -= histogram[middleValue & 0xFF];
						}
					}
				} else {
					// Too few pixels below: move the middle value up.
					for (; sum + histogram[middleValue & 0xFF] < middleValueGoal; middleValue++) {
						if (histogram[middleValue & 0xFF] > 0) {
							sum += histogram[middleValue & 0xFF];
						}
					}
				}

				setPixelClamped(middleValue, x, y, result);
			}

			// After a row, x has stepped one past the edge. The window moves down at the last
			// column and the next row runs the other way, so no window is rebuilt.
			if (y < height - 1) {
				// Step down one row at the end of the scan and reverse the
				// horizontal direction.
				int lastX = x - direction;
				direction *= -1;

				// Row leaving and row entering; windowEndX serves as the vertical half size, equal
				// to windowEndY for this square window.
				int previousY = y - windowEndX;
				int nextY = y + windowEndX + 1;

				for (int xx = lastX - windowEndX; xx <= lastX + windowEndX; ++xx) {
					byte out = getPixelClamped(xx, previousY, image);
					byte in = getPixelClamped(xx, nextY, image);

					if (out != in) {
						histogram[out & 0xFF] = histogram[out & 0xFF] - 1;
						if ((out & 0xFF) < (middleValue & 0xFF))
							sum -= 1;

						histogram[in & 0xFF] = histogram[in & 0xFF] + 1;
						if ((in & 0xFF) < (middleValue & 0xFF))
							sum += 1;
					}
				}

				if (sum >= middleValueGoal) {
					while (sum >= middleValueGoal) {
						middleValue--;
						if (histogram[middleValue & 0xFF] > 0) {
							sum -= histogram[middleValue & 0xFF];
						}
					}
				} else {
					for (; sum + histogram[middleValue & 0xFF] < middleValueGoal; middleValue++) {
						if (histogram[middleValue & 0xFF] > 0) {
							sum += histogram[middleValue & 0xFF];
						}
					}
				}

				// The first pixel of the next row is written here, so the row loop resumes one
				// step further on.
				setPixelClamped(middleValue, lastX, y + 1, result);
				x = lastX + direction;
			}
		}
		cancel.checkCancelled(true);
		return result;
	}

	/**
	 * Get a value with bounds for image.
	 *
	 * @param x
	 *            the x coordinate, clamped to the image.
	 * @param y
	 *            the y coordinate, clamped to the image.
	 * @param image
	 *            the image to retrieve the value from
	 *
	 * @return the value of the pixel at the x, y coordinate of the image
	 */
	protected static byte getPixelClamped(int x, int y, ByteBitmap image) {
		// Coordinates outside the image read the nearest edge pixel; data is row-major, width
		// entries per row.
		if (x < 0)
			x = 0;
		else if (x >= image.width)
			x = image.width - 1;

		if (y < 0)
			y = 0;
		else if (y >= image.height)
			y = image.height - 1;

		return image.data[y * image.width + x];
	}

	/**
	 * Set a value with bounds for image.
	 *
	 * @param val
	 *            value to store
	 * @param x
	 *            the x coordinate of the pixel.
	 * @param y
	 *            the y coordinate of the pixel.
	 * @param image
	 *            the image to store the value to.
	 */
	protected static void setPixelClamped(byte val, int x, int y, ByteBitmap image) {
		if (x < 0)
			x = 0;
		else if (x >= image.width)
			x = image.width - 1;

		if (y < 0)
			y = 0;
		else if (y >= image.height)
			y = image.height - 1;

		image.data[y * image.width + x] = val;
	}

}
