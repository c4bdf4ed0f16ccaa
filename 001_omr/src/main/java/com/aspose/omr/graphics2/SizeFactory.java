/*
 * Creates a new Bitmap with the given width and height.
 */
package com.aspose.omr.graphics2;

import com.aspose.omr.bitmap.Bitmap;

public class SizeFactory {
	private static final int defaultDpi = 96;

	public static Bitmap createSize(int width, int height) {
		return new Bitmap(width, height);
	}
}
