/*
 * Holds a width-by-height grid of doubles in a single row-major array, with cell (x, y) at index y
 * * width + x. The constructors allocate zeros, fill a constant, copy a flat array whose length
 * must equal width * height, or transpose a column-major [x][y] array. get and set do no bounds
 * checks beyond the array's own. getData exposes the live array, so writes through it change the
 * bitmap.
 */
package com.aspose.omr.bitmap4;

import java.util.Arrays;

import com.aspose.omr.System.ArgumentException;

public class DoubleBitmap {
	protected double[] data;
	protected int width;
	protected int height;

	public double get(int x, int y) {
		return data[y * width + x];
	}

	public void set(int x, int y, double value) {
		data[y * width + x] = value;
	}
	
	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}
	
	public double[] getData() {
		return data;
	}

	public DoubleBitmap(int width, int height) {
		this.width = width;
		this.height = height;
		data = new double[this.width * this.height];
	}

	public DoubleBitmap(int width, int height, double anInt) {
		this.width = width;
		this.height = height;
		data = new double[this.width * this.height];
		for (int i = 0; i < data.length; i++) {
			data[i] = anInt;
		}
	}

	public DoubleBitmap(int width, int height, double[] aData) {
		if (aData.length != width * height) {
			throw new ArgumentException("Incorrect aData size in DoubleBitmap initialization.");
		}
		this.width = width;
		this.height = height;
		data = Arrays.copyOf(aData, aData.length);
	}

	public DoubleBitmap(int width, int height, double[][] aData) {
		// Only the outer length is checked; each inner array needs at least height entries, or
		// indexing throws ArrayIndexOutOfBoundsException.
		if (aData.length != width) {
			throw new ArgumentException("Incorrect aData size in DoubleBitmap initialization.");
		}
		this.width = width;
		this.height = height;
		data = new double[this.width * this.height];
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				// aData is indexed [x][y], so with width 2 and height 3, aData[1][2] lands at
				// index 2*2+1 = 5.
				data[y * width + x] = aData[x][y];
			}
		}
	}

	public DoubleBitmap(DoubleBitmap other) {
		width = other.width;
		height = other.height;
		data = Arrays.copyOf(other.data, other.data.length);
	}

}
