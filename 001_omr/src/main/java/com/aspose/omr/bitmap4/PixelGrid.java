/*
 * Holds a width-by-height grid of PixelState references row-major at y * width + x. get and set do
 * not check their coordinates, while getOrNull and trySet return null or false for any cell
 * outside the grid instead of throwing. The two-argument constructor leaves every cell null, and
 * the others fill each cell with its own PixelState.
 */
package com.aspose.omr.bitmap4;

import com.aspose.omr.bitmap.Point2;

public class PixelGrid {
	public PixelState[] pixels;
	public int width;
	public int height;

	public PixelState get(int x, int y) {
		return pixels[y * width + x];
	}

	public void set(int x, int y, PixelState value) {
		pixels[y * width + x] = value;
	}

	public PixelState getOrNull(int x, int y) {
		if (x < 0 || width <= x)
			return null;
		if (y < 0 || height <= y)
			return null;
		return pixels[y * width + x];
	}

	public boolean trySet(PixelState value, int x, int y) {
		if (x < 0 || width <= x)
			return false;
		if (y < 0 || height <= y)
			return false;
		pixels[y * width + x] = value;
		return true;
	}

	public PixelGrid(int width, int height) {
		this.width = width;
		this.height = height;
		pixels = new PixelState[this.width * this.height];
	}

	public PixelGrid(int width, int height, boolean empty) {
		// Every cell gets a PixelState built from Point2.ZERO.copy(), whatever value empty has.
		this(width, height);
		for (int i = 0; i < pixels.length; i++) {
			pixels[i] = new PixelState(Point2.ZERO.copy());
		}
	}

	public PixelGrid(int width, int height, PixelState empty) {
		this(width, height);
		for (int i = 0; i < pixels.length; i++) {
			pixels[i] = new PixelState(empty);
		}
	}

	public PixelGrid(PixelGrid other) {
		width = other.width;
		height = other.height;
		pixels = new PixelState[width * height];
		for (int i = 0; i < pixels.length; i++) {
			// Each cell is a new PixelState, but its constructor shares the colorSpace and
			// colorProfile objects with the source cell.
			pixels[i] = new PixelState(other.pixels[i]);
		}
	}
}
