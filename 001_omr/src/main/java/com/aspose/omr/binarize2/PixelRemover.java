/*
 * Switches a one-pixel layer between the byte values 0 and -1: each pixel of one value with the
 * other value among its eight neighbours is changed, and other values are left alone.
 * findCandidates scans the unchanged bitmap, then setPixels writes the new value.
 */
package com.aspose.omr.binarize2;

import com.aspose.omr.bitmap4.ByteBitmap;
import com.aspose.omr.geometry3.ShortPoint;
import java.util.ArrayList;
import java.util.List;

/**
 * Changes pixels of one value that touch pixels of another value.
 *
 */
public class PixelRemover {

	/**
	 * Byte -1 (0xFF unsigned); hasNeighbor treats every position outside the image as holding it.
	 */
	protected static final byte WILDCARD = -1;

	protected static final byte BACKGROUND = 0x00;

	/**
	 * Each 0 pixel touching -1 becomes -1, including every 0 pixel on the image border.
	 */
	public static ByteBitmap erodeBoundary(ByteBitmap image) {
		ByteBitmap result = new ByteBitmap(image);
		List<ShortPoint> newBackgroundPixels = findCandidates(result, PixelRemover.BACKGROUND, PixelRemover.WILDCARD);
		setPixels(result, newBackgroundPixels, PixelRemover.WILDCARD);
		return result;
	}

	/**
	 * Each -1 pixel touching a 0 pixel becomes 0; border pixels get no extra match here.
	 */
	public static ByteBitmap dilateBoundary(ByteBitmap image) {
		ByteBitmap result = new ByteBitmap(image);
		List<ShortPoint> newBackgroundPixels = findCandidates(result, PixelRemover.WILDCARD, PixelRemover.BACKGROUND);
		setPixels(result, newBackgroundPixels, PixelRemover.BACKGROUND);
		return result;
	}

	protected static void setPixels(ByteBitmap image, List<ShortPoint> pixels, byte newValue) {
		byte[] data = image.data;

		for (int j = 0; j < pixels.size(); ++j) {
			ShortPoint disc = pixels.get(j);
			data[disc.yCoord * image.width + disc.xCoord] = newValue;
		}
	}

	/**
	 * Collecting before writing keeps one call to a single layer, since a pixel changed during the
	 * scan would qualify its later neighbours.
	 */
	protected static List<ShortPoint> findCandidates(ByteBitmap image, byte category, byte prospect) {
		List<ShortPoint> newBackgroundPixels = new ArrayList<ShortPoint>();
		byte[] data = image.data;

		for (int y = 0; y < image.height; ++y) {
			for (int x = 0; x < image.width; ++x) {
				if (data[y * image.width + x] == category && hasNeighbor(image, prospect, x, y)) {
					newBackgroundPixels.add(new ShortPoint((short) x, (short) y));
				}
			}
		}
		return newBackgroundPixels;
	}

	// Border pixels count as touching the value -1 (outside the image).
	protected static boolean hasNeighbor(ByteBitmap image, byte category, int x, int y) {
		byte[] pixels = image.data;

		// Interior pixels check all nine cells, the centre included, without bounds tests.
		if (x != 0 && x != image.width - 1 && y != 0 && y != image.height - 1) {
			for (int dy = -1; dy <= 1; ++dy) {
				for (int dx = -1; dx <= 1; ++dx) {
					if (pixels[(y + dy) * image.width + x + dx] == category) {
						return true;
					}
				}
			}
		} else {
			// Positions outside the image count as -1.
			if (PixelRemover.WILDCARD == category) {
				return true;
			}
			for (int dy = -1; dy <= 1; ++dy) {
				for (int dx = -1; dx <= 1; ++dx) {
					int fx = x + dx;
					int fy = y + dy;
					if (fx >= 0 && image.width > fx && fy >= 0 && image.height > fy
							&& pixels[fy * image.width + fx] == category) {
						return true;
					}
				}
			}
		}
		return false;
	}
}
