/*
 * Stores a width-by-height grid of IntRectangle values in one row-major array, with cell (x, y) at
 * index y * width + x. set and every constructor store the result of copy() rather than the
 * rectangle passed in, while get returns the stored instance itself. Coordinates are not
 * range-checked beyond the array's own bounds.
 */
package com.aspose.omr.bitmap4;

import com.aspose.omr.bitmap.IntRectangle;

public class ColorGrid {
	public IntRectangle[] pixels;
	public int width;
	public int height;

	public final IntRectangle get(int x, int y) {
		return pixels[y * width + x];
	}

	public final void set(int x, int y, IntRectangle value) {
		pixels[y * width + x] = value.copy();
	}

	public ColorGrid(int width, int height, boolean empty) {
		this.width = width;
		this.height = height;
		pixels = new IntRectangle[this.width * this.height];
		for (int i = 0; i < pixels.length; i++) {
			pixels[i] = new IntRectangle();
		}
		// When empty is true, every cell is replaced with IntRectangle.EMPTY.copy(); otherwise the
		// default-constructed rectangles remain.
		if (empty) {
			for (int i = 0; i < pixels.length; i++) {
				pixels[i] = IntRectangle.EMPTY.copy();
			}
		}
	}

	public ColorGrid(int width, int height, IntRectangle empty) {
		this.width = width;
		this.height = height;
		pixels = new IntRectangle[this.width * this.height];
		for (int i = 0; i < pixels.length; i++) {
			pixels[i] = empty.copy();
		}
	}

	public ColorGrid(ColorGrid other) {
		width = other.width;
		height = other.height;
		pixels = new IntRectangle[width * height];
		for (int i = 0; i < pixels.length; i++) {
			pixels[i] = other.pixels[i].copy();
		}
	}
}
